// Stand-in for the app's backend: an in-memory HTTP server for the /13/V2 API, the Qiniu upload receiver and the statics image host.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    private static final String JSON = "application/json;charset=UTF-8";
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] USER_TEXT = {"fistName", "lastName", "portraitUri", "phone", "email", "alipay", "city",
            "address", "country", "school", "occupation", "education", "personalProfile", "height", "shareCode", "clientid",
            "idCard", "idcard", "isIdcardValidate", "isIdcardImg", "isDrivingLicense", "isGuidedLicense", "isStudentLicense",
            "isTranslationLicense", "drivingLicenseImg", "guidedLicenseImg", "studentLicenseImg", "translationLicenseImg",
            "qqopenid", "wbopenid", "wxopenid", "aliopenid", "passwd"};
    private static final String[] ROUTE_TEXT = {"title", "features", "rules", "attention", "includedCosts", "categorys"};
    private static final String[] ROUTE_NUM = {"minimum", "maximum", "price"};
    private static final String[] FLAGS = {"", "isEat", "isLive", "isResident"};

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final JsonArray categories = load("categories.json");
    private final JsonArray scenics = load("scenic.json");
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> routes = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> evaluations = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, Long> favorites = new LinkedHashMap<>();
    private final Map<String, Long> goods = new LinkedHashMap<>();
    private final List<long[]> visits = new ArrayList<>();
    private final Map<Integer, TreeMap<LocalDate, Integer>> calendars = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer on port " + s.getPort());
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/13/V2/")) {
                Req r = new Req(path.substring(7), uri.getRawQuery(), new String(body, StandardCharsets.UTF_8));
                int status = 200;
                JsonObject reply;
                synchronized (this) {
                    try {
                        reply = api(r);
                    } catch (HttpError e) {
                        status = e.status;
                        reply = env(1, e.getMessage(), "");
                    }
                }
                send(ex, status, JSON, reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (host.startsWith("upload.")) {
                upload(ex, uri.getRawQuery(), body);
            } else if ("GET".equals(ex.getRequestMethod())) {
                byte[] img;
                synchronized (this) {
                    img = images.get(decode(path.substring(1), false));
                }
                if (img == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    boolean jpeg = img.length > 1 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
                    send(ex, 200, jpeg ? "image/jpeg" : "image/png", img);
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            ex.getResponseBody().write(data);
        }
    }

    private void upload(HttpExchange ex, String query, byte[] body) throws Exception {
        // Key and token are read from the query string and the whole request body is stored as the
        // image, whereas Qiniu's form upload takes token, key and file as fields of a multipart
        // POST.
        Map<String, String> q = form(query);
        String key = q.get("key");
        int status = 200;
        JsonObject reply;
        synchronized (this) {
            // Any token this server issued is accepted, for as long as the server runs. Qiniu
            // instead checks the token's HMAC-SHA1 signature against the encoded put policy and
            // rejects it once the deadline has passed.
            if (!tokens.contains(q.get("token"))) {
                status = 401;
                reply = o("error", "invalid token");
            } else {
                images.put(key, body);
                StringBuilder hash = new StringBuilder();
                // The hash returned here is the lowercase hex SHA-1 of the body, unlike Qiniu,
                // which returns its own etag in URL-safe Base64.
                for (byte b : MessageDigest.getInstance("SHA-1").digest(body)) {
                    hash.append(String.format("%02x", b));
                }
                reply = o("key", key, "hash", hash.toString());
            }
        }
        send(ex, status, JSON, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One API request: decoded path segments after /13/V2/, simple parameters and the body. */
    private static class Req {
        final String[] seg;
        final Map<String, String> params = new HashMap<>();
        final String body;

        Req(String rest, String query, String body) {
            String[] raw = rest.split("/");
            seg = new String[raw.length];
            for (int k = 0; k < raw.length; k++) {
                seg[k] = decode(raw[k], true);
            }
            params.putAll(form(query));
            this.body = body.trim();
            if (!this.body.isEmpty() && !this.body.startsWith("{") && !this.body.startsWith("[")) {
                params.putAll(form(this.body));
            }
        }

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            String v = p(k).trim();
            return v.isEmpty() ? def : Integer.parseInt(v);
        }

        int i(String k) {
            return i(k, 0);
        }

        JsonObject json() {
            return JsonParser.parseString(body.startsWith("{") ? body : p("body")).getAsJsonObject();
        }
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- routing ----

    private JsonObject api(Req r) {
        String[] s = r.seg;
        int n = s.length;
        String a = s[0], b = n > 1 ? s[1] : "";
        switch (a) {
            case "User":
                if (b.equals("register")) return ok(register(r.p("phone")));
                if (b.equals("updataUserField")) return updateUserField(r.json());
                if (n == 2) return ok(userOut(user(id(b))));
                break;
            case "Qiniu":
                if (b.equals("uploadToken")) return ok(issueToken());
                break;
            case "Category":
                if (b.equals("all") && n == 3) return ok(categoriesOf(id(s[2])));
                break;
            case "Scenic":
                if (b.equals("search") && n == 4) return ok(searchScenic(s[2], id(s[3])));
                break;
            case "Route":
                return route(r, s);
            case "Favorite":
            case "Good":
                if (n == 2 && (b.equals("add") || b.equals("cancel"))) {
                    return toggle(a.equals("Good") ? goods : favorites, b.equals("add"), r.i("uid"), r.i("routeId"));
                }
                break;
            case "Order":
                if (n == 1) return createOrder(r.json());
                if (b.equals("cencelOrder")) return cancelOrder(order(r.i("orderId")), r.i("uid"));
                if (b.equals("list") && n == 3) return ok(orderList(id(s[2]), r.p("type")));
                if (n == 2) return ok(orderOut(order(id(b))));
                break;
            case "Pingpp":
                if (b.equals("charge")) return charge(r.json());
                break;
            case "ProvidersEvaluate":
                if (n == 1) return evaluate(r.json());
                if (n == 2) return paged(evaluationsOf(id(b)), r, 5);
                break;
            case "RouteCalendar":
                if (b.equals("setRouteCalendar")) return setCalendar(r.json());
                if (n == 3) return ok(calendarMonth(id(b), s[2]));
                break;
            case "Statistics":
                if (b.equals("Route") && n == 3) return ok(stats(Collections.singleton(id(s[2]))));
                if (n == 2) return ok(stats(routeIdsOf(id(b))));
                break;
        }
        throw new HttpError(404, "not found");
    }

    private JsonObject route(Req r, String[] s) {
        int req = r.i("requestUid");
        if (s.length == 2) {
            switch (s[1]) {
                case "search": return paged(searchRoutes(r, req), r, 10);
                case "favoriteList": return paged(favoriteRoutes(req), r, 10);
                case "add": return ok(addRoute(r.json()));
                case "updataRoute":
                    JsonObject b = r.json();
                    applyRoute(route(i(b, "routeId")), b);
                    return ok("");
                case "setState":
                    JsonObject st = r.json();
                    route(i(st, "routeId")).addProperty("routeState", i(st, "state"));
                    return ok("");
                case "report":
                    return ok(report(r.i("routeId"), r.i("uid"), r.p("content")));
                default: return ok(summary(route(id(s[1])), req));
            }
        }
        if (s.length == 3) {
            int x = id(s[2]);
            switch (s[1]) {
                case "routePlanScenic": return ok(arr(route(x), "plans").deepCopy());
                case "getShareRouteInfo": return ok(share(route(x)));
                case "Route":
                    route(x).addProperty("deleted", true);
                    return ok("");
                case "allReleaseRoute":
                case "myroute":
                    boolean all = s[1].equals("allReleaseRoute");
                    int state = all ? 1 : r.i("routeState", -1);
                    JsonArray out = new JsonArray();
                    for (JsonObject rt : liveRoutes()) {
                        if (i(rt, "uid") == x && (state < 0 || i(rt, "routeState") == state)) out.add(card(rt, req));
                    }
                    return ok(out);
            }
        }
        throw new HttpError(404, "not found");
    }

    // ---- users ----

    private int register(String phone) {
        for (JsonObject u : users.values()) {
            if (s(u, "phone").equals(phone)) return i(u, "uid");
        }
        int uid = next("user");
        JsonObject u = blankUser(uid);
        u.addProperty("phone", phone);
        u.addProperty("ctime", now());
        u.addProperty("lastTime", now());
        users.put(uid, u);
        return uid;
    }

    private static JsonObject blankUser(int uid) {
        JsonObject u = o("uid", uid, "gender", 0, "birthday", 0, "ctime", 0, "lastTime", 0, "buyersComprehensive", 0);
        for (String k : USER_TEXT) u.addProperty(k, "");
        return u;
    }

    private JsonObject user(int uid) {
        JsonObject u = users.get(uid);
        if (u == null) throw new HttpError(404, "user not found");
        return u;
    }

    private JsonObject userOrBlank(int uid) {
        JsonObject u = users.get(uid);
        return u != null ? u : blankUser(uid);
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject c = u.deepCopy();
        int sum = 0, count = 0;
        for (JsonObject e : evaluations) {
            if (i(e, "providersUid") == i(u, "uid")) {
                sum += i(e, "evaluateComprehensive");
                count++;
            }
        }
        c.addProperty("providersComprehensive", count == 0 ? 0.0 : (double) sum / count);
        return c;
    }

    private JsonObject updateUserField(JsonObject j) {
        JsonObject u = user(i(j, "uid"));
        String f = s(j, "field"), v = s(j, "val").trim();
        if (f.equals("birthday")) {
            u.addProperty(f, v.matches("-?\\d+") ? Long.parseLong(v) : millis(date(v)));
        } else if (f.equals("gender")) {
            u.addProperty(f, Integer.parseInt(v));
        } else if (Arrays.asList(USER_TEXT).contains(f)) {
            u.addProperty(f, s(j, "val"));
        } else {
            return env(1, "unknown field " + f, "");
        }
        return ok("");
    }

    private String issueToken() {
        // The signature part is random bytes in this stub, whereas a Qiniu upload token signs the
        // encoded policy with HMAC-SHA1 under the account's secret key.
        byte[] sig = new byte[20];
        random.nextBytes(sig);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String policy = o("scope", "grandroutes", "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
        String token = "grandroutes-ak:" + b64.encodeToString(sig) + ":"
                + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return token;
    }

    // ---- reference data ----

    private JsonArray categoriesOf(int type) {
        JsonArray out = new JsonArray();
        for (JsonElement c : categories) {
            if (i(c.getAsJsonObject(), "type") == type) out.add(c.deepCopy());
        }
        return out;
    }

    private JsonObject category(int type, int id) {
        for (JsonElement c : categories) {
            JsonObject o = c.getAsJsonObject();
            if (i(o, "type") == type && i(o, "id") == id) return o;
        }
        return o("title", "", "icon", "");
    }

    private JsonArray searchScenic(String keyword, int limit) {
        String k = keyword.trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : scenics) {
            JsonObject sc = e.getAsJsonObject();
            if (out.size() < limit && (s(sc, "zhName").toLowerCase().contains(k) || s(sc, "enName").toLowerCase().contains(k))) {
                out.add(sc.deepCopy());
            }
        }
        return out;
    }

    // ---- routes ----

    private int addRoute(JsonObject b) {
        int id = next("route");
        JsonObject rt = o("routeId", id, "uid", i(b, "uid"), "routeState", 1, "ctime", now(), "lastTime", now(),
                "totalDistance", "", "minimum", 0, "maximum", 0, "price", 0, "deleted", false,
                "picList", new JsonArray(), "plans", new JsonArray());
        for (String k : ROUTE_TEXT) rt.addProperty(k, "");
        applyRoute(rt, b);
        routes.put(id, rt);
        return id;
    }

    /** Applies a Route/add body or an updataRoute patch (entries marked with action add/update/del). */
    private void applyRoute(JsonObject rt, JsonObject b) {
        for (String k : ROUTE_TEXT) {
            if (b.has(k) && !b.get(k).isJsonNull()) rt.addProperty(k, s(b, k));
        }
        for (String k : ROUTE_NUM) {
            if (b.has(k) && !b.get(k).isJsonNull()) rt.addProperty(k, n(b, k));
        }
        if (b.has("maximun") && !b.get("maximun").isJsonNull()) rt.addProperty("maximum", n(b, "maximun"));
        JsonArray pics = arr(rt, "picList");
        for (JsonObject p : list(b, "picList")) {
            int k = find(pics, "picPath", s(p, "picPath"));
            if (!"del".equals(s(p, "action"))) {
                pics.add(o("picName", s(p, "picName"), "picPath", s(p, "picPath"), "picDescrition", s(p, "picDescrition"),
                        "picSize", n(p, "picSize"), "ctime", now()));
            } else if (k >= 0) {
                pics.remove(k);
            }
        }
        JsonArray plans = arr(rt, "plans");
        for (JsonObject pl : list(b, "planList")) {
            int k = find(plans, "planId", i(pl, "planId"));
            if ("del".equals(s(pl, "action"))) {
                if (k >= 0) plans.remove(k);
                continue;
            }
            JsonObject plan = k >= 0 ? plans.get(k).getAsJsonObject() : o("planId", next("plan"), "planDay", 0,
                    "description", "", "isEat", 0, "isLive", 0, "isResident", 0,
                    "planScenicList", new JsonArray(), "planServicePicList", new JsonArray());
            if (k < 0) plans.add(plan);
            patchPlan(plan, pl);
        }
        List<JsonObject> sorted = list(rt, "plans");
        sorted.sort(Comparator.comparingLong(p -> n(p, "planDay")));
        JsonArray renumbered = new JsonArray();
        for (int d = 0; d < sorted.size(); d++) {
            JsonObject p = sorted.get(d);
            p.addProperty("planDay", d + 1);
            for (String key : new String[]{"planScenicList", "planServicePicList"}) {
                for (JsonObject x : list(p, key)) {
                    x.addProperty("routeId", i(rt, "routeId"));
                    x.addProperty("planId", i(p, "planId"));
                    x.addProperty("planDay", d + 1);
                }
            }
            renumbered.add(p);
        }
        rt.add("plans", renumbered);
        rt.addProperty("lastTime", now());
    }

    private void patchPlan(JsonObject plan, JsonObject b) {
        if (b.has("description")) plan.addProperty("description", s(b, "description"));
        if (b.has("day")) plan.addProperty("planDay", n(b, "day"));
        String[] sent = {"", "eat", "live", "resident"};
        for (int t = 1; t <= 3; t++) {
            if (b.has(sent[t])) plan.addProperty(FLAGS[t], n(b, sent[t]));
        }
        JsonArray spots = arr(plan, "planScenicList");
        for (JsonObject sp : list(b, "planScenicList")) {
            if (!"del".equals(s(sp, "action"))) {
                spots.add(spot(sp));
                continue;
            }
            for (int k = 0; k < spots.size(); k++) {
                JsonObject o = spots.get(k).getAsJsonObject();
                if (i(o, "scenicId") == i(sp, "scenicId") && s(o, "scenicZHName").equals(s(sp, "zhName"))) {
                    spots.remove(k);
                    break;
                }
            }
        }
        JsonArray services = arr(plan, "planServicePicList");
        for (JsonObject sv : list(b, "serviceList")) {
            int k = -1;
            for (int m = 0; m < services.size() && k < 0; m++) {
                JsonObject o = services.get(m).getAsJsonObject();
                if (i(o, "serviceType") == i(sv, "serviceType") && i(o, "categoryId") == i(sv, "categoryId")) k = m;
            }
            JsonObject row = o("serviceType", i(sv, "serviceType"), "categoryId", i(sv, "categoryId"), "picPath", s(sv, "picPath"),
                    "picDescrition", s(sv, "picDescrition"), "picName", s(sv, "picName"), "picSize", n(sv, "picSize"));
            if ("del".equals(s(sv, "action"))) {
                if (k >= 0) services.remove(k);
            } else if (k >= 0) {
                services.set(k, row);
            } else {
                services.add(row);
            }
        }
    }

    /** A day's spot, stored under every name its readers use. */
    private JsonObject spot(JsonObject p) {
        String ll = s(p, "longitudeLatitude");
        return o("id", next("spot"), "scenicId", i(p, "scenicId"), "isAddScenic", i(p, "isAddScenic"),
                "scenicZHName", s(p, "zhName"), "scenicEHName", s(p, "enName"), "scenicENName", s(p, "enName"),
                "introduction", s(p, "introduction"), "scenicintroduction", s(p, "introduction"),
                "longitudeLatitude", ll, "tickets", s(p, "ticket"), "pic", s(p, "pic"), "video", s(p, "video"),
                "title", s(p, "title"), "planStartTime", s(p, "startTime"), "planEndTime", s(p, "endTime"),
                "startTime", s(p, "startTime"), "endTime", s(p, "endTime"), "tag", ll.isEmpty() ? 0 : 1);
    }

    private JsonObject route(int id) {
        JsonObject rt = routes.get(id);
        if (rt == null || rt.get("deleted").getAsBoolean()) throw new HttpError(404, "route not found");
        return rt;
    }

    private List<JsonObject> liveRoutes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rt : routes.values()) {
            if (!rt.get("deleted").getAsBoolean()) out.add(0, rt);
        }
        return out;
    }

    private JsonArray services(JsonObject rt) {
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject p : list(rt, "plans")) {
            for (JsonObject sv : list(p, "planServicePicList")) {
                int type = i(sv, "serviceType"), cat = i(sv, "categoryId");
                if (type < 1 || type > 3 || i(p, FLAGS[type]) == 0 || !seen.add(type + ":" + cat)) continue;
                JsonObject c = category(type, cat);
                out.add(o("categoryId", String.valueOf(cat), "categoryName", s(c, "title"), "icon", s(c, "icon"),
                        "routeId", i(rt, "routeId"), "serviceType", String.valueOf(type)));
            }
        }
        return out;
    }

    private JsonArray shareSpots(JsonObject rt) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list(rt, "plans")) {
            for (JsonObject sp : list(p, "planScenicList")) {
                out.add(pick(sp, "id", "routeId", "scenicId", "scenicZHName", "scenicENName", "scenicintroduction", "startTime", "endTime"));
            }
        }
        return out;
    }

    private JsonObject summary(JsonObject rt, int req) {
        int id = i(rt, "routeId"), owner = i(rt, "uid");
        if (req != 0 && req != owner) visits.add(new long[]{id, req, now()});
        JsonObject u = userOrBlank(owner);
        JsonObject c = pick(rt, "routeId", "uid", "title", "features", "rules", "attention", "includedCosts", "minimum", "maximum",
                "price", "categorys", "routeState", "ctime", "lastTime", "totalDistance", "picList");
        put(c, "totalDay", arr(rt, "plans").size(), "img", cover(rt), "goodCount", count(goods, id), "hasGood", has(goods, req, id),
                "hasFavorite", has(favorites, req, id), "fistName", s(u, "fistName"), "lastName", s(u, "lastName"),
                "portraitUri", s(u, "portraitUri"));
        return c;
    }

    private JsonObject card(JsonObject rt, int req) {
        int id = i(rt, "routeId");
        JsonObject c = pick(rt, "routeId", "uid", "title", "price", "minimum", "maximum", "routeState", "ctime", "lastTime",
                "categorys", "totalDistance");
        put(c, "img", cover(rt), "portraitUri", s(userOrBlank(i(rt, "uid")), "portraitUri"), "totalDay", arr(rt, "plans").size(),
                "goodCount", count(goods, id), "hasGood", has(goods, req, id), "hasFavorite", has(favorites, req, id),
                "serviceList", services(rt), "planScenicSpotsList", shareSpots(rt));
        return c;
    }

    private JsonObject share(JsonObject rt) {
        JsonObject u = userOrBlank(i(rt, "uid"));
        JsonObject c = pick(rt, "routeId", "uid", "title", "totalDistance", "price", "features", "rules", "attention",
                "includedCosts", "routeState", "picList");
        put(c, "totalDay", arr(rt, "plans").size(), "userFistName", s(u, "fistName"), "userLastName", s(u, "lastName"),
                "serviceList", services(rt), "planScenicSpotsList", shareSpots(rt));
        return c;
    }

    private static String cover(JsonObject rt) {
        JsonArray pics = arr(rt, "picList");
        return pics.size() == 0 ? "" : s(pics.get(0).getAsJsonObject(), "picPath");
    }

    private List<JsonObject> searchRoutes(Req r, int req) {
        String[] words = r.p("keywords").trim().toLowerCase().split("\\s+");
        int low = r.i("startPrice", Integer.MIN_VALUE), high = r.i("endPrice", Integer.MAX_VALUE);
        String[] filters = {"", "is_eat", "is_live", "is_resident"};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rt : liveRoutes()) {
            int price = i(rt, "price");
            if (i(rt, "routeState") != 1 || price < low || price > high) continue;
            StringBuilder text = new StringBuilder(s(rt, "title") + " " + s(rt, "features"));
            boolean[] flags = new boolean[4];
            for (JsonObject p : list(rt, "plans")) {
                for (int t = 1; t <= 3; t++) flags[t] |= i(p, FLAGS[t]) != 0;
                for (JsonObject sp : list(p, "planScenicList")) text.append(' ').append(s(sp, "scenicZHName")).append(' ').append(s(sp, "scenicEHName"));
            }
            for (String c : s(rt, "categorys").split(",")) {
                if (c.trim().matches("\\d+")) text.append(' ').append(s(category(4, Integer.parseInt(c.trim())), "title"));
            }
            boolean match = true;
            for (int t = 1; t <= 3; t++) match &= r.i(filters[t]) != 1 || flags[t];
            for (String w : words) match &= text.toString().toLowerCase().contains(w);
            if (match) out.add(card(rt, req));
        }
        return out;
    }

    private List<JsonObject> favoriteRoutes(int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (String k : favorites.keySet()) {
            String[] p = k.split(":");
            JsonObject rt = routes.get(Integer.parseInt(p[1]));
            if (Integer.parseInt(p[0]) == uid && rt != null && !rt.get("deleted").getAsBoolean()) out.add(0, card(rt, uid));
        }
        return out;
    }

    private JsonObject toggle(Map<String, Long> set, boolean add, int uid, int routeId) {
        if (add) route(routeId);
        String k = uid + ":" + routeId;
        boolean changed = add ? set.putIfAbsent(k, now()) == null : set.remove(k) != null;
        return env(changed ? 0 : 1, changed ? "success" : add ? "already added" : "not present", count(set, routeId));
    }

    private static int count(Map<String, Long> set, int routeId) {
        int c = 0;
        for (String k : set.keySet()) {
            if (k.endsWith(":" + routeId)) c++;
        }
        return c;
    }

    private static int has(Map<String, Long> set, int uid, int routeId) {
        return set.containsKey(uid + ":" + routeId) ? 1 : 0;
    }

    private int report(int routeId, int uid, String content) {
        int id = next("report");
        reports.add(o("reportId", id, "routeId", routeId, "uid", uid, "content", content, "ctime", now()));
        return id;
    }

    // ---- orders, payment, evaluations ----

    private JsonObject createOrder(JsonObject j) {
        JsonObject rt = routes.get(i(j, "routeId"));
        if (rt == null || rt.get("deleted").getAsBoolean()) return env(1, "路线不存在", "");
        int id = next("order"), price = i(rt, "price"), days = Math.max(1, arr(rt, "plans").size());
        long now = now(), start = n(j, "startTime");
        JsonArray pics = new JsonArray();
        for (JsonObject p : list(rt, "picList")) {
            pics.add(o("picName", s(p, "picName"), "picPath", s(p, "picPath"), "picDescrition", s(p, "picDescrition"),
                    "ctime", n(p, "ctime"), "routeId", i(rt, "routeId")));
        }
        JsonObject order = o("orderId", id, "orderNo", "GR" + now + id, "routeId", i(rt, "routeId"), "routeTitle", s(rt, "title"),
                "picList", pics, "buyersUid", i(j, "uid"), "providersUid", i(rt, "uid"), "ctime", now, "startTime", start,
                "endTime", start + (days - 1) * DAY, "numberPeople", i(j, "numberPeople"), "price", price, "extraCharge", 0,
                "preferential", 0, "preferentialCode", "", "couponsCode", s(j, "couponsCode"), "discount", 0, "premium", 0,
                "insuranceState", 0, "totalPrice", (double) price, "incomeAmount", (double) price, "serviceAmount", 0,
                "orderState", 0, "payState", 0, "tripState", 0, "refundState", 0, "withdrawalsState", 0,
                "isBuyersEvaluate", 0, "isProvidersEvaluate", 0, "acceptedTime", 0, "declineTime", 0, "declineReason", "",
                "penaltyAmount", 0, "penaltyState", 0, "penaltyTime", 0, "refundAmount", 0, "refundTime", 0);
        orders.put(id, order);
        return ok(id);
    }

    private JsonObject order(int id) {
        JsonObject o = orders.get(id);
        if (o == null) throw new HttpError(404, "order not found");
        return o;
    }

    /** An order joined with both parties' avatars. */
    private JsonObject orderOut(JsonObject order) {
        JsonObject c = order.deepCopy();
        put(c, "buyersPortraitUri", s(userOrBlank(i(order, "buyersUid")), "portraitUri"),
                "providersPortraitUri", s(userOrBlank(i(order, "providersUid")), "portraitUri"));
        return c;
    }

    private JsonArray orderList(int uid, String type) {
        String party = "captain".equals(type) ? "providersUid" : "buyersUid";
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        for (JsonObject o : all) {
            if (i(o, party) == uid) out.add(orderOut(o));
        }
        return out;
    }

    private JsonObject cancelOrder(JsonObject order, int uid) {
        int state = i(order, "orderState");
        if (i(order, "buyersUid") != uid) return env(1, "只能取消自己的订单", "");
        if (state == 0) {
            order.addProperty("orderState", -1);
        } else if (state == 1 && i(order, "tripState") == 0) {
            order.addProperty("orderState", -2);
        } else {
            return env(1, "订单当前状态不能取消", "");
        }
        return ok("");
    }

    private static int amount(JsonObject order) {
        return i(order, "price") + i(order, "extraCharge") - i(order, "preferential");
    }

    private JsonObject charge(JsonObject j) {
        String no = s(j, "orderNo");
        for (JsonObject order : orders.values()) {
            if (!s(order, "orderNo").equals(no)) continue;
            byte[] id = new byte[12];
            random.nextBytes(id);
            long now = System.currentTimeMillis() / 1000;
            String channel = s(j, "channel");
            // The credential holds only an empty object under the channel name, and paid is always
            // false. Ping++ instead fills the credential with the channel's payment parameters,
            // which its client SDK needs to start the payment.
            return ok(o("id", "ch_" + Base64.getUrlEncoder().withoutPadding().encodeToString(id), "object", "charge",
                    "created", now, "livemode", false, "paid", false, "refunded", false, "app", "app_grandroutes",
                    "channel", channel, "order_no", no, "client_ip", "127.0.0.1", "amount", amount(order) * 100,
                    "currency", "cny", "subject", s(order, "routeTitle"), "body", s(order, "routeTitle"),
                    "time_expire", now + 3600, "credential", o("object", "credential", channel, new JsonObject()),
                    "description", ""));
        }
        return env(1, "订单不存在", "");
    }

    private JsonObject evaluate(JsonObject j) {
        JsonObject order = orders.get(i(j, "orderId"));
        if (order == null) return env(1, "订单不存在", "");
        if (i(order, "isBuyersEvaluate") == 1) return env(1, "该订单已评价", "");
        int id = next("evaluate");
        evaluations.add(o("evaluateId", id, "orderId", i(order, "orderId"), "routeId", i(order, "routeId"),
                "buyersUid", i(j, "buyersUid"), "providersUid", i(order, "providersUid"),
                "evaluateComprehensive", i(j, "evaluateComprehensive"), "evaluateEat", i(j, "evaluateEat"),
                "evaluateLive", i(j, "evaluateLive"), "evaluateChange", i(j, "evaluateChange"),
                "evaluateNote", s(j, "evaluateNote"), "evaluateTime", now()));
        order.addProperty("isBuyersEvaluate", 1);
        return ok(id);
    }

    private List<JsonObject> evaluationsOf(int provider) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : evaluations) {
            if (i(e, "providersUid") != provider) continue;
            JsonObject u = userOrBlank(i(e, "buyersUid"));
            JsonObject c = e.deepCopy();
            put(c, "buyersFistName", s(u, "fistName"), "buyersLastName", s(u, "lastName"), "buyersPortraitUri", s(u, "portraitUri"));
            out.add(0, c);
        }
        return out;
    }

    // ---- calendar and statistics ----

    private JsonObject setCalendar(JsonObject j) {
        TreeMap<LocalDate, Integer> days = calendars.computeIfAbsent(i(j, "routeId"), k -> new TreeMap<>());
        LocalDate end = date(s(j, "endDate"));
        for (LocalDate d = date(s(j, "startDate")); !d.isAfter(end); d = d.plusDays(1)) {
            days.put(d, i(j, "calendarState"));
        }
        return ok("");
    }

    /** One entry per day of the month: the guide's state, overridden by orders (1 pending, 2 accepted). */
    private JsonArray calendarMonth(int routeId, String month) {
        String[] p = month.split("-");
        YearMonth ym = YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        TreeMap<LocalDate, Integer> days = new TreeMap<>(calendars.getOrDefault(routeId, new TreeMap<>()));
        for (JsonObject o : orders.values()) {
            int state = i(o, "orderState");
            if (i(o, "routeId") != routeId || (state != 0 && state != 1)) continue;
            LocalDate end = day(n(o, "endTime"));
            for (LocalDate d = day(n(o, "startTime")); !d.isAfter(end); d = d.plusDays(1)) {
                days.put(d, state == 0 ? 1 : 2);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<LocalDate, Integer> e : days.subMap(ym.atDay(1), true, ym.atEndOfMonth(), true).entrySet()) {
            out.add(o("startDate", e.getKey().toString(), "endDate", e.getKey().toString(), "calendarState", e.getValue()));
        }
        return out;
    }

    private Set<Integer> routeIdsOf(int uid) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject rt : routes.values()) {
            if (i(rt, "uid") == uid) ids.add(i(rt, "routeId"));
        }
        return ids;
    }

    private JsonObject stats(Set<Integer> ids) {
        LocalDate today = LocalDate.now();
        int monthCount = 0, monthly = 0, yearly = 0, unWithdrawals = 0, sum = 0, rated = 0;
        for (JsonObject o : orders.values()) {
            if (!ids.contains(i(o, "routeId"))) continue;
            LocalDate d = day(n(o, "ctime"));
            boolean year = d.getYear() == today.getYear(), month = year && d.getMonthValue() == today.getMonthValue();
            if (month) monthCount++;
            if (i(o, "payState") != 1) continue;
            monthly += month ? amount(o) : 0;
            yearly += year ? amount(o) : 0;
            unWithdrawals += i(o, "withdrawalsState") == 0 ? amount(o) : 0;
        }
        for (JsonObject e : evaluations) {
            if (ids.contains(i(e, "routeId"))) {
                sum += i(e, "evaluateComprehensive");
                rated++;
            }
        }
        Set<Integer> visitors = new LinkedHashSet<>();
        for (int k = visits.size() - 1; k >= 0; k--) {
            if (ids.contains((int) visits.get(k)[0])) visitors.add((int) visits.get(k)[1]);
        }
        JsonArray list = new JsonArray();
        for (int uid : visitors) {
            JsonObject u = userOrBlank(uid);
            list.add(o("uid", uid, "fistName", s(u, "fistName"), "lastName", s(u, "lastName"), "portraitUri", s(u, "portraitUri")));
        }
        return o("sameMonthCount", monthCount, "monthlyIncome", monthly, "yearlyIncome", yearly, "visitUserCount", visitors.size(),
                "visitUserList", list, "evaluateComprehensive", rated == 0 ? 0 : sum / rated, "unWithdrawals", unWithdrawals);
    }

    // ---- helpers ----

    private JsonObject paged(List<JsonObject> all, Req r, int defaultSize) {
        int page = Math.max(1, r.i("page", 1)), size = r.i("pageSize", defaultSize);
        size = size > 0 ? size : defaultSize;
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        JsonArray data = new JsonArray();
        for (JsonObject o : all.subList(from, to)) data.add(o);
        JsonObject paginator = o("page", page, "pageSize", size, "totalCount", all.size(),
                "totalPage", (all.size() + size - 1) / size, "hasPrePage", page > 1, "hasNextPage", to < all.size());
        JsonObject reply = ok(o("data", data, "paginator", paginator));
        put(reply, "data", data.deepCopy(), "paginator", paginator.deepCopy());
        return reply;
    }

    private static JsonObject env(int code, String message, Object data) {
        return o("resultCode", code, "resultMessage", message, "resultData", data);
    }

    private static JsonObject ok(Object data) {
        return env(0, "success", data);
    }

    private static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject put(JsonObject j, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v instanceof JsonElement) j.add(key, (JsonElement) v);
            else if (v instanceof Number) j.addProperty(key, (Number) v);
            else if (v instanceof Boolean) j.addProperty(key, (Boolean) v);
            else j.addProperty(key, v == null ? "" : v.toString());
        }
        return j;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) c.add(k, from.get(k).deepCopy());
        }
        return c;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long n(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? 0 : e.getAsNumber().longValue();
    }

    private static int i(JsonObject o, String k) {
        return (int) n(o, k);
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        }
        return out;
    }

    private static int find(JsonArray a, String key, Object value) {
        for (int k = 0; k < a.size(); k++) {
            if (s(a.get(k).getAsJsonObject(), key).equals(String.valueOf(value))) return k;
        }
        return -1;
    }

    private int next(String kind) {
        return counters.merge(kind, 1, Integer::sum);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static int id(String segment) {
        try {
            return Integer.parseInt(segment);
        } catch (NumberFormatException e) {
            throw new HttpError(404, "not found");
        }
    }

    private static LocalDate date(String text) {
        String[] p = text.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long millis(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String decode(String s, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
        }
        return out;
    }

    private static JsonArray load(String name) {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/apiserver/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
