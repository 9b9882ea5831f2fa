// Stand-in for the app's backend (api.php) data: in-memory tables of JSON records, loaded at start from the
// data set in stubs/data (one <table>.json array per table), with the lookups, paging and relations handlers share.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class Store {

    static final int PAGE_SIZE = 20;
    static final String UPLOAD_DIR = "upload/";

    final String root;
    final Random random = new SecureRandom();
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, ApiServer.Upload> uploads = new HashMap<>();

    Store(String root) {
        this.root = root;
        File dir = new File("stubs/data");
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no data set at " + dir.getAbsolutePath());
        }
        for (File f : files) {
            try {
                JsonArray a = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
                List<JsonObject> rows = t(f.getName().substring(0, f.getName().length() - 5));
                for (JsonElement e : a) {
                    rows.add(absolute(e.getAsJsonObject()));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (JsonObject u : t("user")) {
            if (!s(u, "token").isEmpty()) {
                tokens.put(s(u, "token"), s(u, "id"));
            }
        }
    }

    /** Web pages named in the data set ("web/...") become full URLs on this server: the app loads them as they are. */
    private JsonObject absolute(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsString().startsWith("web/")) {
                o.addProperty(e.getKey(), root + v.getAsString());
            } else if (v.isJsonArray()) {
                for (JsonElement item : v.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        absolute(item.getAsJsonObject());
                    }
                }
            }
        }
        return o;
    }

    // ---- records ----

    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.addProperty(kv[k], kv[k + 1]);
        }
        return o;
    }

    static JsonObject set(JsonObject o, String... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            o.addProperty(kv[k], kv[k + 1]);
        }
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Copies the request's given (non-empty) parameters into the record. */
    static void fill(JsonObject o, ApiServer.Req r, String... keys) {
        for (String k : keys) {
            if (r.params.containsKey(k)) {
                o.addProperty(k, r.p(k));
            }
        }
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject get(String table, String id) {
        for (JsonObject o : t(table)) {
            if (s(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject must(String table, String id, String what) {
        JsonObject o = get(table, id);
        if (o == null) {
            throw new ApiServer.ApiError(400, what + "不存在");
        }
        return o;
    }

    /** Records whose fields equal the given key/value pairs. */
    List<JsonObject> where(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        rows:
        for (JsonObject o : t(table)) {
            for (int k = 0; k < kv.length; k += 2) {
                if (!s(o, kv[k]).equals(kv[k + 1])) {
                    continue rows;
                }
            }
            out.add(o);
        }
        return out;
    }

    JsonObject first(String table, String... kv) {
        List<JsonObject> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject add(String table, JsonObject o) {
        int max = 0;
        for (JsonObject r : t(table)) {
            max = Math.max(max, i(r, "id"));
        }
        o.addProperty("id", String.valueOf(max + 1));
        if (!o.has("createtime")) {
            o.addProperty("createtime", now());
        }
        t(table).add(o);
        return o;
    }

    void remove(String table, Predicate<JsonObject> which) {
        t(table).removeIf(which);
    }

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Keyword matches any of the fields (an empty keyword matches all). */
    static boolean match(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (s(o, f).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Newest first (by createtime, then id). */
    static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        out.sort((a, b) -> {
            int c = s(b, "createtime").compareTo(s(a, "createtime"));
            return c != 0 ? c : i(b, "id") - i(a, "id");
        });
        return out;
    }

    static List<JsonObject> page(List<JsonObject> l, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= l.size()) {
            return Collections.emptyList();
        }
        return l.subList(from, Math.min(l.size(), from + PAGE_SIZE));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String date(long offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
    }

    // ---- relations (favours, likes, cares, blacklist...): rows of table "relation" {kind, user_id, keyid} ----

    boolean has(String kind, String uid, String keyid) {
        return first("relation", "kind", kind, "user_id", uid, "keyid", keyid) != null;
    }

    /** Sets or clears the relation; false when it already was so. */
    boolean mark(String kind, String uid, String keyid, boolean on) {
        boolean had = has(kind, uid, keyid);
        if (on && !had) {
            add("relation", obj("kind", kind, "user_id", uid, "keyid", keyid));
        } else if (!on && had) {
            remove("relation", o -> s(o, "kind").equals(kind) && s(o, "user_id").equals(uid) && s(o, "keyid").equals(keyid));
        }
        return on != had;
    }

    /** The keyids the user has marked, latest first. */
    List<String> marked(String kind, String uid) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : newest(where("relation", "kind", kind, "user_id", uid))) {
            out.add(s(o, "keyid"));
        }
        return out;
    }

    int count(String kind, String keyid) {
        return where("relation", "kind", kind, "keyid", keyid).size();
    }

    String flag(String kind, JsonObject user, String keyid) {
        return user != null && has(kind, s(user, "id"), keyid) ? "1" : "0";
    }

    // ---- users, tokens, codes, files ----

    JsonObject userByToken(String token) {
        String uid = token == null || token.isEmpty() ? null : tokens.get(token);
        return uid == null ? null : get("user", uid);
    }

    String login(JsonObject user) {
        String token = code(32, "0123456789abcdef");
        tokens.put(token, s(user, "id"));
        user.addProperty("token", token);
        return token;
    }

    String tokenOfPhone(String phone) {
        JsonObject u = first("user", "mobile", phone);
        return u == null || s(u, "token").isEmpty() ? null : s(u, "token");
    }

    String code(int len, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < len; k++) {
            b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return b.toString();
    }

    String sendSms(String phone, String type) {
        String c = code(4 + random.nextInt(3), "0123456789");
        smsCodes.put(phone + "|" + type, c);
        return c;
    }

    /** Checks (and uses up) the code sent to phone for type. */
    void checkSms(String phone, String type, String code) {
        String c = smsCodes.get(phone + "|" + type);
        if (c == null || !c.equals(code)) {
            throw new ApiServer.ApiError(400, "验证码错误");
        }
        smsCodes.remove(phone + "|" + type);
    }

    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    /** GET pages: img/* a blank picture; web/<table>/<id> a record as HTML; other web/* a titled page. */
    ApiServer.Upload page(String path) {
        if (path.startsWith("img/")) {
            return new ApiServer.Upload(path, "image/png", PNG);
        }
        if (!path.startsWith("web/") && !path.startsWith("webview/")) {
            return null;
        }
        String[] parts = path.split("/");
        JsonObject rec = parts.length == 3 ? get(parts[1], parts[2]) : null;
        String title = rec == null ? parts[parts.length - 1] : s(rec, s(rec, "title").isEmpty() ? (s(rec, "name").isEmpty() ? "subtitle" : "name") : "title");
        String body = rec == null ? "" : s(rec, "content") + s(rec, "intro") + s(rec, "desc");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
        return new ApiServer.Upload(path, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    String putUpload(ApiServer.Upload u) {
        String name = u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = UPLOAD_DIR + (uploads.size() + 1) + "/" + (name.isEmpty() ? "file" : name);
        uploads.put(path, u);
        return root + path;
    }

    // ---- shared views of people ----

    /** The user's standing in their current company: "10" when a certified company has accepted them, else the company's flag. */
    String companyAuthFlag(JsonObject u) {
        JsonObject c = get("company", s(u, "company_id"));
        if (c == null) {
            return "0";
        }
        JsonObject cu = first("company_user", "company_id", s(c, "id"), "user_id", s(u, "id"));
        return cu != null && "1".equals(s(cu, "status")) ? s(c, "auth_flag") : "0";
    }

    /** What anyone may see of a user. */
    JsonObject userCard(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "nickname", "realname", "avatar", "gender", "company_id", "company_name", "job",
                "mobile", "email", "intro", "district", "province_id", "city_id", "district_id"}) {
            o.addProperty(k, s(u, k));
        }
        if (s(u, "company_id").isEmpty()) {
            o.addProperty("company_id", "0"); // the app reads "0" as no company
        }
        String flag = companyAuthFlag(u);
        o.addProperty("auth_flag", flag);
        o.addProperty("company_auth_flag", flag);
        return o;
    }

    /** The user as they see themselves (User, UserDetail). */
    JsonObject userSelf(JsonObject u) {
        JsonObject o = userCard(u);
        for (String k : new String[]{"token", "complete_info", "vip_enddate", "vip_try", "phone", "qcc_company_name"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("club_count", String.valueOf(where("club_user", "user_id", s(u, "id"), "status", "1").size()));
        o.addProperty("ry_token", s(u, "id") + ":" + Integer.toHexString(s(u, "token").hashCode()));
        JsonObject cu = first("company_user", "company_id", s(u, "company_id"), "user_id", s(u, "id"));
        o.addProperty("admin_flag", cu == null ? "0" : s(cu, "admin_flag"));
        return o;
    }
}
