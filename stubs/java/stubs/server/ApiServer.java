// Stand-in for the app's backend (api.php), which can't be had here: an HTTP server on 127.0.0.1 that answers
// every path of BaseHttpInformation from an in-memory store loaded from stubs/data (JDK HttpServer + Gson only).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ApiServer {

    static final int OK = 0;
    static final int TOKEN_INVALID = 401;
    static final int NEED_BIND = 402;
    static final int ALREADY_MEMBER = 407;

    interface Handler {
        Object handle(Req r);
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Upload {
        final String name;
        final String type;
        final byte[] data;

        Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static String root;
    static Store store;

    private ApiServer() {
    }

    /** Starts the server once (later calls return the running server's root URL). */
    public static synchronized String start() {
        if (server != null) {
            return root;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            root = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            store = new Store(root);
            AccountApi.register();
            ContentApi.register();
            CompanyApi.register();
            SocialApi.register();
            s.createContext("/", ApiServer::serve);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "ApiServer");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(s::start); // its dispatcher thread inherits daemon: the server never holds the JVM
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            return root;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code sent to this phone for this type (login, register, changemobile, company_move), or null. */
    public static String smsCode(String phone, String type) {
        return store == null ? null : store.smsCodes.get(phone + "|" + type);
    }

    /** The token a logged-in user holds (the latest one handed out), or null: lets tests act as that user. */
    public static String tokenOf(String phone) {
        return store == null ? null : store.tokenOfPhone(phone);
    }

    /** The user ids of a group's members: the IM stand-in delivers group messages to them, as the backend tells the IM service. */
    public static List<String> groupMembers(String groupId) {
        List<String> ids = new ArrayList<>();
        if (store != null) {
            synchronized (store) {
                for (JsonObject m : store.where("group_user", "group_id", groupId)) {
                    ids.add(Store.s(m, "user_id"));
                }
            }
        }
        return ids;
    }

    static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("GET".equals(ex.getRequestMethod()) && !ROUTES.containsKey(path)) {
                Upload u;
                synchronized (store) {
                    u = store.uploads.containsKey(path) ? store.uploads.get(path) : store.page(path);
                }
                if (u == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, u.type, u.data);
                }
                return;
            }
            Handler h = ROUTES.get(path);
            String answer;
            if (h == null) {
                answer = envelope(false, 404, "接口不存在: " + path, new JsonArray()).toString();
            } else {
                Req r = new Req(store, ex);
                synchronized (store) {
                    try {
                        JsonObject o = envelope(true, OK, null, infor(h.handle(r)));
                        o.addProperty("msg", r.msg);
                        for (Map.Entry<String, JsonElement> e : r.extra.entrySet()) {
                            o.add(e.getKey(), e.getValue());
                        }
                        answer = o.toString();
                    } catch (ApiError e) {
                        answer = envelope(false, e.code, e.getMessage(), new JsonArray()).toString();
                    }
                }
            }
            send(ex, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject err = envelope(false, 500, "服务器错误: " + e, new JsonArray());
            send(ex, 200, "application/json;charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(boolean success, int code, String msg, JsonArray infor) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("infor", infor);
        return o;
    }

    private static JsonArray infor(Object result) {
        JsonArray a = new JsonArray();
        if (result instanceof JsonArray) {
            return (JsonArray) result;
        } else if (result instanceof Collection) {
            for (Object o : (Collection<?>) result) {
                a.add(o instanceof JsonElement ? (JsonElement) o : new Gson().toJsonTree(o));
            }
        } else if (result instanceof JsonElement) {
            a.add((JsonElement) result);
        }
        return a;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its form fields and files, with the helpers handlers share. */
    static final class Req {
        final Store s;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final JsonObject extra = new JsonObject();
        String msg = "操作成功";

        Req(Store s, HttpExchange ex) throws IOException {
            this.s = s;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2;
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) {
                    String ct = "application/octet-stream";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            ct = line.substring(13).trim();
                        }
                    }
                    String guess = java.net.URLConnection.guessContentTypeFromName(filename);
                    if (ct.equals("application/octet-stream") && guess != null) {
                        ct = guess;
                    }
                    files.put(name, new Upload(filename, ct, data));
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int from = i + key.length() + 3;
            return head.substring(from, head.indexOf('"', from));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** A parameter, "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** A parameter that must be given (400 otherwise). */
        String need(String key, String what) {
            String v = p(key);
            if (v.isEmpty()) {
                throw new ApiError(400, "请填写" + what);
            }
            return v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(p("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The user the token names; 401 when it is missing or unknown. */
        JsonObject user() {
            JsonObject u = s.userByToken(p("token"));
            if (u == null) {
                throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return u;
        }

        /** The user when a token is given (401 for an unknown one), null without a token. */
        JsonObject userOrNull() {
            return p("token").isEmpty() ? null : user();
        }

        String uid() {
            return Store.s(user(), "id");
        }
    }
}
