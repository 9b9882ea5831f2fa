// Stand-in for the app's backend (api.php): the user's companies (certification, staff, invitations and
// applications, admins, main company: Company/* and coope/*), computed from the in-memory store.
// company_user rows: status 0 waiting, 1 accepted, 2 refused; type 1 the user applied, 2 the company invited;
// admin_flag 1 admin, 2 second admin, 0 staff. Company auth_flag: 0 under review, 1 refused, 10 certified.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubs.server.ApiServer.route;
import static stubs.server.Store.obj;
import static stubs.server.Store.s;
import static stubs.server.Store.set;

final class CompanyApi {

    private CompanyApi() {
    }

    static void register() {
        route("Company/get", r -> {
            JsonObject u = r.user();
            JsonObject c = r.s.first("company", "admin_id", s(u, "id"));
            if (c == null) {
                c = r.s.get("company", s(u, "company_id"));
            }
            if (c == null) {
                throw new ApiServer.ApiError(400, "您还没有企业");
            }
            return mine(r.s, c, u);
        });
        route("Company/save", r -> {
            JsonObject u = r.user();
            JsonObject c = r.s.first("company", "admin_id", s(u, "id"));
            if (c != null && "10".equals(s(c, "auth_flag"))) {
                throw new ApiServer.ApiError(400, "企业已认证");
            }
            String name = r.need("name", "企业名称");
            r.need("code", "统一社会信用代码");
            r.need("license", "营业执照");
            JsonObject same = r.s.first("company", "name", name);
            if (same != null && same != c) {
                throw new ApiServer.ApiError(400, "该企业已被认证，请申请加入");
            }
            if (c == null) {
                c = r.s.add("company", obj("admin_id", s(u, "id"), "hot", "0", "is_business", "1", "tags", "", "intro", "", "fund", "",
                        "builddate", "", "image", "", "videourl", "", "wishes", "", "brand_history", ""));
                c.add("link_list", new com.google.gson.JsonArray());
                c.add("team_list", new com.google.gson.JsonArray());
                r.s.add("company_user", obj("company_id", s(c, "id"), "user_id", s(u, "id"), "job", s(u, "job"), "status", "1",
                        "admin_flag", "1", "main_flag", s(u, "company_id").isEmpty() ? "1" : "0", "type", "1"));
                if (s(u, "company_id").isEmpty()) {
                    set(u, "company_id", s(c, "id"), "company_name", name);
                }
            }
            Store.fill(c, r, "logo", "name", "type_id", "code", "corp", "corp_code", "address", "phone", "corp_img1", "corp_img2",
                    "license", "corp_missive", "province_id", "city_id", "district_id", "district");
            set(c, "auth_flag", "0", "fail_reason", "");
            r.msg = "提交成功，请等待审核";
            return null;
        });
        route("Company/my_manage_company", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cu : r.s.where("company_user", "user_id", s(u, "id"), "status", "1")) {
                if (!"0".equals(s(cu, "admin_flag"))) {
                    out.add(mine(r.s, r.s.must("company", s(cu, "company_id"), "企业"), u));
                }
            }
            return out;
        });
        route("coope/my_company_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cu : r.s.where("company_user", "user_id", s(u, "id"), "status", "1")) {
                out.add(mine(r.s, r.s.must("company", s(cu, "company_id"), "企业"), u));
            }
            if (out.isEmpty()) {
                throw new ApiServer.ApiError(400, "您还没有加入企业");
            }
            return out;
        });
        route("coope/change_main_company", r -> {
            JsonObject u = r.user();
            JsonObject cu = member(r.s, r.p("id"), s(u, "id"));
            for (JsonObject o : r.s.where("company_user", "user_id", s(u, "id"))) {
                o.addProperty("main_flag", o == cu ? "1" : "0");
            }
            JsonObject c = r.s.must("company", r.p("id"), "企业");
            set(u, "company_id", s(c, "id"), "company_name", s(c, "name"), "job", s(cu, "job"));
            r.msg = "已切换主企业";
            return null;
        });
        route("coope/apply_join_company", r -> {
            JsonObject u = r.user();
            JsonObject c = r.s.must("company", r.p("id"), "企业");
            JsonObject cu = r.s.first("company_user", "company_id", s(c, "id"), "user_id", s(u, "id"));
            if (cu != null && "1".equals(s(cu, "status"))) {
                throw new ApiServer.ApiError(400, "您已是该企业员工");
            }
            if (cu != null && "0".equals(s(cu, "status"))) {
                throw new ApiServer.ApiError(400, "您已申请，请等待企业审核");
            }
            r.s.t("company_user").remove(cu);
            r.s.add("company_user", obj("company_id", s(c, "id"), "user_id", s(u, "id"), "job", s(u, "job"), "status", "0",
                    "admin_flag", "0", "main_flag", "0", "type", "1"));
            notifyAdmins(r.s, c, "2", s(u, "id"), name(u) + "申请加入" + s(c, "name") + "，请及时审核。");
            r.msg = "申请已提交，请等待企业审核";
            return null;
        });

        // ---- staff ----
        route("Company/user", r -> {
            JsonObject u = r.user();
            JsonObject c = r.s.must("company", r.p("company_id"), "企业");
            member(r.s, s(c, "id"), s(u, "id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cu : r.s.where("company_user", "company_id", s(c, "id"), "status", "1")) {
                JsonObject who = r.s.get("user", s(cu, "user_id"));
                if (who != null && Store.match(who, r.p("keyword"), "realname", "nickname", "mobile")) {
                    out.add(staff(r.s, who, cu, u));
                }
            }
            return out;
        });
        route("Company/add_friend_list", r -> {
            JsonObject u = r.user();
            JsonObject c = admin(r, r.p("company_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : r.s.where("friend", "user_id", s(u, "id"))) {
                JsonObject who = r.s.get("user", s(f, "friend_id"));
                if (who != null && Store.match(who, r.p("keyword"), "realname", "nickname", "mobile")) {
                    out.add(staff(r.s, who, r.s.first("company_user", "company_id", s(c, "id"), "user_id", s(who, "id")), u));
                }
            }
            return out;
        });
        route("Company/add_address_book", r -> {
            JsonObject u = r.user();
            JsonObject c = admin(r, r.p("company_id"));
            List<JsonObject> out = new ArrayList<>();
            for (String phone : r.p("list").split("\\|")) {
                JsonObject who = phone.isEmpty() ? null : r.s.first("user", "mobile", phone.trim());
                if (who != null && who != u) {
                    JsonObject cu = r.s.first("company_user", "company_id", s(c, "id"), "user_id", s(who, "id"));
                    JsonObject book = set(r.s.userCard(who), "addflag", cu != null && !"2".equals(s(cu, "status")) ? "1" : "0");
                    book.addProperty("local", false);
                    out.add(book);
                }
            }
            return out;
        });
        route("Company/user_add", r -> {
            JsonObject c = admin(r, r.p("company_id"));
            JsonObject who = r.s.must("user", r.p("user_id"), "用户");
            JsonObject cu = r.s.first("company_user", "company_id", s(c, "id"), "user_id", s(who, "id"));
            if (cu != null && "1".equals(s(cu, "status"))) {
                throw new ApiServer.ApiError(400, "该用户已是企业员工");
            }
            r.s.t("company_user").remove(cu);
            r.s.add("company_user", obj("company_id", s(c, "id"), "user_id", s(who, "id"), "job", r.p("job"), "status", "0",
                    "admin_flag", "0", "main_flag", "0", "type", "2", "inviter_id", r.uid()));
            r.s.add("notice", obj("user_id", s(who, "id"), "keytype", "3", "keyid", s(c, "id"), "title", "企业邀请",
                    "content", s(c, "name") + "邀请您加入企业", "looktype", "1"));
            r.msg = "已发送邀请，等待对方确认";
            return null;
        });
        route("Company/user_wait", r -> {
            JsonObject c = admin(r, r.p("company_id"));
            List<JsonObject> latest = new ArrayList<>();
            List<JsonObject> ago = new ArrayList<>();
            String since = Store.date(-3);
            for (JsonObject cu : Store.newest(r.s.where("company_user", "company_id", s(c, "id"), "type", "1"))) {
                JsonObject who = r.s.get("user", s(cu, "user_id"));
                if (who == null || "1".equals(s(cu, "admin_flag"))) {
                    continue;
                }
                JsonObject item = obj("id", s(who, "id"), "avatar", s(who, "avatar"), "nickname", name(who), "mobile", s(who, "mobile"),
                        "email", s(who, "email"), "job", s(cu, "job").isEmpty() ? s(who, "job") : s(cu, "job"),
                        "qcc_company_name", s(who, "qcc_company_name"), "jointime", s(cu, "createtime"),
                        "remark", remark(r.s, r.uid(), s(who, "id")), "auth_flag", WAIT_FLAGS[Store.i(cu, "status")]);
                (s(cu, "createtime").compareTo(since) >= 0 ? latest : ago).add(item);
            }
            JsonObject o = new JsonObject();
            o.add("latestList", AccountApi.toArray(latest));
            o.add("agoList", AccountApi.toArray(ago));
            return o;
        });
        route("Company/auth_operate", r -> {
            JsonObject c = admin(r, r.p("company_id"));
            JsonObject cu = r.s.first("company_user", "company_id", s(c, "id"), "user_id", r.p("id"), "status", "0", "type", "1");
            if (cu == null) {
                throw new ApiServer.ApiError(400, "该申请已处理");
            }
            boolean ok = "1".equals(r.p("status"));
            cu.addProperty("status", ok ? "1" : "2");
            if (ok) {
                if (!r.p("job").isEmpty()) {
                    cu.addProperty("job", r.p("job"));
                }
                joined(r.s, c, cu);
            }
            r.s.add("notice", obj("user_id", s(cu, "user_id"), "keytype", "1", "keyid", s(c, "id"), "title", "企业审核",
                    "content", "您加入" + s(c, "name") + "的申请" + (ok ? "已通过" : "未通过"), "looktype", "1"));
            r.msg = ok ? "已同意" : "已拒绝";
            return null;
        });
        route("Company/user_del", r -> {
            JsonObject c = admin(r, r.p("company_id"));
            JsonObject cu = member(r.s, s(c, "id"), r.p("id"));
            if ("1".equals(s(cu, "admin_flag"))) {
                throw new ApiServer.ApiError(400, "不能移除企业管理员");
            }
            r.s.t("company_user").remove(cu);
            JsonObject who = r.s.get("user", s(cu, "user_id"));
            if (s(who, "company_id").equals(s(c, "id"))) {
                set(who, "company_id", "", "company_name", "");
            }
            r.msg = "已移除";
            return null;
        });
        route("Company/edit_user_job", r -> {
            JsonObject c = admin(r, r.p("company_id"));
            JsonObject cu = member(r.s, s(c, "id"), r.p("user_id"));
            cu.addProperty("job", r.p("job"));
            JsonObject who = r.s.get("user", s(cu, "user_id"));
            if (s(who, "company_id").equals(s(c, "id"))) {
                who.addProperty("job", r.p("job"));
            }
            return null;
        });

        // ---- admins ----
        route("Company/admin_move", r -> {
            JsonObject u = r.user();
            JsonObject c = admin(r, r.p("company_id"));
            if (!s(c, "admin_id").equals(s(u, "id"))) {
                throw new ApiServer.ApiError(400, "只有企业管理员可以转让");
            }
            r.s.checkSms(s(u, "mobile"), "company_move", r.need("code", "验证码"));
            JsonObject to = member(r.s, s(c, "id"), r.p("id"));
            if (to == member(r.s, s(c, "id"), s(u, "id"))) {
                throw new ApiServer.ApiError(400, "请选择其他员工");
            }
            member(r.s, s(c, "id"), s(u, "id")).addProperty("admin_flag", "0");
            to.addProperty("admin_flag", "1");
            c.addProperty("admin_id", s(to, "user_id"));
            r.msg = "转让成功";
            return null;
        });
        route("Company/second_admin_list", r -> {
            JsonObject u = r.user();
            JsonObject c = admin(r, r.p("id"));
            List<JsonObject> admins = new ArrayList<>();
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject cu : r.s.where("company_user", "company_id", s(c, "id"), "status", "1")) {
                JsonObject who = r.s.get("user", s(cu, "user_id"));
                if (who != null && !"1".equals(s(cu, "admin_flag")) && Store.match(who, r.p("keyword"), "realname", "nickname")) {
                    ("2".equals(s(cu, "admin_flag")) ? admins : users).add(staff(r.s, who, cu, u));
                }
            }
            JsonObject o = new JsonObject();
            o.add("admins", AccountApi.toArray(admins));
            o.add("users", AccountApi.toArray(users));
            return o;
        });
        route("Company/set_second_admin", r -> {
            JsonObject u = r.user();
            JsonObject c = admin(r, r.p("company_id"));
            if (!s(c, "admin_id").equals(s(u, "id"))) {
                throw new ApiServer.ApiError(400, "只有企业管理员可以设置副管理员");
            }
            JsonObject cu = member(r.s, s(c, "id"), r.p("user_id"));
            if ("1".equals(s(cu, "admin_flag"))) {
                throw new ApiServer.ApiError(400, "不能修改企业管理员");
            }
            boolean set = "0".equals(r.p("keytype"));
            cu.addProperty("admin_flag", set ? "2" : "0");
            r.msg = set ? "已设为副管理员" : "已取消副管理员";
            return null;
        });

        // ---- invitations, seen by the invited user ----
        route("Social/company_invite_info", r -> {
            JsonObject u = r.user();
            JsonObject cu = invite(r);
            JsonObject c = r.s.must("company", s(cu, "company_id"), "企业");
            JsonObject inviter = r.s.get("user", s(cu, "inviter_id").isEmpty() ? s(c, "admin_id") : s(cu, "inviter_id"));
            JsonObject o = obj("createtime", s(cu, "createtime"), "company_id", s(c, "id"));
            o.add("contact", set(obj("id", s(inviter, "id"), "avatar", s(inviter, "avatar"), "nickname", name(inviter),
                    "realname", s(inviter, "realname"), "job", s(inviter, "job"), "phone", s(inviter, "mobile"),
                    "email", s(inviter, "email"), "remark", remark(r.s, s(u, "id"), s(inviter, "id"))),
                    "company_name", s(c, "name"), "company_address", s(c, "address")));
            o.add("personal", obj("nickname", name(u), "remark", "", "company_name", s(c, "name"), "job", s(cu, "job")));
            return o;
        });
        route("Social/company_invite_opetate", r -> {
            JsonObject cu = invite(r);
            boolean ok = "1".equals(r.p("keytype"));
            cu.addProperty("status", ok ? "1" : "2");
            JsonObject c = r.s.must("company", s(cu, "company_id"), "企业");
            if (ok) {
                joined(r.s, c, cu);
            }
            r.msg = ok ? "已加入" + s(c, "name") : "已拒绝邀请";
            return null;
        });
    }

    private static final String[] WAIT_FLAGS = {"0", "10", "1"};

    static String name(JsonObject u) {
        return s(u, "realname").isEmpty() ? s(u, "nickname") : s(u, "realname");
    }

    static String remark(Store s, String uid, String other) {
        return s(s.first("friend", "user_id", uid, "friend_id", other), "remark");
    }

    /** The user's accepted membership row, 400 otherwise. */
    private static JsonObject member(Store s, String companyId, String uid) {
        JsonObject cu = s.first("company_user", "company_id", companyId, "user_id", uid, "status", "1");
        if (cu == null) {
            throw new ApiServer.ApiError(400, "不是该企业员工");
        }
        return cu;
    }

    /** The company, when the caller is its admin or a second admin. */
    private static JsonObject admin(ApiServer.Req r, String companyId) {
        String uid = r.uid();
        JsonObject c = r.s.must("company", companyId, "企业");
        JsonObject cu = r.s.first("company_user", "company_id", companyId, "user_id", uid, "status", "1");
        if (cu == null || "0".equals(s(cu, "admin_flag"))) {
            throw new ApiServer.ApiError(400, "您没有该企业的管理权限");
        }
        return c;
    }

    private static JsonObject invite(ApiServer.Req r) {
        JsonObject cu = r.s.first("company_user", "company_id", r.p("company_id"), "user_id", r.uid(), "type", "2", "status", "0");
        if (cu == null) {
            throw new ApiServer.ApiError(400, "邀请不存在或已处理");
        }
        return cu;
    }

    /** An accepted member with no main company gets this one as main. */
    private static void joined(Store s, JsonObject c, JsonObject cu) {
        JsonObject who = s.get("user", s(cu, "user_id"));
        if (who != null && s(who, "company_id").isEmpty()) {
            cu.addProperty("main_flag", "1");
            set(who, "company_id", s(c, "id"), "company_name", s(c, "name"), "job", s(cu, "job"));
        }
    }

    private static void notifyAdmins(Store s, JsonObject c, String keytype, String keyid, String content) {
        for (JsonObject cu : s.where("company_user", "company_id", s(c, "id"), "status", "1")) {
            if (!"0".equals(s(cu, "admin_flag"))) {
                s.add("notice", obj("user_id", s(cu, "user_id"), "keytype", keytype, "keyid", keyid, "company_id", s(c, "id"),
                        "title", "员工申请", "content", content, "looktype", "1"));
            }
        }
    }

    /** A company as seen by one of its people (main_flag, admin_flag are the user's own). */
    private static JsonObject mine(Store s, JsonObject c, JsonObject u) {
        JsonObject o = ContentApi.company(s, c, u, true);
        JsonObject cu = s.first("company_user", "company_id", s(c, "id"), "user_id", s(u, "id"));
        if (cu != null && !"0".equals(s(cu, "admin_flag"))) {
            for (String k : ContentApi.PRIVATE) {
                o.addProperty(k, s(c, k));
            }
        }
        return set(o, "main_flag", s(cu, "main_flag").isEmpty() ? "0" : s(cu, "main_flag"),
                "admin_flag", s(cu, "admin_flag").isEmpty() ? "0" : s(cu, "admin_flag"));
    }

    /** A person in a company list (CompanyUser): add_flag 1 when already staff or invited. */
    private static JsonObject staff(Store s, JsonObject who, JsonObject cu, JsonObject viewer) {
        return set(s.userCard(who), "nickname", name(who), "remark", remark(s, s(viewer, "id"), s(who, "id")),
                "company_id", s(cu, "company_id").isEmpty() ? s(who, "company_id") : s(cu, "company_id"),
                "job", s(cu, "job").isEmpty() ? s(who, "job") : s(cu, "job"),
                "admin_flag", s(cu, "admin_flag").isEmpty() ? "0" : s(cu, "admin_flag"),
                "add_flag", cu != null && Arrays.asList("0", "1").contains(s(cu, "status")) ? "1" : "0");
    }
}
