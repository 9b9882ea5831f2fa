// Stand-in for the app's backend (api.php): system, sign-in and account calls (Common/*, Sms, User/*, Account/*,
// Pays, Invoice/*), computed from the in-memory store. Payment never completes: orders stay unpaid.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.ApiServer.route;
import static stubs.server.Store.obj;
import static stubs.server.Store.s;
import static stubs.server.Store.set;

final class AccountApi {

    private AccountApi() {
    }

    static void register() {
        // ---- system ----
        route("Common/init", r -> {
            JsonObject o = Store.copy(r.s.t("init").get(0));
            set(o, "sys_web_service", r.s.root, "sys_file_domain", r.s.root, "sys_webview_url", r.s.root + "web/");
            return o;
        });
        route("Common/district", r -> {
            String parent = r.p("parentid");
            return "-1".equals(parent) ? districtTree(r.s, "0", 0) : districtTree(r.s, parent.isEmpty() ? "0" : parent, 2);
        });
        route("Common/area", r -> r.s.t("area"));
        route("Common/banner", r -> r.s.where("banner", "keytype", r.p("keytype").isEmpty() ? "1" : r.p("keytype")));
        route("Common/upload", r -> {
            r.userOrNull();
            ApiServer.Upload f = r.files.get("file");
            if (f == null || f.data.length == 0) {
                throw new ApiServer.ApiError(400, "请选择要上传的文件");
            }
            String url = r.s.putUpload(f);
            return obj("url", url, "duration", r.p("duration"));
        });

        // ---- SMS and sign-in ----
        route("Sms/send", r -> {
            r.userOrNull();
            String phone = phone(r.p("username"));
            String type = r.need("type", "验证码类型");
            if ("changemobile".equals(type)) {
                r.user();
                if (r.s.first("user", "mobile", phone) != null) {
                    throw new ApiServer.ApiError(400, "该手机号已被使用");
                }
            } else if ("company_move".equals(type)) {
                if (!phone.equals(s(r.user(), "mobile"))) {
                    throw new ApiServer.ApiError(400, "请使用当前账号绑定的手机号");
                }
            }
            r.s.sendSms(phone, type);
            r.msg = "验证码已发送";
            return null;
        });
        route("User/mobile_login", r -> {
            String phone = phone(r.p("username"));
            r.s.checkSms(phone, "login", r.need("code", "验证码"));
            JsonObject u = r.s.first("user", "mobile", phone);
            if (u == null) {
                u = r.s.add("user", newUser(phone));
            }
            return signIn(r, u);
        });
        route("User/login", r -> {
            JsonObject u = r.s.first("user", "keyid", r.need("keyid", "微信授权信息"));
            if (u == null) {
                throw new ApiServer.ApiError(ApiServer.NEED_BIND, "请绑定手机号");
            }
            return signIn(r, u);
        });
        route("User/reg", r -> {
            String keyid = r.need("keyid", "微信授权信息");
            String phone = phone(r.p("username"));
            r.s.checkSms(phone, "register", r.need("code", "验证码"));
            JsonObject u = r.s.first("user", "mobile", phone);
            if (u == null) {
                u = r.s.add("user", set(newUser(phone), "nickname", r.p("nickname"), "avatar", r.p("avatar"), "gender", r.p("gender")));
            }
            JsonObject other = r.s.first("user", "keyid", keyid);
            if (other != null && other != u) {
                throw new ApiServer.ApiError(400, "该微信已绑定其他手机号");
            }
            u.addProperty("keyid", keyid);
            return signIn(r, u);
        });
        route("User/gt_login", r -> {
            throw new ApiServer.ApiError(400, "本机号码一键登录不可用，请使用验证码登录");
        });

        // ---- the user ----
        route("User/get", r -> r.s.userSelf(r.user()));
        route("User/save", r -> {
            JsonObject u = r.user();
            if (r.p("avatar").isEmpty()) {
                r.params.remove("avatar"); // no new photo: keep the avatar
            }
            Store.fill(u, r, "realname", "avatar", "gender", "phone", "email", "intro", "birthday", "job",
                    "province_id", "city_id", "district_id", "district", "nickname");
            if (!r.p("company_name").isEmpty()) {
                u.addProperty("qcc_company_name", r.p("company_name"));
                if (s(u, "company_id").isEmpty()) {
                    u.addProperty("company_name", r.p("company_name"));
                }
            }
            if (s(u, "nickname").isEmpty()) {
                u.addProperty("nickname", s(u, "realname"));
            }
            u.addProperty("complete_info", s(u, "realname").isEmpty() ? "0" : "1");
            r.msg = "保存成功";
            return null;
        });
        route("User/get_user_info", r -> SocialApi.userInfo(r, r.p("user_id")));
        route("User/change_mobile", r -> {
            JsonObject u = r.user();
            String phone = phone(r.p("username"));
            r.s.checkSms(phone, "changemobile", r.need("code", "验证码"));
            if (r.s.first("user", "mobile", phone) != null) {
                throw new ApiServer.ApiError(400, "该手机号已被使用");
            }
            u.addProperty("mobile", phone);
            r.msg = "手机号修改成功";
            return null;
        });
        route("User/question", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : r.s.t("question")) {
                out.add(set(Store.copy(q), "content_url", r.s.root + "web/question/" + s(q, "id")));
            }
            return out;
        });
        route("User/advice", r -> {
            JsonObject u = r.user();
            r.s.add("advice", obj("user_id", s(u, "id"), "content", r.need("content", "反馈内容"),
                    "mobile", r.p("mobile").isEmpty() ? s(u, "mobile") : r.p("mobile"), "imgurl", r.p("imgurl")));
            r.msg = "保存成功";
            return null;
        });
        route("User/save_gt_clientid", r -> {
            r.user().addProperty("clientid", r.p("clientid"));
            return null;
        });
        route("User/scan_qrcode_login", r -> {
            JsonObject u = r.user();
            String qrid = r.need("qrid", "二维码");
            JsonObject q = r.s.first("qrcode", "qrid", qrid);
            String keytype = r.p("keytype");
            if ("1".equals(keytype)) {
                if (q != null && !"0".equals(s(q, "status")) && !"1".equals(s(q, "status"))) {
                    throw new ApiServer.ApiError(400, "二维码已失效，请刷新后重试");
                }
                if (q == null) {
                    q = r.s.add("qrcode", obj("qrid", qrid));
                }
                set(q, "status", "1", "user_id", s(u, "id"));
                r.msg = "扫码成功，请确认登录";
            } else {
                if (q == null || !"1".equals(s(q, "status")) || !s(q, "user_id").equals(s(u, "id"))) {
                    throw new ApiServer.ApiError(400, "二维码已失效，请重新扫码");
                }
                q.addProperty("status", "2".equals(keytype) ? "2" : "3");
                r.msg = "2".equals(keytype) ? "登录成功" : "已取消登录";
            }
            return null;
        });

        // ---- membership and paid services ----
        route("User/vip_price", r -> {
            r.user();
            return r.s.where("vip_price", "keytype", r.p("keytype").isEmpty() ? "1" : r.p("keytype"));
        });
        route("User/vip_try", r -> {
            JsonObject u = r.user();
            if ("1".equals(s(u, "vip_try"))) {
                throw new ApiServer.ApiError(400, "您已领取过试用");
            }
            set(u, "vip_try", "1", "vip_enddate", Store.date(3));
            r.msg = "领取成功，试用期至" + s(u, "vip_enddate");
            return null;
        });
        route("Account/get_info", r -> account(r.s, r.uid()));
        route("Account/service_try", r -> {
            JsonObject a = account(r.s, r.uid());
            String[] svc = SERVICES.get(r.p("keytype"));
            if (svc == null) {
                throw new ApiServer.ApiError(400, "功能包类型错误");
            }
            if ("1".equals(s(a, svc[0] + "_try"))) {
                throw new ApiServer.ApiError(400, "您已领取过试用");
            }
            a.addProperty(svc[0] + "_try", "1");
            a.addProperty(svc[0] + "_total", String.valueOf(Integer.parseInt(s(a, svc[0] + "_total")) + Integer.parseInt(svc[1])));
            if (a.has(svc[0] + "_endtime")) {
                a.addProperty(svc[0] + "_endtime", Store.date(30));
            }
            r.s.add("service_log", obj("user_id", r.uid(), "keytype", r.p("keytype"), "amount", svc[1], "desc", "试用"));
            r.msg = "领取成功";
            return null;
        });
        route("Account/service_log", r -> Store.newest(r.s.where("service_log", "user_id", r.uid())));
        route("User/buy", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : Store.newest(r.s.where("order", "user_id", r.uid(), "status", "1"))) {
                out.add(obj("id", s(o, "id"), "keytype", s(o, "keytype"), "desc", s(o, "desc"), "price", s(o, "price"),
                        "createtime", s(o, "createtime")));
            }
            return Store.page(out, r.page());
        });
        route("Pays/wx_trade", r -> {
            JsonObject u = r.user();
            JsonObject price = r.s.must("vip_price", r.p("id"), "套餐");
            if (!s(price, "keytype").equals(r.p("keytype")) || Double.parseDouble(s(price, "price")) != parse(r.p("price"))) {
                throw new ApiServer.ApiError(400, "订单金额有误");
            }
            JsonObject order = r.s.add("order", obj("user_id", s(u, "id"), "keytype", s(price, "keytype"), "keyid", s(price, "id"),
                    "name", s(price, "name"), "desc", s(price, "name"), "price", s(price, "price"), "status", "0", "invoice_flag", "0"));
            order.addProperty("out_trade_no", "HJS" + System.currentTimeMillis() + s(order, "id"));
            return obj("appid", "wx_standin_appid", "partnerid", "1900000000", "prepayid", "wx" + r.s.code(28, "0123456789abcdef"),
                    "noncestr", r.s.code(16, "ABCDEFGHJKMNPQRSTWXYZ0123456789"), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "packageValue", "Sign=WXPay", "sign", r.s.code(32, "0123456789ABCDEF"), "out_trade_no", s(order, "out_trade_no"));
        });

        // ---- invoices ----
        route("Invoice/apply_invoice_list", r -> {
            List<JsonObject> out = new ArrayList<>();
            double total = 0;
            for (JsonObject o : Store.newest(r.s.where("order", "user_id", r.uid(), "status", "1", "invoice_flag", "0"))) {
                out.add(obj("id", s(o, "id"), "keytype", s(o, "keytype"), "desc", s(o, "desc"), "price", s(o, "price"),
                        "createtime", s(o, "createtime")));
                total += parse(s(o, "price"));
            }
            r.extra.addProperty("total_fee", String.format("%.2f", total));
            r.extra.addProperty("tip1", String.valueOf(out.size()));
            r.extra.addProperty("tip2", "电子发票将在3个工作日内发送至您的邮箱");
            return out;
        });
        route("Invoice/apply", r -> {
            JsonObject u = r.user();
            JsonObject title = r.s.must("invoice_title", r.p("invoice_id"), "发票抬头");
            double total = 0;
            List<JsonObject> orders = new ArrayList<>();
            for (String id : r.need("ids", "消费记录").split(",")) {
                JsonObject o = r.s.must("order", id.trim(), "消费记录");
                if (!s(o, "user_id").equals(s(u, "id")) || !"1".equals(s(o, "status")) || !"0".equals(s(o, "invoice_flag"))) {
                    throw new ApiServer.ApiError(400, "该消费记录不能开票");
                }
                orders.add(o);
                total += parse(s(o, "price"));
            }
            JsonObject a = Store.copy(title);
            a.remove("id");
            a.remove("createtime");
            set(a, "user_id", s(u, "id"), "order_ids", r.p("ids"), "invoice_content", "信息技术服务费",
                    "invoice_total", String.format("%.2f", total), "status", "0");
            if (!r.p("email").isEmpty()) {
                a.addProperty("email", r.p("email"));
            }
            r.s.add("invoice_apply", a);
            for (JsonObject o : orders) {
                o.addProperty("invoice_flag", "1");
            }
            r.msg = "申请已提交";
            return a;
        });
        route("Invoice/apply_his", r -> Store.newest(r.s.where("invoice_apply", "user_id", r.uid())));
        route("Invoice/apply_invoice_detail", r -> myApply(r));
        route("Invoice/apply_resend", r -> {
            JsonObject a = myApply(r);
            if (!r.need("email", "邮箱").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                throw new ApiServer.ApiError(400, "请输入正确的邮箱");
            }
            set(a, "email", r.p("email"), "status", "2");
            r.msg = "已提交重发申请，发票将发送至" + r.p("email");
            return null;
        });
        route("Invoice/lists", r -> {
            String uid = r.uid();
            return Store.filter(r.s.where("invoice_title", "user_id", uid), o ->
                    (r.p("type").isEmpty() || r.p("type").equals(s(o, "type"))) && Store.match(o, r.p("keyword"), "title", "tax_num"));
        });
        route("Invoice/search_lists", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.s.t("company")) {
                if (!r.p("keyword").isEmpty() && Store.match(c, r.p("keyword"), "name")) {
                    out.add(obj("title", s(c, "name"), "tax_num", s(c, "code"), "address", s(c, "address"), "telphone", s(c, "phone")));
                }
            }
            return out;
        });
        route("Invoice/save", r -> {
            String uid = r.uid();
            JsonObject t = r.p("id").isEmpty() || "0".equals(r.p("id")) ? null : r.s.must("invoice_title", r.p("id"), "发票抬头");
            if (t != null && !s(t, "user_id").equals(uid)) {
                throw new ApiServer.ApiError(400, "发票抬头不存在");
            }
            r.need("title", "发票抬头");
            if (t == null) {
                t = r.s.add("invoice_title", obj("user_id", uid));
            }
            Store.fill(t, r, "type", "title", "tax_num", "address", "telphone", "bank", "bank_account", "email");
            r.msg = "保存成功";
            return t;
        });
        route("Invoice/operate", r -> {
            String uid = r.uid();
            JsonObject t = r.s.must("invoice_title", r.p("id"), "发票抬头");
            if (!s(t, "user_id").equals(uid)) {
                throw new ApiServer.ApiError(400, "发票抬头不存在");
            }
            r.s.t("invoice_title").remove(t);
            r.msg = "删除成功";
            return null;
        });

        // ---- calls and streaming: plain records ----
        route("Account/create_meeting", r -> r.s.add("meeting", obj("user_id", r.uid(), "keytype", "meeting",
                "meeting_id", r.s.code(9, "0123456789"))));
        route("Account/join_meeting", r -> {
            r.user();
            JsonObject m = r.s.first("meeting", "meeting_id", r.p("meeting_id"));
            if (m == null) {
                throw new ApiServer.ApiError(400, "会议不存在");
            }
            return m;
        });
        route("Account/create_voice", r -> r.s.add("meeting", obj("user_id", r.uid(), "keytype", "voice",
                "meeting_id", r.s.code(9, "0123456789"), "channel_id", "")));
        route("Account/update_voice_channel", r -> {
            String uid = r.uid();
            JsonObject m = r.s.first("meeting", "meeting_id", r.p("meeting_id"), "user_id", uid);
            if (m == null) {
                throw new ApiServer.ApiError(400, "通话不存在");
            }
            m.addProperty("channel_id", r.p("channel_id"));
            return null;
        });
        route("account/create_live", r -> {
            JsonObject l = r.s.add("live", obj("user_id", r.uid(), "title", r.p("title"), "status", "1",
                    "chatroom_id", "live_" + r.s.code(8, "0123456789")));
            set(l, "publish_rtmp", "rtmp://127.0.0.1/live/" + s(l, "id"), "play_rtmp", "rtmp://127.0.0.1/live/" + s(l, "id"));
            return l;
        });
        route("account/get_live", r -> live(r));
        route("account/check_live", r -> live(r));
        route("account/stop_live", r -> {
            JsonObject l = live(r);
            if (!s(l, "user_id").equals(r.uid())) {
                throw new ApiServer.ApiError(400, "只能关闭自己的直播");
            }
            l.addProperty("status", "0");
            return null;
        });
    }

    private static final java.util.Map<String, String[]> SERVICES = new java.util.HashMap<>();

    static {
        SERVICES.put("2", new String[]{"voice", "30"});
        SERVICES.put("3", new String[]{"tel", "30"});
        SERVICES.put("4", new String[]{"live", "60"});
        SERVICES.put("5", new String[]{"person", "1"});
        SERVICES.put("6", new String[]{"company", "5"});
    }

    static String phone(String p) {
        if (!p.matches("1\\d{10}")) {
            throw new ApiServer.ApiError(400, "请输入正确的手机号");
        }
        return p;
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject newUser(String phone) {
        return obj("mobile", phone, "nickname", "", "realname", "", "avatar", "", "gender", "", "company_id", "", "company_name", "",
                "job", "", "complete_info", "0", "vip_enddate", "", "vip_try", "0", "qcc_company_name", "");
    }

    private static JsonObject signIn(ApiServer.Req r, JsonObject u) {
        r.s.login(u);
        r.msg = "登录成功";
        return r.s.userSelf(u);
    }

    /** Provinces (parentid 0) or the children of one region; with depth, their cities ("city") and districts ("county"). */
    private static List<JsonObject> districtTree(Store s, String parent, int level) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : s.where("district", "parentid", parent)) {
            JsonObject o = set(Store.copy(d), "area_code", s(d, "id"));
            if (level < 2) {
                o.add(level == 0 ? "city" : "county", toArray(districtTree(s, s(d, "id"), level + 1)));
            }
            out.add(o);
        }
        return out;
    }

    static com.google.gson.JsonArray toArray(List<JsonObject> l) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject account(Store s, String uid) {
        JsonObject a = s.first("account", "user_id", uid);
        if (a == null) {
            a = s.add("account", obj("user_id", uid, "voice_total", "0", "tel_total", "0", "live_total", "0", "person_total", "0",
                    "company_total", "0", "voice_try", "0", "tel_try", "0", "live_try", "0", "person_try", "0", "company_try", "0",
                    "voice_endtime", "", "tel_endtime", "", "live_endtime", ""));
        }
        return a;
    }

    private static JsonObject myApply(ApiServer.Req r) {
        String uid = r.uid();
        JsonObject a = r.s.must("invoice_apply", r.p("apply_id"), "开票申请");
        if (!s(a, "user_id").equals(uid)) {
            throw new ApiServer.ApiError(400, "开票申请不存在");
        }
        return a;
    }

    private static JsonObject live(ApiServer.Req r) {
        r.user();
        return r.s.must("live", r.p("live_id"), "直播");
    }
}
