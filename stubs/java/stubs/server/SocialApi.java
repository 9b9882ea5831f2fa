// Stand-in for the app's backend (api.php): social calls (friends and their requests, blacklist, remarks, friend tags,
// groups, notices, the message index: Social/* and FriendTag/*), computed from the in-memory store.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubs.server.ApiServer.route;
import static stubs.server.CompanyApi.name;
import static stubs.server.CompanyApi.remark;
import static stubs.server.Store.obj;
import static stubs.server.Store.s;
import static stubs.server.Store.set;

final class SocialApi {

    private SocialApi() {
    }

    static void register() {
        // ---- friends ----
        route("Social/friend_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : r.s.where("friend", "user_id", s(u, "id"))) {
                JsonObject who = r.s.get("user", s(f, "friend_id"));
                if (who != null && Store.match(set(Store.copy(who), "remark", s(f, "remark")), r.p("keyword"),
                        "realname", "nickname", "remark", "mobile", "company_name")) {
                    out.add(friend(r.s, who, u));
                }
            }
            return out;
        });
        route("Social/friend_add_address_book", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (String phone : r.p("list").split("\\|")) {
                JsonObject who = phone.trim().isEmpty() ? null : r.s.first("user", "mobile", phone.trim());
                if (who != null && who != u) {
                    out.add(friend(r.s, who, u));
                }
            }
            return out;
        });
        route("Social/add_friend_search", r -> {
            JsonObject u = r.user();
            String kw = r.need("keyword", "手机号或姓名");
            return Store.page(ContentApi.views(Store.filter(r.s.t("user"), o -> o != u && !s(o, "realname").isEmpty()
                    && (kw.equals(s(o, "mobile")) || Store.match(o, kw, "realname", "nickname", "company_name"))),
                    o -> set(friend(r.s, o, u), "friend_flag", isFriend(r.s, s(u, "id"), s(o, "id")) ? "1" : "0")), r.page());
        });
        route("Social/add_friend", r -> {
            JsonObject u = r.user();
            JsonObject who = r.s.must("user", r.p("id"), "用户");
            if (who == u) {
                throw new ApiServer.ApiError(400, "不能添加自己为好友");
            }
            if (isFriend(r.s, s(u, "id"), s(who, "id"))) {
                throw new ApiServer.ApiError(400, "你们已经是好友了");
            }
            if (r.s.has("blacklist", s(who, "id"), s(u, "id"))) {
                throw new ApiServer.ApiError(400, "对方拒绝接收您的好友申请");
            }
            r.s.remove("friend_apply", a -> s(a, "user_id").equals(s(u, "id")) && s(a, "friend_id").equals(s(who, "id")));
            r.s.add("friend_apply", obj("user_id", s(u, "id"), "friend_id", s(who, "id"), "status", "0",
                    "content", "我是" + name(u) + (s(u, "company_name").isEmpty() ? "" : "（" + s(u, "company_name") + "）")));
            r.msg = "好友申请已发送";
            return null;
        });
        route("Social/new_friend_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> latest = new ArrayList<>();
            List<JsonObject> ago = new ArrayList<>();
            String since = Store.date(-3);
            for (JsonObject a : Store.newest(r.s.where("friend_apply", "friend_id", s(u, "id")))) {
                JsonObject who = r.s.get("user", s(a, "user_id"));
                if (who != null) {
                    JsonObject item = set(r.s.userCard(who), "nickname", name(who), "remark", remark(r.s, s(u, "id"), s(who, "id")),
                            "content", s(a, "content"), "createtime", s(a, "createtime"),
                            "auth_flag", new String[]{"1", "10", "2"}[Store.i(a, "status")]);
                    (s(a, "createtime").compareTo(since) >= 0 ? latest : ago).add(item);
                }
            }
            JsonObject o = new JsonObject();
            o.add("latestList", AccountApi.toArray(latest));
            o.add("agoList", AccountApi.toArray(ago));
            return o;
        });
        route("Social/new_friend_operate", r -> {
            JsonObject u = r.user();
            JsonObject a = r.s.first("friend_apply", "user_id", r.p("id"), "friend_id", s(u, "id"));
            if (a == null) {
                throw new ApiServer.ApiError(400, "好友申请不存在");
            }
            String keytype = r.p("keytype");
            if ("3".equals(keytype)) {
                r.s.t("friend_apply").remove(a);
                r.msg = "已删除";
                return null;
            }
            if (!"0".equals(s(a, "status"))) {
                throw new ApiServer.ApiError(400, "该申请已处理");
            }
            boolean ok = "1".equals(keytype);
            a.addProperty("status", ok ? "1" : "2");
            if (ok) {
                befriend(r.s, s(u, "id"), s(a, "user_id"));
            }
            r.msg = ok ? "已添加好友" : "已拒绝";
            return null;
        });
        route("Social/del_friend", r -> {
            String uid = r.uid();
            String other = r.p("id");
            if (!isFriend(r.s, uid, other)) {
                throw new ApiServer.ApiError(400, "对方不是您的好友");
            }
            r.s.remove("friend", f -> (s(f, "user_id").equals(uid) && s(f, "friend_id").equals(other))
                    || (s(f, "user_id").equals(other) && s(f, "friend_id").equals(uid)));
            r.msg = "已删除好友";
            return null;
        });
        route("Social/check_friend", r -> obj("friend_flag", isFriend(r.s, r.uid(), r.p("target_id")) ? "1" : "0"));
        route("Social/set_friend_remark", r -> {
            String uid = r.uid();
            JsonObject f = r.s.first("friend", "user_id", uid, "friend_id", r.p("id"));
            if (f == null) {
                throw new ApiServer.ApiError(400, "对方不是您的好友");
            }
            f.addProperty("remark", r.p("remark"));
            r.msg = "保存成功";
            return null;
        });
        route("Social/add_blacklist", r -> {
            String uid = r.uid();
            JsonObject who = r.s.must("user", r.p("user_id"), "用户");
            r.s.mark("blacklist", uid, s(who, "id"), true);
            r.msg = "已加入黑名单";
            return null;
        });
        route("Social/del_blacklist", r -> {
            String uid = r.uid();
            for (String id : r.need("id", "用户").split(",")) {
                r.s.mark("blacklist", uid, id.trim(), false);
            }
            r.msg = "已移出黑名单";
            return null;
        });
        route("Social/user_blacklist", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.s.marked("blacklist", s(u, "id"))) {
                JsonObject who = r.s.get("user", id);
                if (who != null && Store.match(who, r.p("keyword"), "realname", "nickname", "mobile")) {
                    out.add(friend(r.s, who, u));
                }
            }
            return out;
        });

        // ---- friend tags ----
        route("FriendTag/lists", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : r.s.where("friend_tag", "user_id", s(u, "id"))) {
                List<String> names = new ArrayList<>();
                for (String id : ids(s(t, "user_ids"))) {
                    JsonObject who = r.s.get("user", id);
                    if (who != null) {
                        String rm = remark(r.s, s(u, "id"), id);
                        names.add(rm.isEmpty() ? name(who) : rm);
                    }
                }
                out.add(obj("id", s(t, "id"), "name", s(t, "name"), "members", String.valueOf(names.size()),
                        "member_names", String.join("、", names)));
            }
            return out;
        });
        route("FriendTag/save", r -> {
            String uid = r.uid();
            String name = r.need("tag_name", "标签名称");
            JsonObject t = r.p("tag_id").isEmpty() || "0".equals(r.p("tag_id")) ? null : myTag(r, r.p("tag_id"));
            JsonObject same = r.s.first("friend_tag", "user_id", uid, "name", name);
            if (same != null && same != t) {
                throw new ApiServer.ApiError(400, "标签名称已存在");
            }
            if (t == null) {
                t = r.s.add("friend_tag", obj("user_id", uid));
            }
            set(t, "name", name, "user_ids", String.join(",", ids(r.p("ids"))));
            r.msg = "保存成功";
            return null;
        });
        route("FriendTag/delete", r -> {
            r.s.t("friend_tag").remove(myTag(r, r.p("id")));
            r.msg = "删除成功";
            return null;
        });
        route("FriendTag/firend_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (String id : ids(s(myTag(r, r.p("tag_id")), "user_ids"))) {
                JsonObject who = r.s.get("user", id);
                if (who != null) {
                    JsonObject f = friend(r.s, who, u);
                    out.add(set(f, "letter", letter(f)));
                }
            }
            return out;
        });
        route("FriendTag/save_user", r -> {
            String uid = r.uid();
            String who = s(r.s.must("user", r.p("id"), "用户"), "id");
            Set<String> chosen = ids(r.p("tag_ids")); // the tag names the user chose or typed
            for (String name : chosen) {
                if (r.s.first("friend_tag", "user_id", uid, "name", name) == null) {
                    r.s.add("friend_tag", obj("user_id", uid, "name", name, "user_ids", ""));
                }
            }
            for (JsonObject t : r.s.where("friend_tag", "user_id", uid)) {
                Set<String> members = ids(s(t, "user_ids"));
                if (chosen.contains(s(t, "name"))) {
                    members.add(who);
                } else {
                    members.remove(who);
                }
                t.addProperty("user_ids", String.join(",", members));
            }
            r.msg = "保存成功";
            return null;
        });

        // ---- groups ----
        route("Social/group_list", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.s.where("group_user", "user_id", s(u, "id"))) {
                JsonObject g = r.s.get("group", s(m, "group_id"));
                if (g != null && Store.match(g, r.p("keyword"), "name")) {
                    out.add(group(r.s, g, u));
                }
            }
            return out;
        });
        route("Social/group_detail", r -> group(r.s, r.s.must("group", r.p("group_id"), "群组"), r.user()));
        route("Social/group_user", r -> {
            JsonObject u = r.user();
            JsonObject g = r.s.must("group", r.p("group_id"), "群组");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.s.where("group_user", "group_id", s(g, "id"))) {
                JsonObject who = r.s.get("user", s(m, "user_id"));
                if (who != null && Store.match(set(Store.copy(who), "group_nickname", s(m, "nickname")), r.p("keyword"),
                        "realname", "nickname", "group_nickname")) {
                    out.add(set(friend(r.s, who, u), "group_nickname", s(m, "nickname")));
                }
            }
            return out;
        });
        route("Social/group_create", r -> {
            JsonObject u = r.user();
            Set<String> uids = ids(r.p("uids"));
            uids.remove(s(u, "id"));
            if (uids.isEmpty()) {
                throw new ApiServer.ApiError(400, "请选择群成员");
            }
            for (String id : uids) {
                r.s.must("user", id, "用户");
            }
            JsonObject g = r.s.add("group", obj("name", r.p("name").isEmpty() ? name(u) + "创建的群聊" : r.p("name"),
                    "image", r.p("avatar"), "admin_id", s(u, "id"), "keytype", "0"));
            r.s.add("group_user", obj("group_id", s(g, "id"), "user_id", s(u, "id"), "nickname", ""));
            for (String id : uids) {
                r.s.add("group_user", obj("group_id", s(g, "id"), "user_id", id, "nickname", ""));
            }
            r.msg = "创建成功";
            return group(r.s, g, u);
        });
        route("Social/group_update", r -> {
            JsonObject g = owned(r);
            if ("1".equals(r.p("keytype"))) {
                g.addProperty("image", r.need("avatar", "群头像"));
            } else {
                g.addProperty("name", r.need("name", "群名称"));
            }
            r.msg = "修改成功";
            return null;
        });
        route("Social/add_group_user", r -> {
            JsonObject g = joined(r);
            int added = 0;
            for (String id : ids(r.p("uid"))) {
                r.s.must("user", id, "用户");
                if (r.s.first("group_user", "group_id", s(g, "id"), "user_id", id) == null) {
                    r.s.add("group_user", obj("group_id", s(g, "id"), "user_id", id, "nickname", ""));
                    added++;
                }
            }
            r.msg = "已添加" + added + "人";
            return null;
        });
        route("Social/del_group_user", r -> {
            JsonObject g = owned(r);
            Set<String> ids = ids(r.p("uid"));
            if (ids.contains(s(g, "admin_id"))) {
                throw new ApiServer.ApiError(400, "不能移除群主");
            }
            r.s.remove("group_user", m -> s(m, "group_id").equals(s(g, "id")) && ids.contains(s(m, "user_id")));
            r.msg = "已移除";
            return null;
        });
        route("Social/quit_group", r -> {
            JsonObject g = joined(r);
            String uid = r.uid();
            if (s(g, "admin_id").equals(uid)) {
                r.s.remove("group_user", m -> s(m, "group_id").equals(s(g, "id")));
                r.s.remove("group_notice", n -> s(n, "group_id").equals(s(g, "id")));
                r.s.t("group").remove(g);
                r.msg = "群聊已解散";
            } else {
                r.s.remove("group_user", m -> s(m, "group_id").equals(s(g, "id")) && s(m, "user_id").equals(uid));
                r.msg = "已退出群聊";
            }
            return null;
        });
        route("Social/transfer_group_admin", r -> {
            JsonObject g = owned(r);
            if (r.s.first("group_user", "group_id", s(g, "id"), "user_id", r.p("id")) == null || r.p("id").equals(s(g, "admin_id"))) {
                throw new ApiServer.ApiError(400, "请选择其他群成员");
            }
            g.addProperty("admin_id", r.p("id"));
            r.msg = "转让成功";
            return null;
        });
        route("Social/set_group_nickname", r -> {
            JsonObject g = joined(r);
            r.s.first("group_user", "group_id", s(g, "id"), "user_id", r.uid()).addProperty("nickname", r.p("nickname"));
            r.msg = "修改成功";
            return null;
        });
        route("Social/apply_add_group", r -> {
            String uid = r.uid();
            JsonObject g = r.s.must("group", r.p("group_id"), "群组");
            if (r.s.first("group_user", "group_id", s(g, "id"), "user_id", uid) != null) {
                throw new ApiServer.ApiError(ApiServer.ALREADY_MEMBER, "您已是群成员");
            }
            r.s.add("group_user", obj("group_id", s(g, "id"), "user_id", uid, "nickname", ""));
            r.msg = "已加入群聊";
            return null;
        });
        route("Social/group_notice_list", r -> {
            JsonObject g = joined(r);
            return Store.page(Store.newest(r.s.where("group_notice", "group_id", s(g, "id"))), r.page());
        });
        route("Social/group_notice_save", r -> {
            JsonObject g = owned(r);
            String content = r.need("content", "公告内容");
            JsonObject n = r.p("id").isEmpty() || "0".equals(r.p("id")) ? null : r.s.must("group_notice", r.p("id"), "公告");
            if (n == null) {
                r.s.add("group_notice", obj("group_id", s(g, "id"), "user_id", r.uid(), "content", content));
            } else {
                n.addProperty("content", content);
            }
            r.msg = "发布成功";
            return null;
        });
        route("Social/group_notice_del", r -> {
            JsonObject n = r.s.must("group_notice", r.p("id"), "公告");
            JsonObject g = r.s.must("group", s(n, "group_id"), "群组");
            if (!s(g, "admin_id").equals(r.uid())) {
                throw new ApiServer.ApiError(400, "只有群主可以删除公告");
            }
            r.s.t("group_notice").remove(n);
            r.msg = "删除成功";
            return null;
        });

        // ---- notices and the message index ----
        route("Social/notice_list", r -> Store.page(Store.newest(r.s.where("notice", "user_id", r.uid())), r.page()));
        route("Social/notice_operate", r -> {
            String uid = r.uid();
            String keytype = r.p("keytype");
            if ("2".equals(keytype)) {
                for (JsonObject n : r.s.where("notice", "user_id", uid)) {
                    n.addProperty("looktype", "0");
                }
            } else if ("4".equals(keytype)) {
                r.s.remove("notice", n -> s(n, "user_id").equals(uid));
            } else {
                JsonObject n = r.s.must("notice", r.p("id"), "通知");
                if (!s(n, "user_id").equals(uid)) {
                    throw new ApiServer.ApiError(400, "通知不存在");
                }
                if ("3".equals(keytype)) {
                    r.s.t("notice").remove(n);
                } else {
                    n.addProperty("looktype", "0");
                }
            }
            return null;
        });
        route("Social/index", r -> {
            JsonObject u = r.user();
            String uid = s(u, "id");
            JsonObject o = new JsonObject();
            List<JsonObject> notices = Store.newest(r.s.where("notice", "user_id", uid));
            o.add("notice", entry(notices.isEmpty() ? null : notices.get(0), "content", unread(notices)));
            List<JsonObject> news = Store.newest(r.s.t("news"));
            o.add("news", entry(news.isEmpty() ? null : news.get(0), "title", 0));
            List<JsonObject> asks = Store.newest(r.s.where("friend_apply", "friend_id", uid, "status", "0"));
            o.add("friend", entry(asks.isEmpty() ? null : set(Store.copy(asks.get(0)), "content",
                    name(r.s.get("user", s(asks.get(0), "user_id"))) + "请求添加您为好友"), "content", asks.size()));
            List<JsonObject> waits = new ArrayList<>();
            for (JsonObject cu : r.s.where("company_user", "user_id", uid, "status", "1")) {
                if (!"0".equals(s(cu, "admin_flag"))) {
                    waits.addAll(r.s.where("company_user", "company_id", s(cu, "company_id"), "type", "1", "status", "0"));
                }
            }
            waits = Store.newest(waits);
            o.add("wait_user", entry(waits.isEmpty() ? null : set(Store.copy(waits.get(0)), "content",
                    name(r.s.get("user", s(waits.get(0), "user_id"))) + "申请加入企业"), "content", waits.size()));
            List<JsonObject> clubNotices = new ArrayList<>();
            for (JsonObject pu : r.s.where("project_user", "user_id", uid)) {
                clubNotices.addAll(r.s.where("project_notice", "project_id", s(pu, "project_id")));
            }
            clubNotices = Store.newest(clubNotices);
            o.add("club_notice", entry(clubNotices.isEmpty() ? null : clubNotices.get(0), "title", clubNotices.size()));
            List<JsonObject> invites = Store.newest(r.s.where("company_user", "user_id", uid, "type", "2", "status", "0"));
            o.add("company_apply", entry(invites.isEmpty() ? null : set(Store.copy(invites.get(0)), "content",
                    s(r.s.get("company", s(invites.get(0), "company_id")), "name") + "邀请您加入企业"), "content", invites.size()));
            return o;
        });
    }

    // ---- helpers ----

    static boolean isFriend(Store s, String uid, String other) {
        return s.first("friend", "user_id", uid, "friend_id", other) != null;
    }

    private static void befriend(Store s, String a, String b) {
        if (!isFriend(s, a, b)) {
            s.add("friend", obj("user_id", a, "friend_id", b, "remark", ""));
        }
        if (!isFriend(s, b, a)) {
            s.add("friend", obj("user_id", b, "friend_id", a, "remark", ""));
        }
    }

    static Set<String> ids(String csv) {
        Set<String> out = new LinkedHashSet<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /**
     * The first letter of the pinyin of the name a contact shows under (remark, nickname, real name), A to Z, or #
     * for any other: the letter a tag's member list groups by.
     */
    static String letter(JsonObject contact) {
        String name = !s(contact, "remark").isEmpty() ? s(contact, "remark")
                : !s(contact, "nickname").isEmpty() ? s(contact, "nickname") : s(contact, "realname");
        String[] pinyin = name.isEmpty() ? null : PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        char first = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : name.isEmpty() ? '#' : name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** Someone as one of the viewer's contacts (Friend, BlackList): with the viewer's remark for them. */
    static JsonObject friend(Store s, JsonObject who, JsonObject viewer) {
        return set(s.userCard(who), "remark", remark(s, s(viewer, "id"), s(who, "id")), "group_nickname", "");
    }

    /** A user's card as the viewer sees it (UserInfo). */
    static JsonObject userInfo(ApiServer.Req r, String userId) {
        JsonObject u = r.user();
        JsonObject who = r.s.must("user", userId, "用户");
        String uid = s(u, "id");
        String id = s(who, "id");
        JsonObject c = r.s.get("company", s(who, "company_id"));
        JsonObject o = set(r.s.userCard(who), "userId", id, "name", name(who), "portraitUri", s(who, "avatar"),
                "phone", s(who, "phone"), "company_address", s(c, "address"),
                "friend_flag", isFriend(r.s, uid, id) ? "1" : "0", "blacklist_flag", r.s.has("blacklist", uid, id) ? "1" : "0",
                "remark", remark(r.s, uid, id), "group_nickname", "", "extra", "");
        JsonArray tags = new JsonArray();
        for (JsonObject t : r.s.where("friend_tag", "user_id", uid)) {
            if (ids(s(t, "user_ids")).contains(id)) {
                tags.add(obj("id", s(t, "id"), "name", s(t, "name")));
            }
        }
        o.add("tags", tags);
        return o;
    }

    private static JsonObject group(Store s, JsonObject g, JsonObject u) {
        JsonObject me = s.first("group_user", "group_id", s(g, "id"), "user_id", s(u, "id"));
        return set(Store.copy(g), "members", String.valueOf(s.where("group_user", "group_id", s(g, "id")).size()),
                "group_nickname", s(me, "nickname"), "portraitUri", s(g, "image"));
    }

    private static JsonObject joined(ApiServer.Req r) {
        JsonObject g = r.s.must("group", r.p("group_id"), "群组");
        if (r.s.first("group_user", "group_id", s(g, "id"), "user_id", r.uid()) == null) {
            throw new ApiServer.ApiError(400, "您不是该群成员");
        }
        return g;
    }

    private static JsonObject owned(ApiServer.Req r) {
        JsonObject g = r.s.must("group", r.p("group_id"), "群组");
        if (!s(g, "admin_id").equals(r.uid())) {
            throw new ApiServer.ApiError(400, "只有群主可以操作");
        }
        return g;
    }

    private static JsonObject myTag(ApiServer.Req r, String id) {
        JsonObject t = r.s.must("friend_tag", id, "标签");
        if (!s(t, "user_id").equals(r.uid())) {
            throw new ApiServer.ApiError(400, "标签不存在");
        }
        return t;
    }

    private static int unread(List<JsonObject> notices) {
        int n = 0;
        for (JsonObject o : notices) {
            n += "1".equals(s(o, "looktype")) ? 1 : 0;
        }
        return n;
    }

    /** One line of the message index: its text, time (seconds since 1970, 0 when none) and count. */
    private static JsonObject entry(JsonObject latest, String textKey, int count) {
        JsonObject o = new JsonObject();
        long secs = 0;
        if (latest != null) {
            try {
                secs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(latest, "createtime")).getTime() / 1000;
            } catch (ParseException e) {
                secs = 0;
            }
        }
        o.addProperty("createtime", secs);
        o.addProperty("content", latest == null ? "" : s(latest, textKey));
        o.addProperty("count", String.valueOf(count));
        return o;
    }
}
