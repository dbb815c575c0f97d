/*
 * Stand-in for the server side of the app's SignalR hub "updatesHub" (ASP.NET SignalR 2, client
 * protocol 1.3): negotiate, connect / reconnect / poll over long polling, send, abort, and the
 * server-to-client calls update(json) and delete(json). The webSockets and serverSentEvents
 * connects are refused with 400, so the client falls back to long polling.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Hub {
    static final String HUB_NAME = "updatesHub";
    /** A poll is held at most this long: below the client's 15 s read timeout. */
    static final long HOLD_MS = 10_000;
    /** How long a connect or reconnect waits before its reply. */
    static final long CONNECT_REPLY_MS = 250;
    /** A connection not polled for this long is dropped. */
    static final long IDLE_MS = 60_000;

    private static final class Conn {
        final String token = UUID.randomUUID().toString(), id = UUID.randomUUID().toString(), userId;
        final List<JsonObject> queue = new ArrayList<>();
        long cursor, lastSeen = System.currentTimeMillis();
        boolean polling, closed;

        Conn(String userId) { this.userId = userId; }
    }

    private final Map<String, Conn> conns = new ConcurrentHashMap<>();

    Res handle(Req r, Api api) {
        String op = r.path.substring("/signalr/".length());
        switch (op) {
            case "negotiate": {
                String userId = api.read(() -> Api.str(api.userOf(r), "id"));
                checkHubs(r.q("connectionData"));
                if (!"1.3".equals(r.q("clientProtocol"))) throw StubServer.bad("Unsupported client protocol " + r.q("clientProtocol"));
                Conn c = new Conn(userId);
                conns.put(c.token, c);
                JsonObject o = new JsonObject();
                o.addProperty("Url", "/signalr");
                o.addProperty("ConnectionToken", c.token);
                o.addProperty("ConnectionId", c.id);
                // signalr4j 2.0.4 needs a number here (null fails HeartbeatMonitor.start); every poll reply,
                // at most HOLD_MS apart, counts as a keep-alive.
                o.addProperty("KeepAliveTimeout", 2 * HOLD_MS / 1000.0);
                o.addProperty("DisconnectTimeout", IDLE_MS / 1000.0);
                o.addProperty("TryWebSockets", false);
                o.addProperty("ProtocolVersion", "1.3");
                o.addProperty("TransportConnectTimeout", 5.0);
                o.addProperty("LongPollDelay", 0.0);
                return Res.json(200, o);
            }
            case "connect":
            case "reconnect": {
                Conn c = conn(r);
                if (!"longPolling".equals(r.q("transport")))
                    throw StubServer.bad("Transport " + r.q("transport") + " is not served; use longPolling");
                // Answered after a network's delay: signalr4j marks the connection connected just
                // after sending this request, and polls on only if the reply comes after that.
                try {
                    Thread.sleep(CONNECT_REPLY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                synchronized (c) {
                    c.lastSeen = System.currentTimeMillis();
                    JsonObject o = drain(c);
                    if (op.equals("connect")) o.addProperty("S", 1);
                    return Res.json(200, o);
                }
            }
            case "poll": {
                Conn c = conn(r);
                synchronized (c) {
                    c.polling = true;
                    long end = System.currentTimeMillis() + HOLD_MS;
                    try {
                        for (long left = HOLD_MS; c.queue.isEmpty() && !c.closed && left > 0; left = end - System.currentTimeMillis())
                            c.wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    c.polling = false;
                    c.lastSeen = System.currentTimeMillis();
                    JsonObject o = drain(c);
                    if (c.closed) o.addProperty("D", true);
                    return Res.json(200, o);
                }
            }
            case "send": {
                conn(r);
                String data = StubServer.form(r.text()).get("data");
                JsonObject inv;
                try {
                    inv = JsonParser.parseString(data == null ? "" : data).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw StubServer.bad("Malformed hub invocation");
                }
                // updatesHub offers no server methods: every invocation is answered with an error result.
                JsonObject o = new JsonObject();
                o.add("I", inv.get("I"));
                o.addProperty("E", "'" + (inv.has("M") ? inv.get("M").getAsString() : "") + "' method could not be resolved.");
                return Res.json(200, o);
            }
            case "abort": {
                Conn c = conns.remove(tokenOf(r));
                if (c != null) close(c);
                return new Res(200, "text/plain", new byte[0]);
            }
            default:
                throw StubServer.notFound("No such SignalR request: " + op);
        }
    }

    /** Queues {@code method}(items as one JSON string) on every connection of the user and wakes their polls. */
    void push(String userId, String method, JsonArray items) {
        if (userId == null || items.size() == 0) return;
        JsonObject m = new JsonObject();
        m.addProperty("H", HUB_NAME);
        m.addProperty("M", method);
        JsonArray args = new JsonArray();
        args.add(items.toString());
        m.add("A", args);
        long now = System.currentTimeMillis();
        for (Conn c : conns.values()) {
            synchronized (c) {
                if (c.closed || (!c.polling && now - c.lastSeen > IDLE_MS)) {
                    conns.remove(c.token);
                    continue;
                }
                if (!c.userId.equals(userId)) continue;
                c.queue.add(m.deepCopy());
                c.notifyAll();
            }
        }
    }

    int count(String userId) {
        int n = 0;
        for (Conn c : conns.values()) if (c.userId.equals(userId) && !c.closed) n++;
        return n;
    }

    void closeAll() {
        for (Conn c : conns.values()) close(c);
        conns.clear();
    }

    private static void close(Conn c) {
        synchronized (c) {
            c.closed = true;
            c.notifyAll();
        }
    }

    private static JsonObject drain(Conn c) {
        if (!c.queue.isEmpty()) c.cursor++;
        JsonObject o = new JsonObject();
        o.addProperty("C", String.valueOf(c.cursor));
        JsonArray m = new JsonArray();
        c.queue.forEach(m::add);
        c.queue.clear();
        o.add("M", m);
        return o;
    }

    private static String tokenOf(Req r) {
        String t = r.q("connectionToken");
        if (t == null || t.isEmpty()) throw StubServer.bad("Missing connectionToken");
        return t;
    }

    private Conn conn(Req r) {
        Conn c = conns.get(tokenOf(r));
        if (c == null || c.closed) throw StubServer.bad("Unknown or closed connection");
        return c;
    }

    private static void checkHubs(String connectionData) {
        try {
            for (JsonElement e : JsonParser.parseString(connectionData).getAsJsonArray()) {
                String name = e.getAsJsonObject().get("name").getAsString();
                if (!name.equalsIgnoreCase(HUB_NAME)) throw StubServer.bad("'" + name + "' Hub could not be resolved.");
            }
        } catch (ApiError e) {
            throw e;
        } catch (RuntimeException e) {
            throw StubServer.bad("Malformed connectionData");
        }
    }
}
