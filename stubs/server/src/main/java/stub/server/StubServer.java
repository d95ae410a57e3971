// Stand-in for the app's API server (the REST backend of api/*.java and MagApi): the JDK's HTTP
// server on 127.0.0.1, request parsing (form, multipart, JSON), routing and the reply envelope.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server. Answers every call of the app's Retrofit interfaces from the
 * data in {@link Store} (seed.json), with the app's envelope: HTTP 200, "state" and "message",
 * business errors as state false with a message, the token of Users/login in Authorization.
 */
public final class StubServer {
    /** One API call: reads the request, returns the reply body. */
    interface Handler {
        JsonElement handle(Req r);
    }

    /** A business refusal, answered as HTTP 200 with state false and this message. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message, null, false, false);
        }
    }

    /** A file part of a multipart request. */
    static final class Upload {
        final String field, filename;
        final byte[] data;

        Upload(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    /** A parsed request: path, text parameters (form, multipart text parts, top-level JSON values), uploads, JSON body, viewer. */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> uploads = new ArrayList<>();
        JsonObject json = new JsonObject();
        long viewer;
        String token = "";

        Req(String path) {
            this.path = path;
        }

        boolean has(String k) {
            return params.containsKey(k);
        }

        String s(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        double d(String k) {
            try {
                return has(k) && !s(k).isEmpty() ? Double.parseDouble(s(k)) : 0;
            } catch (NumberFormatException e) {
                throw new Refusal("Invalid value for " + k + ".");
            }
        }

        long l(String k) {
            double v = d(k);
            if (v != Math.rint(v)) throw new Refusal("Invalid value for " + k + ".");
            return (long) v;
        }

        int i(String k, int def) {
            return has(k) ? (int) l(k) : def;
        }

        /** The path segment after the route's prefix, e.g. seg(0) of "Likes/like/post/5/add" under "Likes/like/" is "post". */
        String seg(String prefix, int n) {
            String[] s = path.substring(prefix.length()).split("/");
            return n < s.length ? s[n] : "";
        }

        /** The logged-in user's id, or a refusal asking to log in. */
        long need() {
            if (viewer == 0) throw new Refusal("Please log in first.");
            return viewer;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        http = HttpServer.create();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        UserHandlers.register(this);
        PlaceHandlers.register(this);
        FeedHandlers.register(this);
        http.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** Starts a server on 127.0.0.1 with the seed loaded; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            try {
                s.store.base = s.baseUrl();
                s.reset();
            } catch (RuntimeException e) {
                s.stop();
                throw e;
            }
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the seed: every change, session and upload is dropped. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** The last activation code "sent" by SMS to this mobile (null if none is pending). */
    public String activationCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("tortavex.stub.port", 8080);
        StubServer s = start(port);
        System.out.println("Stub API server listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- routing

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    void onPrefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    private Handler route(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        String best = null;
        for (String p : prefixes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : prefixes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            if (ex.getRequestMethod().equals("GET") && (path.startsWith("share/") || path.startsWith("mag/post/")
                    || path.startsWith("OnlinePayments/pay/"))) {
                String html;
                synchronized (store) {
                    html = FeedHandlers.html(this, path);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body><p>Not found.</p></body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = route(path);
            if (h == null) {
                sendJson(ex, 404, fail("Unknown endpoint " + path));
                return;
            }
            JsonElement out;
            synchronized (store) {
                try {
                    out = h.handle(parse(ex, path, body));
                } catch (Refusal e) {
                    out = fail(e.getMessage());
                }
            }
            sendJson(ex, 200, out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex, String path, byte[] body) {
        Req r = new Req(path);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(r, query);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/form-data")) {
            multipart(r, body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(r, new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> kv : r.json.entrySet()) {
                    if (kv.getValue().isJsonPrimitive()) r.params.put(kv.getKey(), kv.getValue().getAsString());
                }
            }
        }
        List<String> auth = ex.getRequestHeaders().get("Authorization");
        if (auth != null) {
            for (String a : auth) {
                String t = a.trim().replaceFirst("^Bearer ", "");
                Long id = store.tokens.get(t);
                if (id != null && store.find("users", id) != null) {
                    r.viewer = id;
                    r.token = t;
                    break;
                }
            }
        }
        return r;
    }

    private static void form(Req r, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            r.params.put(k, v);
        }
    }

    /** Splits a multipart/form-data body on its boundary: text parts go to params, file parts to uploads. */
    private static void multipart(Req r, byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new Refusal("Multipart request without a boundary.");
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                r.uploads.add(new Upload(field, file.group(1), content));
            } else {
                r.params.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            data = store.files.get(name);
            type = store.fileTypes.get(name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, data);
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    // ---------------------------------------------------------------- envelope

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", true);
        o.addProperty("message", message);
        return o;
    }

    /** A refusal; "items" is empty so that list screens, which add the items without checking state, do not fail. */
    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", false);
        o.addProperty("message", message);
        o.add("items", new JsonArray());
        return o;
    }

    static JsonObject items(JsonArray items) {
        JsonObject o = ok("");
        o.add("items", items);
        return o;
    }

    /** One page of rows: page from 1, limit 30 unless sent; a page past the end is empty. */
    static <T> JsonArray page(Req r, List<T> rows, Function<T, JsonElement> render) {
        long page = Math.max(1, r.has("page") ? r.l("page") : 1);
        long limit = r.has("limit") ? r.l("limit") : 30;
        if (limit < 1 || limit > 100) limit = 30;
        JsonArray a = new JsonArray();
        for (long i = (page - 1) * limit; i < rows.size() && i < page * limit; i++) a.add(render.apply(rows.get((int) i)));
        return a;
    }

    static <T> JsonArray all(List<T> rows, Function<T, JsonElement> render) {
        JsonArray a = new JsonArray();
        for (T t : rows) a.add(render.apply(t));
        return a;
    }
}
