/*
 * Stand-in for the app's backend server, for tests and the start command only (the real server
 * can't be had). It binds 127.0.0.1 on a free port, keeps what the app sends in memory and answers
 * in the shapes the app's beans read. start() sets the system property api.base.url, which
 * com.velrero.blackmirror.config.ApiConfig reads. Verification codes it makes: lastCode(account).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final String PROPERTY = "api.base.url";
    static final int NONE = 0, OPTIONAL = 1, REQUIRED = 2, REFRESH = 3;

    private static StubServer current;

    public final Store store = new Store();
    final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    String base;

    /** Starts the stand-in (once per JVM run) and returns its base URL, ending with "/". */
    public static synchronized String start() throws IOException {
        if (current == null) {
            StubServer s = new StubServer();
            s.bind();
            current = s;
        }
        System.setProperty(PROPERTY, current.base);
        return current.base;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    /** The running stand-in, or null. */
    public static synchronized StubServer get() {
        return current;
    }

    /** Last verification code made for a phone number or e-mail address, or null. */
    public static synchronized String lastCode(String account) {
        if (current == null) return null;
        synchronized (current.store) {
            String[] c = current.store.codes.get(account);
            return c == null ? null : c[0];
        }
    }

    /** Runs the stand-in until the process ends; prints its base URL. */
    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private StubServer() {
        new Accounts(this);
        new Community(this);
        new Content(this);
        new Game(this);
        new BeanWarehouse(this);
    }

    private void bind() throws IOException {
        // The port of an earlier run in this JVM is taken again when free, so classes that already
        // read api.base.url keep a working address.
        int port = 0;
        String old = System.getProperty(PROPERTY, "");
        Matcher m = Pattern.compile("^http://127\\.0\\.0\\.1:(\\d+)/$").matcher(old);
        if (m.find()) port = Integer.parseInt(m.group(1));
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::serve);
        http.start();
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final int auth;
        final Handler handler;

        Route(String method, String path, int auth, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    void on(String method, String path, int auth, Handler h) {
        routes.add(new Route(method, path, auth, h));
    }

    /** A failed request: HTTP status, error_code and message of the BaseBean envelope. */
    static final class Fail extends RuntimeException {
        final int http;
        final int code;

        Fail(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    static Fail fail(int code, String message) {
        return new Fail(200, code, message);
    }

    /** Raw bytes with a content type. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("status", "success");
        o.put("error_code", 0);
        o.put("message", "");
        return o;
    }

    static JSONObject ok(Object data) {
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    /** Page bean: total, current_page, last_page, per_page, data. */
    static JSONObject page(List<?> all, Req r) {
        int per = Math.max(1, r.intParam("per_page", 20));
        int cur = Math.max(1, r.intParam("page", r.intParam("current_page", 1)));
        int from = Math.min(all.size(), (cur - 1) * per);
        JSONObject p = new JSONObject(true);
        p.put("total", all.size());
        p.put("current_page", cur);
        p.put("last_page", Math.max(1, (all.size() + per - 1) / per));
        p.put("per_page", per);
        p.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + per))));
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        try {
            Req r = new Req(ex);
            String path = r.path;
            Route found = null;
            Matcher m = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher mm = route.path.matcher(path);
                if (mm.matches()) {
                    pathKnown = true;
                    if (route.method.equals(r.method)) {
                        found = route;
                        m = mm;
                        break;
                    }
                }
            }
            if (found == null) {
                throw new Fail(pathKnown ? 405 : 404, 404, "not found: " + r.method + " /" + path);
            }
            r.match = m;
            synchronized (store) {
                store.authorize(r, found.auth);
                result = found.handler.handle(r);
            }
        } catch (Fail f) {
            JSONObject o = new JSONObject(true);
            o.put("status", "error");
            o.put("error_code", f.code);
            o.put("message", f.getMessage());
            result = new Raw(f.http, "application/json; charset=utf-8", JSON.toJSONBytes(o));
        } catch (Exception e) {
            result = new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = result instanceof Raw ? (Raw) result
                : new Raw(200, "application/json; charset=utf-8", JSON.toJSONBytes(result, SerializerFeature.DisableCircularReferenceDetect));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /** A data file shipped in stubs/server/resources/stubserver/, or null. */
    static byte[] resource(String name) throws IOException {
        if (name.contains("..")) return null;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    static Object jsonResource(String name) throws IOException {
        byte[] b = resource(name);
        if (b == null) throw new IllegalStateException("missing data file " + name);
        return JSON.parse(new String(b, StandardCharsets.UTF_8));
    }

    // ---- request ----

    /** One request: method, path without the leading "/", parameters from query and body, files. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final String token;
        JSONObject json;
        Matcher match;
        JSONObject user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            path = uri.getRawPath().replaceFirst("^/+", "");
            form(uri.getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length == 0) return;
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.contains("json") || body[0] == '{') {
                json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    if (e.getValue() != null) params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2;
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String name = head.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1");
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (fn.find()) {
                    files.put(name, content);
                    fileNames.put(name, fn.group(1));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String name) {
            String v = param(name);
            if (v == null) throw fail(100001, name + " is required");
            return v;
        }

        int intParam(String name, int def) {
            try {
                return param(name) == null ? def : (int) Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int group(int i) {
            return Integer.parseInt(match.group(i));
        }

        int userId() {
            return user == null ? 0 : user.getIntValue("id");
        }
    }
}
