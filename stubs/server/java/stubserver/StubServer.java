/*
 * Stand-in for the app's own servers (the Global host and the Task System host), which cannot be
 * had here. One plain JDK HTTP server answers every call of the app's API:
 *   /api/enterprises/deployments, /api/v1/... (the REST API, class Api),
 *   /signalr/... (the ASP.NET SignalR 2 hub "updatesHub", protocol 1.3, long polling; class Hub),
 *   /media/... (uploaded and seeded files) and /Account/... (forgot / change password pages).
 * State is kept in memory, seeded from stubs/server/seed.json.
 *
 * Alone:      java -cp <gson.jar>:<classes> stubserver.StubServer [port] [seed.json]
 * In-process: StubServer s = StubServer.start(0, Path.of("stubs/server/seed.json")); ... s.stop();
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class StubServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Api api;
    final Hub hub;

    private StubServer(int port, Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(pool);
        hub = new Hub();
        api = new Api(this, Files.readString(seed == null ? Paths.get("stubs/server/seed.json") : seed));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on {@code port} (0 = a free port) with the state of {@code seed} (null = stubs/server/seed.json). */
    public static StubServer start(int port, Path seed) {
        try {
            return new StubServer(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException("Stub server failed to start: " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("Stub server listening on " + s.baseUrl() + " (app host setting: " + s.hostPort() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        hub.closeAll();
        http.stop(0);
        pool.shutdownNow();
    }

    /** {@code http://127.0.0.1:<port>}: where a local client reaches the server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The host[:port] the server hands out as addressUrl (seed setting publicHost, else 127.0.0.1:port). */
    public String hostPort() {
        return api.publicHost();
    }

    // ---- accessors for tests: read and change the state (copies without server-only keys) ----

    public JsonObject task(String id) { return api.read(() -> Api.pub(api.tasks.get(id))); }

    public JsonObject bundle(String id) { return api.read(() -> Api.pub(api.bundles.get(id))); }

    /** The user whose primaryEmail is {@code email}, as its profile. */
    public JsonObject user(String email) { return api.read(() -> Api.pub(api.userByEmail(email))); }

    /** The open or closed transactions of the wallet of the user with {@code email}, newest first. */
    public JsonArray transactions(String email, boolean open) {
        return api.read(() -> Api.pubAll(api.walletTransactions(api.userByEmail(email), open)));
    }

    public JsonArray traces(String email) { return api.read(() -> api.traces(api.userByEmail(email)).deepCopy()); }

    /** The request with which the action was performed on the task, shift or point {@code referenceId}, or null. */
    public JsonObject performed(String actionId, String referenceId) {
        return api.read(() -> api.applied.containsKey(actionId + "|" + referenceId)
                ? api.applied.get(actionId + "|" + referenceId).getAsJsonObject("request").deepCopy() : null);
    }

    /** Bytes of a stored file (upload, photo, receipt), or null. */
    public byte[] file(String id) { return api.read(() -> api.files.containsKey(id) ? api.files.get(id).bytes : null); }

    public void setVersions(String latest, String minimum) {
        api.write(() -> { api.settings.addProperty("latestVersion", latest); api.settings.addProperty("minimumVersion", minimum); });
    }

    /** Changes a task on the server side (like an operator would), bumps it and its bundle, and pushes update 10 and 20. */
    public void changeTask(String taskId, Consumer<JsonObject> change) { api.write(() -> api.changeTask(taskId, change)); }

    /** Changes a bundle (its shift, points, life cycles) on the server side, bumps it and pushes update 20. */
    public void changeBundle(String bundleId, Consumer<JsonObject> change) { api.write(() -> api.changeBundle(bundleId, change)); }

    /** Takes a task away from its bundle and user, and pushes delete 10 and update 20. */
    public void removeTask(String taskId) { api.write(() -> api.removeTask(taskId)); }

    /** Pushes {@code method} ("update" or "delete") with the SignalRUpdate elements {@code items} to the user's hub connections. */
    public void push(String email, String method, JsonArray items) {
        String userId = api.read(() -> Api.str(api.userByEmail(email), "id"));
        hub.push(userId, method, items);
    }

    /** Number of open hub connections of the user with {@code email}. */
    public int hubConnections(String email) {
        return hub.count(api.read(() -> Api.str(api.userByEmail(email), "id")));
    }

    // ---- HTTP plumbing ----

    /** An error answered with the body {code, type, message}. */
    static final class ApiError extends RuntimeException {
        final int status, code;
        final String type;

        ApiError(int status, int code, String type, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.type = type;
        }

        JsonObject body() {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("type", type);
            o.addProperty("message", getMessage());
            return o;
        }
    }

    static ApiError bad(String message) { return new ApiError(400, 400001, "BadRequest", message); }

    static ApiError notFound(String message) { return new ApiError(404, 404001, "NotFound", message); }

    static ApiError forbidden(String message) { return new ApiError(403, 403001, "Forbidden", message); }

    /** One request: method, path, decoded query, headers and body. */
    static final class Req {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath();
            query = form(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }

        String q(String key) { return query.get(key); }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String text() { return new String(body, StandardCharsets.UTF_8); }

        JsonElement json() {
            try {
                JsonElement e = JsonParser.parseString(text());
                if (e == null || e.isJsonNull()) throw bad("Missing request body");
                return e;
            } catch (RuntimeException e) {
                if (e instanceof ApiError) throw e;
                throw bad("Malformed JSON: " + e.getMessage());
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw bad("The body must be a JSON object");
            return e.getAsJsonObject();
        }
    }

    /** A reply: status, content type, bytes and extra headers. */
    static final class Res {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Res json(int status, JsonElement e) {
            return new Res(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res html(int status, String html) {
            return new Res(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        Req r = null;
        try {
            r = new Req(ex);
            if (r.path.startsWith("/signalr/")) res = hub.handle(r, api);
            else if (r.path.startsWith("/api/")) res = Res.json(200, api.handle(r));
            else if (r.path.startsWith("/media/")) res = media(r.path.substring(7));
            else if (r.path.startsWith("/Account/")) res = api.account(r);
            else throw notFound("No such path: " + r.path);
        } catch (ApiError e) {
            res = Res.json(e.status, e.body());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.json(500, new ApiError(500, 500001, "ServerError", String.valueOf(e.getMessage())).body());
        }
        if (r != null && r.path.startsWith("/api/")) api.versionHeaders(r.header("ClientApp"), res.headers);
        try {
            ex.getResponseHeaders().set("Content-Type", res.type);
            res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            boolean empty = res.bytes.length == 0 || "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(res.status, empty ? -1 : res.bytes.length);
            if (!empty) try (OutputStream out = ex.getResponseBody()) { out.write(res.bytes); }
        } finally {
            ex.close();
        }
    }

    private Res media(String id) {
        Api.StoredFile f = api.read(() -> api.files.get(id));
        if (f == null) throw notFound("No such file: " + id);
        return new Res(200, f.contentType, f.bytes);
    }

    // ---- small helpers ----

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static String iso(long millis) { return ISO.format(Instant.ofEpochMilli(millis)); }

    /** Milliseconds of an ISO-8601 date-time (with or without fraction, Z or offset); 0 when absent or unparsable. */
    static long millis(String iso) {
        if (iso == null || iso.isEmpty()) return 0;
        try {
            return OffsetDateTime.parse(iso, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name, filename, contentType;
        byte[] bytes;
    }

    static List<Part> multipart(Req r) {
        String ct = r.header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) throw bad("Expected multipart/form-data with a boundary");
        String boundary = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(r.body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < r.body.length && r.body[start] == '-' && r.body[start + 1] == '-') break;
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(r.body, delim, start);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(r.body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int end = next - 2; // the CRLF before the delimiter
            p.bytes = java.util.Arrays.copyOfRange(r.body, headEnd + 4, Math.max(headEnd + 4, end));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
