// Stand-in for the app's backend (QbankConstantsKotlin.BASE_URL), which can't be had: a small working
// replacement on 127.0.0.1, built on the JDK's HttpServer and Gson, with one in-memory store seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement backend. Paths are matched without regard to case, as the app writes both
 * "api/Qbank/..." and "api/qbank/...". Answers have the JSON shapes the app's beans read.
 */
public final class BackendServer {

    /** The seeded user's name and plain password (the app sends the MD5 of its salt and the password). */
    public static final String SEED_USER = "student@example.com";
    public static final String SEED_PASSWORD = "Study#2024";

    /** A handler returns a JsonElement (sent as JSON), a String (sent as is), a byte[] (a WAV file) or null (empty 200). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer other than 200, with a JSON body {errorCode, errorMessage}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: path values, body, and the signed-in user (null when no token was sent). */
    static final class Req {
        String method;
        String path;
        Map<String, String> p = new HashMap<>();
        JsonElement body;
        Store.User user;
        Map<String, String> query = new HashMap<>();

        int pi(String k) {
            String v = p.get(k);
            return v == null ? 0 : (int) Long.parseLong(v);
        }

        String ps(String k) {
            return p.get(k);
        }

        boolean pb(String k) {
            return Boolean.parseBoolean(p.get(k));
        }

        JsonObject bo() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray ba() {
            return body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }

        Store.User u() {
            if (user == null) throw new ApiError(401, 1, "Unauthorized");
            return user;
        }
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final Handler h;

        Route(String method, String pattern, Handler h) {
            this.method = method;
            this.segs = pattern.split("/");
            this.h = h;
        }

        Map<String, String> match(String method, String[] parts) {
            if (!this.method.equals(method) || parts.length != segs.length) return null;
            Map<String, String> p = new HashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{")) p.put(segs[i].substring(1, segs[i].length() - 1), parts[i]);
                else if (!segs[i].equalsIgnoreCase(parts[i])) return null;
            }
            return p;
        }
    }

    private volatile List<Route> routes = new ArrayList<>();
    private volatile Store store;
    private List<Route> pending;
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer(Store store) {
        install(store);
    }

    /** Registers the endpoints on the given store; requests see the new routes and store at once. */
    private void install(Store store) {
        pending = new ArrayList<>();
        AccountApi.register(this, store);
        TestApi.register(this, store);
        StudyApi.register(this, store);
        ContentApi.register(this, store);
        this.store = store;
        routes = pending;
    }

    /** Back to a fresh store from seed.json, so each test starts from the seed whatever ran before it. */
    public synchronized void reset() {
        install(Store.fromSeed());
    }

    /** Starts a server on 127.0.0.1 on a free port, with a fresh store from seed.json. */
    public static BackendServer start() {
        try {
            BackendServer s = new BackendServer(Store.fromSeed());
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::serve);
            s.pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in backend", e);
        }
    }

    /** "http://127.0.0.1:port/", ending with a slash, as BASE_URL is used ("{baseUrl}api/..."). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    void get(String pattern, Handler h) {
        pending.add(new Route("GET", pattern, h));
    }

    void post(String pattern, Handler h) {
        pending.add(new Route("POST", pattern, h));
    }

    void put(String pattern, Handler h) {
        pending.add(new Route("PUT", pattern, h));
    }

    void delete(String pattern, Handler h) {
        pending.add(new Route("DELETE", pattern, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String out;
        byte[] wav = null;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getRawPath();
            while (raw.startsWith("/")) raw = raw.substring(1);
            while (raw.endsWith("/")) raw = raw.substring(0, raw.length() - 1);
            String[] parts = raw.split("/");
            for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
            r.path = String.join("/", parts);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                String[] a = kv.split("=", 2);
                r.query.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
            }
            String text;
            try (InputStream in = ex.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            if (!text.isEmpty()) {
                try {
                    r.body = JsonParser.parseString(text);
                } catch (RuntimeException notJson) {
                    r.body = new com.google.gson.JsonPrimitive(text);
                }
            }
            Store store = this.store;
            List<Route> routes = this.routes;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                r.user = store.userByToken(auth.substring(7).trim());
                if (r.user == null) throw new ApiError(401, 1, "Invalid AccessToken");
            } else {
                // Without a token the request acts for the seeded user, so tries can call the API directly.
                r.user = store.user;
            }
            Route found = null;
            for (Route rt : routes) {
                Map<String, String> p = rt.match(r.method, parts);
                if (p != null) {
                    found = rt;
                    r.p = p;
                    break;
                }
            }
            if (found == null) throw new ApiError(404, 404, "No such endpoint: " + r.method + " " + r.path);
            Object res;
            synchronized (store) {
                res = found.h.handle(r);
            }
            if (res instanceof byte[]) wav = (byte[]) res;
            out = res == null ? "" : res instanceof JsonElement ? J.GSON.toJson((JsonElement) res) : res.toString();
        } catch (ApiError e) {
            status = e.status;
            out = J.GSON.toJson(J.o("errorCode", e.code, "errorMessage", e.getMessage()));
        } catch (Exception e) {
            status = 500;
            out = J.GSON.toJson(J.o("errorCode", 500, "errorMessage", String.valueOf(e)));
        }
        byte[] bytes = wav != null ? wav : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", wav != null ? "audio/wav" : out.startsWith("<html>") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    /** Runs the server until the process is stopped: prints the base URL. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start();
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
