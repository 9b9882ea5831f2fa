// Stand-in for the app's backend (api.php): content calls (News, Tag, Comment, public Company pages, Club, project,
// the data library Data/*, and the user's favour lists), computed from the in-memory store.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import static stubs.server.ApiServer.route;
import static stubs.server.Store.copy;
import static stubs.server.Store.obj;
import static stubs.server.Store.s;
import static stubs.server.Store.set;

final class ContentApi {

    private ContentApi() {
    }

    static void register() {
        // ---- news, channels, tags ----
        route("News/type", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : channels(r.s, r.userOrNull())) {
                out.add(obj("id", s(t, "id"), "name", s(t, "name")));
            }
            return out;
        });
        route("News/tags", r -> {
            JsonObject u = r.userOrNull();
            List<JsonObject> mine = channels(r.s, u);
            return views(Store.filter(r.s.t("tag"), t -> !mine.contains(t)), t -> label(r.s, t));
        });
        route("Tag/save", r -> {
            JsonObject u = r.user();
            List<String> ids = new ArrayList<>();
            for (String id : r.need("tag_ids", "频道").split(",")) {
                ids.add(s(r.s.must("tag", id.trim(), "标签"), "id"));
            }
            u.addProperty("channels", String.join(",", ids));
            r.msg = "保存成功";
            return null;
        });
        route("Tag/detail", r -> {
            JsonObject u = r.userOrNull();
            JsonObject t = r.s.must("tag", r.p("id"), "标签");
            return set(label(r.s, t), "care_flag", r.s.flag("tag_care", u, s(t, "id")),
                    "care_num", String.valueOf(r.s.count("tag_care", s(t, "id"))));
        });
        route("Tag/operate", toggle("tag_care", "tag", "关注"));
        route("User/favor_tag", r -> favours(r, "tag_care", "tag", (s, t) -> label(s, t)));
        route("news/hot_word", r -> r.s.t("hot_word"));
        route("News/lists", r -> {
            JsonObject u = r.userOrNull();
            String tag = r.p("type_id");
            String kw = r.p("keyword");
            return views(Store.page(Store.newest(Store.filter(r.s.t("news"), n ->
                    (tag.isEmpty() || "0".equals(tag) || Arrays.asList(s(n, "tags").split(",")).contains(tag))
                            && Store.match(n, kw, "title", "desc", "source"))), r.page()), n -> news(r.s, n, u));
        });
        route("News/search", r -> views(Store.page(Store.newest(Store.filter(r.s.t("news"),
                n -> !r.p("keyword").isEmpty() && Store.match(n, r.p("keyword"), "title", "desc", "content"))), r.page()),
                n -> set(news(r.s, n, null), "keytype", "1")));
        route("News/detail", r -> {
            JsonObject u = r.userOrNull();
            JsonObject n = r.s.must("news", r.p("id"), "资讯");
            n.addProperty("views", String.valueOf(Store.i(n, "views") + 1));
            return news(r.s, n, u);
        });
        route("News/operate", toggle("news_favor", "news", "收藏"));
        route("News/likes", toggle("news_likes", "news", "点赞"));
        route("News/share", r -> {
            r.user();
            JsonObject n = r.s.must("news", r.p("id"), "资讯");
            n.addProperty("shares", String.valueOf(Store.i(n, "shares") + 1));
            r.msg = "分享成功";
            return null;
        });
        route("User/favor_news", r -> favours(r, "news_favor", "news", (s, n) -> news(s, n, r.user())));

        // ---- comments ----
        route("Comment/add", r -> {
            JsonObject u = r.user();
            int type = Store.i(obj("k", r.p("keytype")), "k");
            if (type < 1 || type > 4) { // 1 news, 2 company (news), 3 club, 4 club project
                throw new ApiServer.ApiError(400, "评论类型错误");
            }
            r.s.add("comment", obj("keytype", r.p("keytype"), "keyid", r.need("keyid", "评论对象"), "user_id", s(u, "id"),
                    "content", r.need("content", "评论内容")));
            r.msg = "评论成功";
            return null;
        });
        route("Comment/lists", r -> {
            JsonObject u = r.userOrNull();
            List<JsonObject> l = Store.newest(r.s.where("comment", "keytype", r.p("keytype"), "keyid", r.p("keyid")));
            if ("1".equals(r.p("orderby"))) {
                l.sort((a, b) -> r.s.count("comment_good", s(b, "id")) - r.s.count("comment_good", s(a, "id")));
            }
            return views(Store.page(l, r.page()), c -> comment(r.s, c, u));
        });
        route("Comment/good", r -> {
            JsonObject u = r.user();
            JsonObject c = r.s.must("comment", r.p("comment_id"), "评论");
            boolean on = "1".equals(r.p("keytype"));
            r.s.mark("comment_good", s(u, "id"), s(c, "id"), on);
            r.msg = on ? "点赞成功" : "已取消点赞";
            return null;
        });
        route("Comment/del", r -> {
            JsonObject u = r.user();
            JsonObject c = r.s.must("comment", r.p("id"), "评论");
            if (!s(c, "user_id").equals(s(u, "id"))) {
                throw new ApiServer.ApiError(400, "只能删除自己的评论");
            }
            r.s.t("comment").remove(c);
            r.msg = "删除成功";
            return null;
        });

        // ---- companies (public pages) ----
        route("Company/type", r -> r.s.t("company_type"));
        route("Company/hot", r -> {
            JsonObject u = r.userOrNull();
            return views(r.s.where("company", "hot", "1", "auth_flag", "10"), c -> company(r.s, c, u, false));
        });
        route("Company/lists", r -> {
            JsonObject u = r.userOrNull();
            String type = r.p("type_id");
            String city = r.p("city_id");
            return views(Store.page(Store.filter(r.s.where("company", "auth_flag", "10"), c ->
                    (type.isEmpty() || "0".equals(type) || type.equals(s(c, "type_id")))
                            && (city.isEmpty() || "0".equals(city) || city.equals(s(c, "city_id")) || city.equals(s(c, "province_id")))
                            && Store.match(c, r.p("title"), "name", "tags")), r.page()), c -> company(r.s, c, u, false));
        });
        route("User/company", r -> views(Store.page(Store.filter(r.s.where("company", "auth_flag", "10"),
                c -> Store.match(c, r.p("keyword"), "name")), r.page()), c -> company(r.s, c, null, false)));
        route("User/qcc_company_list", r -> Store.page(Store.filter(r.s.t("qcc_company"),
                c -> Store.match(c, r.p("keyword"), "Name", "OperName", "CreditCode")), r.page()));
        route("Company/detail", r -> company(r.s, r.s.must("company", r.p("id"), "企业"), r.userOrNull(), true));
        route("Company/care_operate", toggle("company_care", "company", "关注"));
        route("Company/likes", toggle("company_likes", "company", "点赞"));
        route("User/favor_company", r -> favours(r, "company_care", "company", (s, c) -> company(s, c, r.user(), false)));
        route("Company/news", r -> {
            r.s.must("company", r.p("company_id"), "企业");
            return Store.page(Store.newest(r.s.where("company_news", "company_id", r.p("company_id"))), r.page());
        });
        route("Company/news_detail", r -> {
            JsonObject u = r.userOrNull();
            JsonObject n = r.s.must("company_news", r.p("id"), "企业动态");
            n.addProperty("views", String.valueOf(Store.i(n, "views") + 1));
            return companyNews(r.s, n, u);
        });
        route("Company/news_operate", toggle("company_news_favor", "company_news", "收藏"));
        route("User/favor_company_news", r -> favours(r, "company_news_favor", "company_news", (s, n) -> companyNews(s, n, r.user())));
        route("Company/performance", r -> {
            r.userOrNull();
            return r.s.must("company_performance", r.p("id"), "业绩");
        });

        // ---- clubs ----
        route("Club/hot", r -> {
            JsonObject u = r.userOrNull();
            return views(r.s.where("club", "hot", "1"), c -> club(r.s, c, u, false));
        });
        route("Club/lists", r -> {
            JsonObject u = r.userOrNull();
            return views(Store.page(Store.newest(r.s.t("club")), r.page()), c -> club(r.s, c, u, false));
        });
        route("User/club", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.s.where("club_user", "user_id", s(u, "id"), "status", "1")) {
                out.add(club(r.s, r.s.must("club", s(m, "club_id"), "俱乐部"), u, false));
            }
            return out;
        });
        route("Club/detail", r -> club(r.s, r.s.must("club", r.p("id"), "俱乐部"), r.userOrNull(), true));
        route("Club/club_user", r -> {
            r.user();
            JsonObject c = r.s.must("club", r.p("id").isEmpty() ? r.p("club_id") : r.p("id"), "俱乐部");
            return members(r.s, r.s.where("club_user", "club_id", s(c, "id"), "status", "1"));
        });
        route("Club/join", r -> {
            JsonObject u = r.user();
            JsonObject c = r.s.must("club", r.p("club_id"), "俱乐部");
            if (r.s.first("club_user", "club_id", s(c, "id"), "user_id", s(u, "id")) != null) {
                throw new ApiServer.ApiError(400, "您已申请过该俱乐部");
            }
            JsonObject m = obj("club_id", s(c, "id"), "user_id", s(u, "id"), "status", "0", "admin_flag", "0");
            Store.fill(m, r, "corp", "corp_phone", "company_admin", "company_phone");
            r.s.add("club_user", m);
            r.msg = "申请已提交，请等待审核";
            return null;
        });
        route("Club/user_quit", r -> {
            JsonObject u = r.user();
            JsonObject m = r.s.first("club_user", "club_id", r.p("id"), "user_id", s(u, "id"));
            if (m == null) {
                throw new ApiServer.ApiError(400, "您不是该俱乐部成员");
            }
            r.s.t("club_user").remove(m);
            r.msg = "已退出俱乐部";
            return null;
        });
        route("Club/project_detail", r -> project(r.s, r.s.must("project", r.p("project_id"), "项目"), r.userOrNull(), true));
        route("Club/project_join", r -> {
            JsonObject u = r.user();
            JsonObject p = r.s.must("project", r.p("project_id"), "项目");
            if (r.s.first("project_user", "project_id", s(p, "id"), "user_id", s(u, "id")) != null) {
                throw new ApiServer.ApiError(400, "您已报名该项目");
            }
            r.s.add("project_user", obj("project_id", s(p, "id"), "user_id", s(u, "id")));
            r.msg = "报名成功";
            return null;
        });
        route("Club/project_quit", r -> {
            JsonObject u = r.user();
            JsonObject m = r.s.first("project_user", "project_id", r.p("project_id"), "user_id", s(u, "id"));
            if (m == null) {
                throw new ApiServer.ApiError(400, "您未报名该项目");
            }
            r.s.t("project_user").remove(m);
            r.msg = "已退出项目";
            return null;
        });
        route("Club/project_notice", r -> {
            r.userOrNull();
            r.s.must("project", r.p("project_id"), "项目");
            return Store.page(Store.newest(r.s.where("project_notice", "project_id", r.p("project_id"))), r.page());
        });

        // ---- projects ----
        route("project/lists", r -> {
            JsonObject u = r.userOrNull();
            return views(Store.page(Store.newest(Store.filter(r.s.t("project"), p ->
                    any(r.p("type_id"), s(p, "type_id")) && any(r.p("province_id"), s(p, "province_id"))
                            && (any(r.p("city_id"), s(p, "city_id")) || r.p("city_id").equals(s(p, "province_id"))) // "全部城市" sends the province
                            && any(r.p("status"), s(p, "status"))
                            && Store.match(p, r.p("keyword"), "name", "intro", "tags", "company_name"))), r.page()),
                    p -> project(r.s, p, u, false));
        });
        route("project/detail", r -> project(r.s, r.s.must("project", r.p("id"), "项目"), r.userOrNull(), true));
        route("project/apply", r -> {
            JsonObject u = r.user();
            JsonObject p = r.s.must("project", r.p("project_id"), "项目");
            JsonObject a = r.s.first("project_apply", "project_id", s(p, "id"), "user_id", s(u, "id"));
            if (a != null && !"2".equals(s(a, "status"))) {
                throw new ApiServer.ApiError(400, "您已提交过申请");
            }
            JsonObject n = obj("project_id", s(p, "id"), "user_id", s(u, "id"), "status", "1");
            Store.fill(n, r, "name", "sex", "company_name", "job", "tel", "card");
            r.need("name", "姓名");
            r.need("tel", "联系电话");
            if (a != null) {
                r.s.t("project_apply").remove(a);
            }
            r.s.add("project_apply", n);
            r.msg = "申请已提交，请等待审核";
            return null;
        });
        route("project/file_lists", r -> {
            JsonObject p = projectOpen(r);
            return Store.page(Store.newest(r.s.where("project_file", "project_id", s(p, "id"))), r.page());
        });
        route("project/linkman_lists", r -> {
            JsonObject p = projectOpen(r);
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : r.s.where("project_linkman", "project_id", s(p, "id"))) {
                JsonObject who = r.s.get("user", s(l, "user_id"));
                if (who != null) {
                    out.add(set(r.s.userCard(who), "addflag", SocialApi.isFriend(r.s, s(u, "id"), s(who, "id")) ? "1" : "0"));
                }
            }
            return Store.page(out, r.page());
        });
        route("project/favor", toggle("project_favor", "project", "收藏"));
        route("project/likes", toggle("project_likes", "project", "点赞"));
        route("project/favor_list", r -> favours(r, "project_favor", "project", (s, p) -> project(s, p, r.user(), false)));
        route("coope/company_file_lists", r -> {
            r.user();
            JsonObject c = r.s.must("company", r.p("project_id"), "企业");
            return Store.page(Store.newest(r.s.where("project_file", "company_id", s(c, "id"))), r.page());
        });

        // ---- data library ----
        route("Data/file_type", r -> {
            r.userOrNull();
            return r.s.t("data_file_type");
        });
        route("Data/file_list", r -> {
            r.userOrNull();
            return Store.page(Store.newest(Store.filter(r.s.t("data_file"), f -> any(r.p("type_id"), s(f, "type_id"))
                    && Store.match(f, r.p("keyword"), "name", "realname"))), r.page());
        });
        route("Data/company_list", r -> {
            r.userOrNull();
            return Store.page(Store.filter(r.s.t("data_company"), c -> any(r.p("type_id"), s(c, "type_id"))
                    && any(r.p("area_id"), s(c, "area_id")) && any(r.p("province_id"), s(c, "province_id"))
                    && (any(r.p("city_id"), s(c, "city_id")) || r.p("city_id").equals(r.p("province_id"))) // "全部城市" sends the province
                    && Store.match(c, r.p("keyword"), "name", "old_name", "business_scope")), r.page());
        });
        route("Data/company_detail", r -> {
            r.userOrNull();
            return r.s.must("data_company", r.p("id"), "企业");
        });
        route("Data/city_detail", r -> {
            r.userOrNull();
            String city = "0".equals(r.p("city_id")) ? "" : r.p("city_id");
            JsonObject c = r.s.first("data_city", "province_id", r.p("province_id"), "city_id", city);
            if (c == null) {
                throw new ApiServer.ApiError(400, "未公开披露");
            }
            JsonObject o = copy(c);
            JsonArray files = new JsonArray();
            for (JsonObject b : bulletins(r.s, r.p("province_id"), city)) {
                files.add(set(copy(b), "tip", "统计公报"));
            }
            o.add("files", files);
            o.addProperty("district_info_url", r.s.root + "web/data_city/" + s(c, "id"));
            return o;
        });
        route("Data/district_detail", r -> {
            r.userOrNull();
            JsonObject d = r.s.first("data_district", "district_id", r.p("district_id"));
            if (d == null) {
                throw new ApiServer.ApiError(400, "未公开披露");
            }
            return d;
        });
        route("Data/bulletin_list", r -> {
            r.userOrNull();
            return bulletins(r.s, r.p("province_id"), "0".equals(r.p("city_id")) ? "" : r.p("city_id"));
        });
    }

    // ---- generic helpers ----

    interface View {
        JsonObject of(JsonObject o);
    }

    static List<JsonObject> views(List<JsonObject> l, View v) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            out.add(v.of(o));
        }
        return out;
    }

    static boolean any(String wanted, String value) {
        return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(value);
    }

    /** keytype 1 marks, 2 clears the user's relation of this kind to record id. */
    static ApiServer.Handler toggle(String kind, String table, String what) {
        return r -> {
            JsonObject u = r.user();
            JsonObject o = r.s.must(table, r.p("id"), "内容");
            boolean on = "1".equals(r.p("keytype"));
            r.s.mark(kind, s(u, "id"), s(o, "id"), on);
            r.msg = (on ? "" : "取消") + what + "成功";
            return null;
        };
    }

    /** The records of table the user has marked with kind, latest first, paged. */
    static List<JsonObject> favours(ApiServer.Req r, String kind, String table, BiFunction<Store, JsonObject, JsonObject> view) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.s.marked(kind, r.uid())) {
            JsonObject o = r.s.get(table, id);
            if (o != null) {
                out.add(view.apply(r.s, o));
            }
        }
        return Store.page(out, r.page());
    }

    private static List<JsonObject> channels(Store s, JsonObject u) {
        String mine = s(u, "channels");
        if (mine.isEmpty()) {
            return s.where("tag", "channel", "1");
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : mine.split(",")) {
            JsonObject t = s.get("tag", id);
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonObject label(Store s, JsonObject t) {
        return obj("id", s(t, "id"), "name", s(t, "name"), "desc", s(t, "desc"), "favor_count", String.valueOf(s.count("tag_care", s(t, "id"))));
    }

    static JsonObject news(Store s, JsonObject n, JsonObject u) {
        JsonObject o = copy(n);
        JsonArray tags = new JsonArray();
        for (String id : s(n, "tags").split(",")) {
            JsonObject t = s.get("tag", id);
            if (t != null) {
                tags.add(obj("id", s(t, "id"), "name", s(t, "name")));
            }
        }
        String id = s(n, "id");
        o.remove("content");
        o.add("tags", tags);
        return set(o, "type_name", tags.size() == 0 ? "" : s(tags.get(0).getAsJsonObject(), "name"),
                "content_url", s.root + "web/news/" + id, "share_url", s.root + "web/news/" + id,
                "favor_flag", s.flag("news_favor", u, id), "likes_flag", s.flag("news_likes", u, id),
                "likes", String.valueOf(s.count("news_likes", id)),
                "comments", String.valueOf(s.where("comment", "keytype", "1", "keyid", id).size()));
    }

    private static JsonObject companyNews(Store s, JsonObject n, JsonObject u) {
        String id = s(n, "id");
        JsonObject o = copy(n);
        String text = s(n, "content");
        o.remove("content");
        return set(o, "desc", text.length() > 40 ? text.substring(0, 40) + "…" : text, "content_url", s.root + "web/company_news/" + id, "share_url", s.root + "web/company_news/" + id,
                "favor_flag", s.flag("company_news_favor", u, id), "likes_flag", "0", "likes", "0",
                "comments", String.valueOf(s.where("comment", "keytype", "2", "keyid", id).size()),
                "source", s(s.get("company", s(n, "company_id")), "name"));
    }

    private static JsonObject comment(Store s, JsonObject c, JsonObject u) {
        JsonObject who = s.get("user", s(c, "user_id"));
        String id = s(c, "id");
        String remark = "";
        if (u != null && who != null) {
            remark = s(s.first("friend", "user_id", s(u, "id"), "friend_id", s(who, "id")), "remark");
        }
        return set(copy(c), "nickname", s(who, "realname").isEmpty() ? s(who, "nickname") : s(who, "realname"),
                "avatar", s(who, "avatar"), "remark", remark,
                "goodnum", String.valueOf(s.count("comment_good", id)), "good_flag", s.flag("comment_good", u, id));
    }

    /** Certification papers: shown to the company's own people only (CompanyApi). */
    static final String[] PRIVATE = {"corp_code", "corp_img1", "corp_img2", "license", "corp_missive", "admin_id"};

    static JsonObject company(Store s, JsonObject c, JsonObject u, boolean full) {
        String id = s(c, "id");
        JsonObject o = copy(c);
        JsonObject type = s.get("company_type", s(c, "type_id"));
        set(o, "type_name", s(type, "name"), "favor_flag", s.flag("company_care", u, id), "likes_flag", s.flag("company_likes", u, id),
                "likes", String.valueOf(s.count("company_likes", id)),
                "user_auth_count", String.valueOf(s.where("company_user", "company_id", id, "status", "1").size()));
        for (String page : new String[]{"base_info", "other_info", "aboutus", "busniess", "case", "cooperation", "contact"}) {
            o.addProperty(page + "_url", s.root + "web/company/" + id);
        }
        for (String k : PRIVATE) {
            o.remove(k);
        }
        if (full) {
            o.add("news", AccountApi.toArray(Store.newest(s.where("company_news", "company_id", id))));
            o.add("performance", AccountApi.toArray(s.where("company_performance", "company_id", id)));
        } else {
            o.remove("link_list");
            o.remove("team_list");
        }
        return o;
    }

    private static List<JsonObject> members(Store s, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) {
            JsonObject who = s.get("user", s(m, "user_id"));
            if (who != null) {
                out.add(set(s.userCard(who), "name", s(who, "realname"), "admin_flag", s(m, "admin_flag"),
                        "createtime", s(m, "createtime"), "org", s(who, "company_name")));
            }
        }
        return out;
    }

    static JsonObject club(Store s, JsonObject c, JsonObject u, boolean full) {
        String id = s(c, "id");
        JsonObject me = u == null ? null : s.first("club_user", "club_id", id, "user_id", s(u, "id"));
        List<JsonObject> rows = s.where("club_user", "club_id", id, "status", "1");
        JsonObject o = set(copy(c), "members", String.valueOf(rows.size()),
                "joinflag", me != null && "1".equals(s(me, "status")) ? "1" : "0",
                "add_flag", me != null && "0".equals(s(me, "status")) ? "1" : "0",
                "desc_url", s.root + "web/club/" + id, "share_url", s.root + "web/club/" + id);
        if (full) {
            o.add("memberList", AccountApi.toArray(members(s, rows)));
            List<JsonObject> projects = new ArrayList<>();
            for (JsonObject p : Store.newest(s.where("project", "club_id", id))) {
                projects.add(obj("id", s(p, "id"), "name", s(p, "name"), "org", s(p, "org"), "intro", s(p, "intro"),
                        "createtime", s(p, "createtime"), "avatar", s(p, "image")));
            }
            o.add("projectList", AccountApi.toArray(projects));
        }
        return o;
    }

    static JsonObject project(Store s, JsonObject p, JsonObject u, boolean full) {
        String id = s(p, "id");
        JsonObject apply = u == null ? null : s.first("project_apply", "project_id", id, "user_id", s(u, "id"));
        List<JsonObject> rows = s.where("project_user", "project_id", id);
        List<JsonObject> notices = Store.newest(s.where("project_notice", "project_id", id));
        JsonObject o = set(copy(p), "favor_flag", s.flag("project_favor", u, id), "likes_flag", s.flag("project_likes", u, id),
                "likes", String.valueOf(s.count("project_likes", id)),
                "auth_flag", projectOpen(s, p, u) ? "10" : apply == null ? "0" : s(apply, "status"),
                "joinflag", u != null && s.first("project_user", "project_id", id, "user_id", s(u, "id")) != null ? "1" : "0",
                "members", String.valueOf(rows.size()), "notices", String.valueOf(notices.size()),
                "intro_url", s.root + "web/project/" + id, "analysis_url", s.root + "web/project/" + id,
                "feature_url", s.root + "web/project/" + id, "share_url", s.root + "web/project/" + id);
        if (full) {
            o.add("memberList", AccountApi.toArray(members(s, rows)));
            o.add("noticeList", AccountApi.toArray(notices));
        }
        return o;
    }

    /** A project's files and contacts are open to its company's staff and to approved applicants. */
    private static boolean projectOpen(Store s, JsonObject p, JsonObject u) {
        if (u == null) {
            return false;
        }
        JsonObject staff = s.first("company_user", "company_id", s(p, "company_id"), "user_id", s(u, "id"), "status", "1");
        return staff != null || s.first("project_apply", "project_id", s(p, "id"), "user_id", s(u, "id"), "status", "10") != null;
    }

    private static JsonObject projectOpen(ApiServer.Req r) {
        JsonObject u = r.user();
        JsonObject p = r.s.must("project", r.p("project_id"), "项目");
        if (!projectOpen(r.s, p, u)) {
            throw new ApiServer.ApiError(400, "请先提交项目审核申请");
        }
        return p;
    }

    private static List<JsonObject> bulletins(Store s, String province, String city) {
        return Store.newest(Store.filter(s.where("data_bulletin", "province_id", province), b -> city.isEmpty() || city.equals(s(b, "city_id"))));
    }
}
