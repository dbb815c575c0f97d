/*
 * Stand-in for the app's REST API: the 33 endpoints of
 * the Global host (/api/enterprises/deployments) and the Task System host (/api/v1/...), the
 * forgot / change password pages, and the state they read and change, seeded from seed.json.
 * Keys starting with "_" in the state are the server's own (passwords, owners, action outcomes,
 * shift stages, messages) and are never sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {

    static final class StoredFile {
        final String contentType, name, uploaderId, createdAt;
        final byte[] bytes;

        StoredFile(byte[] bytes, String contentType, String name, String uploaderId) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.name = name;
            this.uploaderId = uploaderId;
            this.createdAt = StubServer.iso(System.currentTimeMillis());
        }
    }

    /** Task action endpoints: path kind -> {action type, payload key}. */
    private static final Map<String, Object[]> ACTIONS = Map.of(
            "confirm", new Object[]{10, "confirmationAction"},
            "photo", new Object[]{20, "photoAction"},
            "photoSign", new Object[]{30, "photoSignAction"},
            "userInput", new Object[]{40, "userInputAction"},
            "multi", new Object[]{50, "multiAction"},
            "selectInput", new Object[]{70, "selectAndInputAction"},
            "customProperty", new Object[]{80, "customPropertyAction"},
            "cashCollection", new Object[]{90, "cashCollectionAction"},
            "customerSatisfaction", new Object[]{100, "customerSatisfactionAction"});
    private static final Pattern BUCKETS = Pattern.compile("networks/([^/]+)/buckets");
    private static final Set<Integer> FINAL = Set.of(3, 4, 5, 8);

    private final StubServer srv;
    final JsonObject settings;
    final List<JsonObject> enterprises = new ArrayList<>(), transactions = new ArrayList<>(), deposits = new ArrayList<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>(), networks = new LinkedHashMap<>(), buckets = new LinkedHashMap<>(),
            bundles = new LinkedHashMap<>(), tasks = new LinkedHashMap<>(), registers = new LinkedHashMap<>(),
            tokens = new HashMap<>(), applied = new LinkedHashMap<>();
    final Map<String, JsonArray> traces = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** Hub calls of the current request, sent once it succeeds: "userId\nmethod" -> SignalRUpdate elements. */
    private final Map<String, JsonArray> pending = new LinkedHashMap<>();

    Api(StubServer srv, String seedText) {
        this.srv = srv;
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        seedText = seedText.replace("{today}", today.toString()).replace("{yesterday}", today.minusDays(1).toString())
                .replace("{tomorrow}", today.plusDays(1).toString());
        String host = str(JsonParser.parseString(seedText).getAsJsonObject().getAsJsonObject("settings"), "publicHost");
        JsonObject seed = JsonParser.parseString(seedText.replace("{base}", "http://" + publicHost(host))).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        seed.getAsJsonArray("enterprises").forEach(e -> enterprises.add(e.getAsJsonObject()));
        index(seed, "users", "id", users);
        index(seed, "networks", "staticId", networks);
        index(seed, "buckets", "id", buckets);
        index(seed, "bundles", "id", bundles);
        index(seed, "tasks", "id", tasks);
        index(seed, "registers", "id", registers);
        seed.getAsJsonArray("transactions").forEach(e -> transactions.add(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            files.put(str(f, "id"), new StoredFile(Base64.getMimeDecoder().decode(str(f, "base64")), str(f, "contentType"), str(f, "name"), null));
        }
    }

    private static void index(JsonObject seed, String key, String idKey, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(str(e.getAsJsonObject(), idKey), e.getAsJsonObject());
    }

    String publicHost() { return publicHost(str(settings, "publicHost")); }

    private String publicHost(String setting) {
        return setting == null || setting.isEmpty() ? "127.0.0.1:" + srv.port() : setting;
    }

    private String base() { return "http://" + publicHost(); }

    synchronized <T> T read(Supplier<T> s) { return s.get(); }

    synchronized void write(Runnable r) {
        try {
            r.run();
            flush();
        } finally {
            pending.clear();
        }
    }

    // ---- routing ----

    synchronized JsonElement handle(Req r) {
        try {
            JsonElement out = route(r);
            flush();
            return out;
        } finally {
            pending.clear();
        }
    }

    private JsonElement route(Req r) {
        if (r.path.equals("/api/enterprises/deployments") && r.method.equals("GET")) return deployments(r);
        if (!r.path.startsWith("/api/v1/")) throw StubServer.notFound("No such endpoint: " + r.path);
        String rest = r.path.substring(8);
        switch (r.method + " " + rest) {
            case "GET enterprise/profile": return enterpriseProfile(r);
            case "POST auth/login": return login(r);
            case "GET profile": return pub(userOf(r));
            case "PUT profile/photo": return profilePhoto(r, userOf(r));
            case "GET network/settings": return networkSettings(r, userOf(r));
            case "POST bundles/sync": return syncBundles(r, userOf(r));
            case "POST bundles/byIds": return bundlesByIds(r, userOf(r));
            case "POST tasks/sync": return syncTasks(r, userOf(r));
            case "POST tasks/byIds": return tasksByIds(r, userOf(r));
            case "GET messages": return messages(r, userOf(r));
            case "POST messages": return postMessage(r, userOf(r));
            case "POST files": return upload(r, userOf(r));
            case "POST shifts/lifecycle": return shiftAction(r, userOf(r));
            case "POST locations/open": return locationAction(r, userOf(r), true);
            case "POST locations/close": return locationAction(r, userOf(r), false);
            case "GET tracking/status": return trackingStatus(userOf(r));
            case "POST tracking/locations": return trace(r, userOf(r));
            case "GET wallet/balance": return balance(userOf(r));
            case "GET wallet/registers": return pubAll(registers.values());
            case "GET wallet/transactions/open": return transactionsPage(r, userOf(r), true);
            case "GET wallet/transactions/closed": return transactionsPage(r, userOf(r), false);
            case "POST wallet/deposits": return deposit(r, userOf(r));
            default:
        }
        Matcher m = BUCKETS.matcher(rest);
        if (m.matches() && r.method.equals("GET")) return buckets(m.group(1), userOf(r));
        if (rest.startsWith("actions/") && r.method.equals("POST") && ACTIONS.containsKey(rest.substring(8))) {
            Object[] a = ACTIONS.get(rest.substring(8));
            return taskAction(r, userOf(r), (Integer) a[0], (String) a[1]);
        }
        throw StubServer.notFound("No such endpoint: " + r.method + " " + r.path);
    }

    // ---- auth, enterprise, profile, network, buckets ----

    JsonObject userOf(Req r) {
        String h = r.header("Authorization");
        if (h == null || h.isBlank()) throw unauthorized("The access token is missing.");
        String id = h.trim();
        if (id.indexOf(' ') > 0) id = id.substring(id.indexOf(' ') + 1).trim();
        JsonObject t = tokens.get(id);
        if (t == null) throw unauthorized("The access token is not valid.");
        if (t.get("issuedAt").getAsLong() + t.get("expiresIn").getAsLong() * 1000 < System.currentTimeMillis())
            throw unauthorized("The access token has expired.");
        return users.get(str(t, "userId"));
    }

    private static ApiError unauthorized(String message) { return new ApiError(401, 401001, "Unauthorized", message); }

    private JsonObject enterprise(String name) {
        if (name == null || name.isBlank()) throw StubServer.bad("Missing enterprise name");
        for (JsonObject e : enterprises) {
            if (name.trim().equalsIgnoreCase(str(e.getAsJsonObject("enterpriseProfile"), "domain"))
                    || name.trim().equalsIgnoreCase(str(e, "name"))) return e;
        }
        throw StubServer.notFound("Enterprise '" + name + "' was not found.");
    }

    private static String domain(JsonObject enterprise) { return str(enterprise.getAsJsonObject("enterpriseProfile"), "domain"); }

    private JsonElement deployments(Req r) {
        JsonObject e = enterprise(r.q("domainName"));
        String hint = r.q("hint") == null || r.q("hint").isEmpty() ? "PROD" : r.q("hint").toUpperCase();
        JsonObject deployments = e.getAsJsonObject("_deployments");
        if (!deployments.has(hint)) throw StubServer.notFound("Enterprise '" + str(e, "name") + "' has no " + hint + " deployment.");
        String address = deployments.get(hint).isJsonNull() ? publicHost() : deployments.get(hint).getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("type", hint);
        o.addProperty("addressUrl", address);
        return o;
    }

    private JsonElement enterpriseProfile(Req r) { return pub(enterprise(r.q("uniqueName"))); }

    private JsonElement login(Req r) {
        JsonObject b = r.obj();
        String username = reqStr(b, "username"), password = reqStr(b, "password");
        String domain = domain(enterprise(reqStr(b, "enterpriseUniqueName")));
        JsonObject u = null;
        for (JsonObject c : users.values())
            if (username.trim().equalsIgnoreCase(str(c, "primaryEmail")) && domain.equals(str(c, "_enterprise"))) u = c;
        if (u == null || !password.equals(str(u, "_password")))
            throw new ApiError(400, 104001, "InvalidCredentials", "The user name or password is incorrect.");
        if (u.has("_mustChangePassword") && u.get("_mustChangePassword").getAsBoolean())
            throw new ApiError(403, 104002, "PasswordChangeRequired", "You must change your password before signing in.");
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject t = new JsonObject();
        t.addProperty("userId", str(u, "id"));
        t.addProperty("issuedAt", System.currentTimeMillis());
        t.add("expiresIn", settings.get("tokenExpiresIn"));
        tokens.put(id, t);
        JsonObject token = new JsonObject();
        token.addProperty("id", id);
        token.addProperty("type", "Bearer");
        token.add("expiresIn", settings.get("tokenExpiresIn"));
        token.addProperty("enterpriseUniqueName", domain);
        JsonObject o = new JsonObject();
        o.add("token", token);
        o.add("userProfile", pub(u));
        JsonArray nets = new JsonArray();
        nets.add(pub(networks.get(networkOf(u))));
        o.add("networkSettings", nets);
        return o;
    }

    private static String networkOf(JsonObject u) { return str(u.getAsJsonObject("operatorNetwork"), "id"); }

    private JsonElement profilePhoto(Req r, JsonObject u) {
        JsonObject b = r.obj();
        String fid = storeFile(decode(reqStr(b, "photo")), "image/jpeg", "profile-" + str(u, "id") + ".jpg", u);
        u.addProperty("profileImage", base() + "/media/" + fid);
        push(str(u, "id"), "update", 30, str(u, "id"), bump(u, "updatedAt"));
        return pub(u);
    }

    private JsonElement networkSettings(Req r, JsonObject u) {
        String id = r.q("staticNetworkId");
        if (id == null || id.isEmpty()) throw StubServer.bad("Missing staticNetworkId");
        return pub(ownNetwork(id, u));
    }

    private JsonObject ownNetwork(String id, JsonObject u) {
        JsonObject n = networks.get(id);
        if (n == null) throw StubServer.notFound("Network " + id + " was not found.");
        if (!id.equals(networkOf(u))) throw StubServer.forbidden("Network " + id + " is not the user's network.");
        return n;
    }

    private JsonElement buckets(String networkId, JsonObject u) {
        ownNetwork(networkId, u);
        JsonArray a = new JsonArray();
        for (JsonObject b : buckets.values()) if (networkId.equals(str(b, "_networkId"))) a.add(pub(b));
        return a;
    }

    // ---- bundles and tasks ----

    private JsonObject ownBundle(String id, JsonObject u) {
        JsonObject b = bundles.get(id);
        if (b == null) throw StubServer.notFound("Bundle " + id + " was not found.");
        if (!str(u, "id").equals(str(b, "_userId"))) throw StubServer.forbidden("Bundle " + id + " is not the user's.");
        return b;
    }

    private boolean sees(JsonObject u, JsonObject task) {
        JsonObject b = task == null ? null : bundles.get(str(task, "bundleId"));
        return b != null && str(u, "id").equals(str(b, "_userId"));
    }

    private JsonObject ownTask(String id, JsonObject u) {
        JsonObject t = tasks.get(id);
        if (t == null) throw StubServer.notFound("Task " + id + " was not found.");
        if (!sees(u, t)) throw StubServer.forbidden("Task " + id + " is not the user's.");
        return t;
    }

    private static long updated(JsonObject bundle) { return StubServer.millis(str(bundle.getAsJsonObject("timestamps"), "updatedUtc")); }

    /** Splits the owned resources against the client's {id -> lastUpdate}: created, changed (newer) and deleted ids. */
    private static JsonObject diff(Collection<JsonObject> own, Map<String, String> existing, java.util.function.ToLongFunction<JsonObject> age,
                                   String createdKey, String changedKey, String deletedKey) {
        JsonArray created = new JsonArray(), changed = new JsonArray(), deleted = new JsonArray();
        Set<String> ids = new HashSet<>();
        for (JsonObject x : own) {
            String id = str(x, "id");
            ids.add(id);
            if (!existing.containsKey(id)) created.add(pub(x));
            else if (age.applyAsLong(x) > StubServer.millis(existing.get(id))) changed.add(pub(x));
        }
        for (String id : existing.keySet()) if (!ids.contains(id)) deleted.add(id);
        JsonObject o = new JsonObject();
        o.add(changedKey, changed);
        o.add(createdKey, created);
        o.add(deletedKey, deleted);
        return o;
    }

    private static Map<String, String> existing(JsonObject body, String key, String idKey) {
        Map<String, String> m = new LinkedHashMap<>();
        if (body.has(key) && body.get(key).isJsonArray())
            for (JsonElement e : body.getAsJsonArray(key)) m.put(str(e.getAsJsonObject(), idKey), str(e.getAsJsonObject(), "lastUpdate"));
        return m;
    }

    private JsonElement syncBundles(Req r, JsonObject u) {
        JsonObject b = r.obj();
        String bucketId = reqStr(b, "bucketId");
        JsonObject bucket = buckets.get(bucketId);
        if (bucket == null) throw StubServer.notFound("Bucket " + bucketId + " was not found.");
        if (!networkOf(u).equals(str(bucket, "_networkId"))) throw StubServer.forbidden("Bucket " + bucketId + " is not in the user's network.");
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject x : bundles.values())
            if (bucketId.equals(str(x, "bucketId")) && str(u, "id").equals(str(x, "_userId"))) own.add(x);
        return diff(own, existing(b, "existingBundles", "bundleId"), Api::updated, "createdBundles", "changedBundles", "deletedBundles");
    }

    private JsonElement syncTasks(Req r, JsonObject u) {
        JsonObject b = r.obj();
        String bundleId = reqStr(b, "bundleId");
        ownBundle(bundleId, u);
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject t : tasks.values()) if (bundleId.equals(str(t, "bundleId"))) own.add(t);
        return diff(own, existing(b, "existingTasks", "taskId"), t -> StubServer.millis(str(t, "updatedUtc")), "createdTasks", "updatedTasks", "deletedTasks");
    }

    private static List<String> idList(JsonElement e) {
        if (e.isJsonObject() && e.getAsJsonObject().has("null")) e = e.getAsJsonObject().get("null");
        if (!e.isJsonArray()) throw StubServer.bad("Expected an array of ids");
        return strings(e);
    }

    private JsonElement bundlesByIds(Req r, JsonObject u) {
        JsonArray a = new JsonArray();
        for (String id : idList(r.json())) {
            JsonObject b = bundles.get(id);
            if (b != null && str(u, "id").equals(str(b, "_userId"))) a.add(pub(b));
        }
        return a;
    }

    private JsonElement tasksByIds(Req r, JsonObject u) {
        JsonArray a = new JsonArray();
        for (String id : idList(r.json())) if (sees(u, tasks.get(id))) a.add(pub(tasks.get(id)));
        return a;
    }

    private List<JsonObject> pointsOf(JsonObject bundle, String taskId) {
        List<JsonObject> ps = new ArrayList<>();
        for (JsonElement p : bundle.getAsJsonArray("points"))
            if (strings(p.getAsJsonObject().get("taskIds")).contains(taskId)) ps.add(p.getAsJsonObject());
        return ps;
    }

    private String bumpTask(JsonObject t) {
        String v = bump(t, "updatedUtc");
        push(str(bundles.get(str(t, "bundleId")), "_userId"), "update", 10, str(t, "id"), v);
        return v;
    }

    private void bumpBundle(JsonObject b, boolean snapshot) {
        if (!b.has("timestamps")) b.add("timestamps", new JsonObject());
        String v = bump(b.getAsJsonObject("timestamps"), "updatedUtc");
        if (snapshot) b.addProperty("snapshotVersion", (b.has("snapshotVersion") ? b.get("snapshotVersion").getAsInt() : 0) + 1);
        push(str(b, "_userId"), "update", 20, str(b, "id"), v);
    }

    // ---- task actions ----

    private JsonElement taskAction(Req r, JsonObject u, int type, String key) {
        JsonObject b = r.obj();
        String actionId = reqStr(b, "actionId");
        if (b.has("actionType") && b.get("actionType").getAsInt() != type)
            throw StubServer.bad("actionType " + b.get("actionType") + " does not belong to this endpoint (" + type + ")");
        if (!b.has(key) || !b.get(key).isJsonObject()) throw StubServer.bad("Missing " + key);
        JsonObject payload = b.getAsJsonObject(key);
        List<String> ids = strings(b.get("ids"));
        if (ids.isEmpty()) throw StubServer.bad("Missing ids");
        boolean locationLevel = b.has("locationLevelAction") && b.get("locationLevelAction").getAsBoolean();
        String hash = null;
        for (String id : ids) {
            JsonObject a = tasks.containsKey(id) ? findAction(tasks.get(id), actionId, null) : null;
            if (a != null && !str(a, "locationActionHash", "").isEmpty()) hash = str(a, "locationActionHash");
        }
        Map<String, JsonObject> apply = new LinkedHashMap<>(); // task id -> the action applied to it
        JsonArray failed = new JsonArray();
        int done = 0;
        for (String id : ids) {
            JsonObject t = tasks.get(id);
            if (t == null || !sees(u, t)) failed.add(id);
            else if (applied.containsKey(actionId + "|" + id)) done++;
            else {
                JsonObject a = findAction(t, actionId, locationLevel ? hash : null);
                if (a == null || a.get("type").getAsInt() != type) failed.add(id);
                else apply.put(id, a);
            }
        }
        if (done == ids.size()) throw alreadyPerformed();
        checkReferences(payload);

        Map<String, List<JsonObject>> excluded = new HashMap<>();
        if (payload.has("excludedLineItems"))
            for (JsonElement e : payload.getAsJsonArray("excludedLineItems"))
                excluded.computeIfAbsent(str(e.getAsJsonObject(), "taskId"), k -> new ArrayList<>()).add(e.getAsJsonObject());
        Map<String, JsonObject> changedBundles = new LinkedHashMap<>();
        JsonArray changedTasks = new JsonArray();
        for (Map.Entry<String, JsonObject> e : apply.entrySet()) {
            String taskId = e.getKey();
            JsonObject t = tasks.get(taskId), a = e.getValue();
            record(actionId + "|" + taskId, b, u);
            int status = a.has("_outcome") ? a.get("_outcome").getAsInt() : 3;
            for (JsonObject x : excluded.getOrDefault(taskId, List.of())) {
                status = 8;
                for (JsonElement li : t.has("lineItems") ? t.getAsJsonArray("lineItems") : new JsonArray()) {
                    JsonObject item = li.getAsJsonObject();
                    if (str(item, "id").equals(str(x, "lineItemId")))
                        item.addProperty("quantity", Math.max(0, item.get("quantity").getAsInt() - x.get("quantity").getAsInt()));
                }
            }
            t.addProperty("status", status);
            JsonArray actions = t.getAsJsonArray("actions");
            if (FINAL.contains(status)) t.add("actions", new JsonArray());
            else actions.remove(a);
            bumpTask(t);
            changedTasks.add(t);
            JsonObject bundle = bundles.get(str(t, "bundleId"));
            changedBundles.put(str(bundle, "id"), bundle);
            for (JsonObject p : pointsOf(bundle, taskId)) updatePointStatus(p);
        }
        List<JsonObject> entries = new ArrayList<>();
        if (type == 90 && payload.has("collectedEntries")) payload.getAsJsonArray("collectedEntries").forEach(x -> entries.add(x.getAsJsonObject()));
        if (type == 50 && payload.has("cashCollectionActions"))
            for (JsonElement sub : payload.getAsJsonArray("cashCollectionActions"))
                if (sub.getAsJsonObject().has("collectedEntries"))
                    sub.getAsJsonObject().getAsJsonArray("collectedEntries").forEach(x -> entries.add(x.getAsJsonObject()));
        for (JsonObject x : entries) {
            if (apply.containsKey(str(x, "taskId"))) addTransaction(u, tasks.get(str(x, "taskId")), x.getAsJsonObject("amount"));
        }
        changedBundles.values().forEach(x -> bumpBundle(x, true));

        JsonObject o = new JsonObject();
        JsonArray tasksOut = new JsonArray();
        changedTasks.forEach(t -> tasksOut.add(pub(t.getAsJsonObject())));
        o.add("changedTasks", tasksOut);
        o.add("createdTasks", new JsonArray());
        o.add("deletedTasks", new JsonArray());
        o.add("changedBundles", pubAll(changedBundles.values()));
        o.add("createdBundles", new JsonArray());
        o.add("deletedBundles", new JsonArray());
        o.add("failedTasks", failed);
        return o;
    }

    /** The task's action with {@code actionId}, or (location level) its exposed action with the same locationActionHash. */
    private static JsonObject findAction(JsonObject task, String actionId, String hash) {
        for (JsonElement e : task.getAsJsonArray("actions")) {
            JsonObject a = e.getAsJsonObject();
            if (actionId.equals(str(a, "id"))) return a;
            if (hash != null && hash.equals(str(a, "locationActionHash")) && a.has("exposeInLocation") && a.get("exposeInLocation").getAsBoolean())
                return a;
        }
        return null;
    }

    private void updatePointStatus(JsonObject point) {
        Set<Integer> statuses = new HashSet<>();
        for (String id : strings(point.get("taskIds"))) {
            JsonObject t = tasks.get(id);
            if (t == null) continue;
            int s = t.get("status").getAsInt();
            if (!FINAL.contains(s)) return;
            statuses.add(s);
        }
        if (!statuses.isEmpty()) point.addProperty("pointStatus", statuses.size() == 1 ? statuses.iterator().next() : 8);
    }

    private static ApiError alreadyPerformed() { return new ApiError(409, 409001, "AlreadyPerformed", "Action already performed"); }

    /** Every *Reference with success true must name a stored file. */
    private void checkReferences(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(this::checkReferences);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (x.getKey().endsWith("Reference") && x.getValue().isJsonObject()) {
                JsonObject ref = x.getValue().getAsJsonObject();
                if (ref.has("success") && ref.get("success").getAsBoolean() && !files.containsKey(str(ref, "id")))
                    throw new ApiError(400, 400002, "UnknownFileReference", "Unknown file reference '" + str(ref, "id") + "' in " + x.getKey());
            } else {
                checkReferences(x.getValue());
            }
        }
    }

    private void record(String key, JsonObject body, JsonObject u) {
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", str(u, "id"));
        rec.addProperty("receivedAt", StubServer.iso(System.currentTimeMillis()));
        rec.add("request", body.deepCopy());
        applied.put(key, rec);
    }

    // ---- shift and location actions ----

    private JsonObject bundleAndShift(JsonObject b, JsonObject u) {
        String bundleId = reqStr(b, "bundleId"), shiftId = reqStr(b, "shiftId");
        JsonObject bundle = bundles.get(bundleId);
        if (bundle == null || !str(u, "id").equals(str(bundle, "_userId"))) throw StubServer.notFound("Bundle " + bundleId + " was not found.");
        JsonObject shift = bundle.has("shift") && bundle.get("shift").isJsonObject() ? bundle.getAsJsonObject("shift") : null;
        if (shift == null || !shiftId.equals(str(shift, "id"))) throw StubServer.notFound("Shift " + shiftId + " was not found in bundle " + bundleId + ".");
        return bundle;
    }

    private JsonObject bundleReply(JsonObject bundle) {
        JsonObject o = new JsonObject();
        JsonArray changed = new JsonArray();
        changed.add(pub(bundle));
        o.add("changedBundles", changed);
        o.add("createdBundles", new JsonArray());
        o.add("deletedBundles", new JsonArray());
        return o;
    }

    private JsonElement shiftAction(Req r, JsonObject u) {
        JsonObject b = r.obj();
        String actionId = reqStr(b, "actionId");
        JsonObject bundle = bundleAndShift(b, u), shift = bundle.getAsJsonObject("shift");
        if (applied.containsKey(actionId + "|" + str(shift, "id"))) throw alreadyPerformed();
        JsonObject action = null;
        for (JsonElement e : shift.getAsJsonArray("actions")) if (actionId.equals(str(e.getAsJsonObject(), "id"))) action = e.getAsJsonObject();
        if (action == null) throw StubServer.bad("Action " + actionId + " is not offered by shift " + str(shift, "id") + ".");
        if (b.has("multiAction")) checkReferences(b.get("multiAction"));
        record(actionId + "|" + str(shift, "id"), b, u);
        if (action.has("_lock")) shift.add("lifeCycleLockActionExecution", action.get("_lock"));
        shift.add("actions", action.has("_next") ? action.getAsJsonArray("_next").deepCopy() : new JsonArray());
        bumpBundle(bundle, false);
        return bundleReply(bundle);
    }

    private JsonElement locationAction(Req r, JsonObject u, boolean open) {
        JsonObject b = r.obj();
        String actionId = reqStr(b, "actionId"), pointId = reqStr(b, "pointId");
        JsonObject bundle = bundleAndShift(b, u), point = null;
        for (JsonElement p : bundle.getAsJsonArray("points")) if (pointId.equals(str(p.getAsJsonObject(), "id"))) point = p.getAsJsonObject();
        if (point == null) throw StubServer.notFound("Point " + pointId + " was not found in bundle " + str(bundle, "id") + ".");
        JsonObject lc = point.has("lifeCycle") && point.get("lifeCycle").isJsonObject() ? point.getAsJsonObject("lifeCycle") : new JsonObject();
        JsonObject target = lc.has(open ? "openAction" : "closeAction") ? lc.getAsJsonObject(open ? "openAction" : "closeAction") : null;
        if (target == null || !actionId.equals(str(target, "id")))
            throw StubServer.bad("Action " + actionId + " does not " + (open ? "open" : "close") + " point " + pointId + ".");
        int state = open ? 20 : 30;
        if (applied.containsKey(actionId + "|" + pointId) || (lc.has("state") && lc.get("state").getAsInt() == state)) throw alreadyPerformed();
        if (b.has("multiAction")) checkReferences(b.get("multiAction"));
        record(actionId + "|" + pointId, b, u);
        String at = StubServer.millis(str(b, "executionDateTime")) > 0 ? str(b, "executionDateTime") : StubServer.iso(System.currentTimeMillis());
        lc.addProperty("state", state);
        lc.addProperty(open ? "openingTimeStamp" : "closingTimeStamp", at);
        bumpBundle(bundle, true);
        return bundleReply(bundle);
    }

    // ---- messages and files ----

    private JsonElement messages(Req r, JsonObject u) {
        String taskId = r.q("taskId");
        if (taskId == null || taskId.isEmpty()) throw StubServer.bad("Missing taskId");
        JsonObject t = ownTask(taskId, u);
        return t.has("_messages") ? t.getAsJsonArray("_messages").deepCopy() : new JsonArray();
    }

    private JsonElement postMessage(Req r, JsonObject u) {
        JsonObject b = r.obj();
        JsonObject t = ownTask(reqStr(b, "taskId"), u);
        JsonObject by = new JsonObject();
        by.addProperty("id", str(u, "id"));
        by.addProperty("name", str(u, "name"));
        by.addProperty("phoneNumber", str(u, "primaryPhone"));
        by.addProperty("photoUri", str(u, "profileImage"));
        JsonObject m = new JsonObject();
        m.addProperty("id", "msg-" + UUID.randomUUID());
        m.addProperty("createdAt", StubServer.iso(System.currentTimeMillis()));
        m.addProperty("text", reqStr(b, "text"));
        m.add("byUser", by);
        if (!t.has("_messages")) t.add("_messages", new JsonArray());
        t.getAsJsonArray("_messages").add(m);
        t.addProperty("messagesCounter", t.getAsJsonArray("_messages").size());
        t.add("lastMessage", m.deepCopy());
        bumpTask(t);
        JsonObject bundle = bundles.get(str(t, "bundleId"));
        for (JsonObject p : pointsOf(bundle, str(t, "id")))
            p.addProperty("messagesCounter", (p.has("messagesCounter") ? p.get("messagesCounter").getAsInt() : 0) + 1);
        bumpBundle(bundle, false);
        push(str(u, "id"), "update", 60, str(t, "id"), str(t, "updatedUtc"));
        return m;
    }

    private JsonElement upload(Req r, JsonObject u) {
        Part file = null;
        for (Part p : StubServer.multipart(r)) if ("files".equals(p.name) && file == null) file = p;
        if (file == null) throw StubServer.bad("Missing the file part 'files'");
        String type = file.contentType != null ? file.contentType : guessType(file.filename);
        JsonObject o = new JsonObject();
        o.addProperty("id", storeFile(file.bytes, type, file.filename, u));
        return o;
    }

    private static String guessType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    private String storeFile(byte[] bytes, String type, String name, JsonObject u) {
        String id = UUID.randomUUID().toString();
        files.put(id, new StoredFile(bytes, type, name, u == null ? null : str(u, "id")));
        return id;
    }

    private static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw StubServer.bad("Malformed base64 photo");
        }
    }

    // ---- tracking ----

    private JsonElement trackingStatus(JsonObject u) {
        JsonObject o = pub(u.getAsJsonObject("_tracking"));
        o.addProperty("currentDateTime", StubServer.iso(System.currentTimeMillis()));
        return o;
    }

    JsonArray traces(JsonObject u) { return traces.computeIfAbsent(str(u, "id"), k -> new JsonArray()); }

    private JsonElement trace(Req r, JsonObject u) {
        JsonObject b = r.obj();
        if (!b.has("geoCoordinates")) throw StubServer.bad("Missing geoCoordinates");
        traces(u).add(b);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    // ---- wallet ----

    private JsonObject wallet(JsonObject u) { return u.getAsJsonObject("_wallet"); }

    List<JsonObject> walletTransactions(JsonObject u, boolean open) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : transactions)
            if (str(wallet(u), "walletId").equals(str(t, "walletId")) && "open".equals(str(t, "_status")) == open) l.add(t);
        l.sort(Comparator.comparingLong((JsonObject t) -> StubServer.millis(str(t, "createdAt"))).reversed());
        return l;
    }

    private static double amountOf(JsonObject t) { return t.getAsJsonObject("amount").get("amount").getAsDouble(); }

    private JsonElement balance(JsonObject u) {
        double sum = 0;
        for (JsonObject t : walletTransactions(u, true)) sum += amountOf(t);
        JsonObject bal = new JsonObject();
        bal.addProperty("amount", Math.round(sum * 100) / 100.0);
        bal.addProperty("currency", str(wallet(u), "currency"));
        JsonObject o = new JsonObject();
        o.addProperty("walletId", str(wallet(u), "walletId"));
        o.add("balance", bal);
        return o;
    }

    private JsonElement transactionsPage(Req r, JsonObject u, boolean open) {
        int page = intQuery(r, "pageNumber", 1), per = intQuery(r, "recordsPerPage", 20);
        List<JsonObject> all = walletTransactions(u, open);
        int from = Math.min(all.size(), (page - 1) * per);
        return pubAll(all.subList(from, Math.min(all.size(), from + per)));
    }

    private static int intQuery(Req r, String key, int def) {
        if (r.q(key) == null || r.q(key).isEmpty()) return def;
        try {
            int v = Integer.parseInt(r.q(key));
            if (v >= 1) return v;
        } catch (NumberFormatException ignored) {
        }
        throw StubServer.bad(key + " must be a whole number from 1");
    }

    private void addTransaction(JsonObject u, JsonObject task, JsonObject amount) {
        JsonObject a = amount == null ? new JsonObject() : amount.deepCopy();
        if (!a.has("amount")) throw StubServer.bad("A collected entry has no amount");
        if (str(a, "currency") == null) a.addProperty("currency", str(wallet(u), "currency"));
        JsonObject t = new JsonObject();
        t.addProperty("id", "tx-" + UUID.randomUUID());
        t.addProperty("walletId", str(wallet(u), "walletId"));
        t.add("amount", a);
        t.addProperty("description", str(task, "primaryReferenceId", ""));
        t.addProperty("createdAt", StubServer.iso(System.currentTimeMillis()));
        t.addProperty("createdByUserId", str(u, "id"));
        t.addProperty("receiptPhotoUrl", "");
        t.addProperty("receiptNumber", "");
        t.addProperty("comments", "");
        t.addProperty("adjustment", false);
        t.add("restrictedRegisters", new JsonArray());
        t.addProperty("_status", "open");
        transactions.add(t);
        push(str(u, "id"), "update", 70, str(wallet(u), "walletId"), str(t, "createdAt"));
    }

    private JsonElement deposit(Req r, JsonObject u) {
        JsonObject b = r.obj();
        String registerId = reqStr(b, "registerId"), receipt = str(b, "receiptNumber", "");
        JsonObject reg = registers.get(registerId);
        if (reg == null) throw StubServer.notFound("Register " + registerId + " was not found.");
        if (!"BANK_ACCOUNT".equals(str(reg, "type"))) throw StubServer.bad("Register " + registerId + " does not take deposits.");
        if (receipt.isBlank()) throw StubServer.bad("The receipt number is missing.");
        List<String> ids = strings(b.get("transactionIds"));
        if (ids.isEmpty()) throw StubServer.bad("No transactions to deposit.");
        if (!b.has("amount") || !b.get("amount").isJsonObject() || !b.getAsJsonObject("amount").has("amount")) throw StubServer.bad("Missing amount");
        JsonObject amount = b.getAsJsonObject("amount");
        List<JsonObject> txs = new ArrayList<>();
        double sum = 0;
        for (String id : ids) {
            JsonObject t = null;
            for (JsonObject x : transactions) if (id.equals(str(x, "id"))) t = x;
            if (t == null) throw StubServer.notFound("Transaction " + id + " was not found.");
            if (!str(wallet(u), "walletId").equals(str(t, "walletId"))) throw StubServer.bad("Transaction " + id + " is not in your wallet.");
            if (!"open".equals(str(t, "_status"))) throw StubServer.bad("Transaction " + id + " is already deposited.");
            List<String> allowed = strings(t.get("restrictedRegisters"));
            if (!allowed.isEmpty() && !allowed.contains(registerId)) throw StubServer.bad("Transaction " + id + " cannot be deposited at " + str(reg, "name") + ".");
            if (!str(t.getAsJsonObject("amount"), "currency").equals(str(amount, "currency")))
                throw StubServer.bad("Transaction " + id + " is not in " + str(amount, "currency") + ".");
            sum += amountOf(t);
            txs.add(t);
        }
        if (Math.abs(sum - amount.get("amount").getAsDouble()) > 0.005)
            throw StubServer.bad("The amount " + amount.get("amount") + " does not match the transactions' total " + Math.round(sum * 100) / 100.0 + ".");
        String photo = str(b, "photo");
        String url = photo == null || photo.isEmpty() ? "" : base() + "/media/" + storeFile(decode(photo), "image/jpeg", "receipt-" + receipt + ".jpg", u);
        for (JsonObject t : txs) {
            t.addProperty("_status", "closed");
            t.addProperty("receiptNumber", receipt);
            t.addProperty("receiptPhotoUrl", url);
        }
        String depositId = "dep-" + UUID.randomUUID();
        JsonObject rec = b.deepCopy();
        rec.remove("photo");
        rec.addProperty("depositId", depositId);
        rec.addProperty("receiptPhotoUrl", url);
        rec.addProperty("userId", str(u, "id"));
        rec.addProperty("createdAt", StubServer.iso(System.currentTimeMillis()));
        deposits.add(rec);
        push(str(u, "id"), "update", 70, str(wallet(u), "walletId"), str(rec, "createdAt"));
        JsonObject o = new JsonObject();
        o.addProperty("depositId", depositId);
        JsonArray idsOut = new JsonArray();
        ids.forEach(idsOut::add);
        o.add("transactionIds", idsOut);
        return o;
    }

    // ---- server-side changes for tests ----

    void changeTask(String taskId, Consumer<JsonObject> change) {
        JsonObject t = tasks.get(taskId);
        if (t == null) throw new IllegalArgumentException("No task " + taskId);
        change.accept(t);
        bumpTask(t);
        bumpBundle(bundles.get(str(t, "bundleId")), true);
    }

    void changeBundle(String bundleId, Consumer<JsonObject> change) {
        JsonObject b = bundles.get(bundleId);
        if (b == null) throw new IllegalArgumentException("No bundle " + bundleId);
        change.accept(b);
        bumpBundle(b, true);
    }

    void removeTask(String taskId) {
        JsonObject t = tasks.remove(taskId);
        if (t == null) throw new IllegalArgumentException("No task " + taskId);
        JsonObject bundle = bundles.get(str(t, "bundleId"));
        for (JsonObject p : pointsOf(bundle, taskId)) {
            JsonArray left = new JsonArray();
            strings(p.get("taskIds")).stream().filter(id -> !id.equals(taskId)).forEach(left::add);
            p.add("taskIds", left);
        }
        push(str(bundle, "_userId"), "delete", 10, taskId, StubServer.iso(System.currentTimeMillis()));
        bumpBundle(bundle, true);
    }

    JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) if (email.equalsIgnoreCase(str(u, "primaryEmail"))) return u;
        throw new IllegalArgumentException("No user " + email);
    }

    // ---- hub pushes, update status headers ----

    private void push(String userId, String method, int type, String id, String lastModified) {
        if (userId == null) return;
        JsonArray items = pending.computeIfAbsent(userId + "\n" + method, k -> new JsonArray());
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject x = items.get(i).getAsJsonObject();
            if (id.equals(str(x, "id")) && x.get("resourceType").getAsInt() == type) items.remove(i);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("resourceType", type);
        o.addProperty("lastModifiedUtc", lastModified);
        items.add(o);
    }

    private void flush() {
        pending.forEach((k, items) -> srv.hub.push(k.substring(0, k.indexOf('\n')), k.substring(k.indexOf('\n') + 1), items));
        pending.clear();
    }

    /** X-App-Update-Status etc. from the ClientApp header ("Valnoro Courier-Android,<versionName>") against the configured versions. */
    synchronized void versionHeaders(String clientApp, Map<String, String> headers) {
        if (clientApp == null || clientApp.indexOf(',') < 0) return;
        String version = clientApp.substring(clientApp.lastIndexOf(',') + 1).trim();
        String latest = str(settings, "latestVersion"), minimum = str(settings, "minimumVersion");
        int status = compareVersions(version, minimum) < 0 ? 30 : compareVersions(version, latest) < 0 ? 20 : 0;
        if (status == 0) return;
        headers.put("X-App-Update-Status", String.valueOf(status));
        headers.put("X-App-Latest-Version", latest);
        headers.put("X-App-Update-Time-Left", status == 30 ? "0" : str(settings, "updateTimeLeftSeconds"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    // ---- /Account pages ----

    synchronized Res account(Req r) {
        String page = r.path.substring("/Account/".length());
        if (page.equals("ForgotPassword") && r.method.equals("GET"))
            return Res.html(200, html("Forgot password", "<p>Your password is reset by your administrator. If you know your current password, "
                    + "<a href=\"ChangePassword\">change it here</a>.</p>"));
        if (!page.equals("ChangePassword")) throw StubServer.notFound("No such page: " + r.path);
        if (r.method.equals("GET")) {
            String user = r.q("userName") == null ? "" : r.q("userName");
            return Res.html(200, html("Change password", "<form method=\"post\">"
                    + "<p><label>User name <input name=\"userName\" value=\"" + esc(user) + "\"></label></p>"
                    + "<p><label>Current password <input type=\"password\" name=\"oldPassword\"></label></p>"
                    + "<p><label>New password <input type=\"password\" name=\"newPassword\"></label></p>"
                    + "<p><button type=\"submit\">Change password</button></p></form>"));
        }
        Map<String, String> f = StubServer.form(r.text());
        String email = f.getOrDefault("userName", ""), neu = f.getOrDefault("newPassword", "");
        JsonObject u = null;
        for (JsonObject c : users.values()) if (email.trim().equalsIgnoreCase(str(c, "primaryEmail"))) u = c;
        if (u == null || !f.getOrDefault("oldPassword", "").equals(str(u, "_password")))
            return Res.html(400, html("Change password", "<p>The user name or current password is incorrect.</p>"));
        if (neu.isEmpty() || neu.equals(str(u, "_password")))
            return Res.html(400, html("Change password", "<p>Choose a new password that differs from the current one.</p>"));
        u.addProperty("_password", neu);
        u.addProperty("_mustChangePassword", false);
        return Res.html(200, html("Change password", "<p>The password of " + esc(str(u, "primaryEmail")) + " has been changed. You can sign in now.</p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    // ---- JSON helpers ----

    /** A deep copy without the server's own "_" keys; null stays null. */
    static JsonObject pub(JsonObject o) { return o == null ? null : (JsonObject) strip(o); }

    static JsonArray pubAll(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(o -> a.add(pub(o)));
        return a;
    }

    private static JsonElement strip(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(strip(x)));
            return a;
        }
        if (!e.isJsonObject()) return e.deepCopy();
        JsonObject o = new JsonObject();
        e.getAsJsonObject().entrySet().forEach(x -> { if (!x.getKey().startsWith("_")) o.add(x.getKey(), strip(x.getValue())); });
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String str(JsonObject o, String key, String def) {
        String s = str(o, key);
        return s == null ? def : s;
    }

    private static String reqStr(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) throw StubServer.bad("Missing " + key);
        return s;
    }

    static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> l.add(x.getAsString()));
        return l;
    }

    /** Sets {@code key} to max(now, previous + 1 ms) and returns the new value. */
    private static String bump(JsonObject o, String key) {
        String v = StubServer.iso(Math.max(System.currentTimeMillis(), StubServer.millis(str(o, key)) + 1));
        o.addProperty(key, v);
        return v;
    }
}
