/*
 * Stand-in for the app's own API server, which can't be had here: a small working replacement on
 * the JDK's HTTP server. It answers every path the app calls with the envelope the app reads
 * ({"error_code":200,"error_reason":"ok","data":...}) and keeps all state in memory, seeded from
 * seed.json next to this class (token lifetime: seed's token_ttl_seconds, or the System property
 * snapshow.tokenTtlSeconds). Payments are created and stay unpaid. The game centre SDK's server is
 * answered under gamesdk/Api with the SDK's own envelope ({"code":0,"msg":..,"data":...}).
 */
package com.cyrifen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start(int)} (0 picks a free port); {@link #baseUrl()} is what the app's
 * HttpConfig.setBaseUrl (or the System property snapshow.baseUrl) wants.
 */
public final class ApiServer {

    /** An API error: sent as the envelope's error_code and error_reason, with its data if it has some. */
    static final class ApiError extends RuntimeException {
        final int code;
        JsonElement data;

        ApiError(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request: query, form and JSON body fields, path ids and the caller's token. */
    final class Req {
        final String method;
        final Map<String, String> fields = new HashMap<>();
        final JsonObject json;
        final List<Integer> ids = new ArrayList<>();
        final String token;

        Req(HttpExchange ex, Matcher m) throws IOException {
            method = ex.getRequestMethod();
            for (int i = 1; i <= m.groupCount(); i++) {
                ids.add(Integer.valueOf(m.group(i)));
            }
            parseForm(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject parsed = new JsonObject();
            if (body.startsWith("{")) {
                parsed = new JsonParser().parse(body).getAsJsonObject();
            } else {
                parseForm(body);
            }
            json = parsed;
            String t = ex.getRequestHeaders().getFirst("token");
            if (t == null || t.isEmpty()) {
                t = fields.get("token");
            }
            token = t == null || t.isEmpty() ? null : t.substring(t.trim().lastIndexOf(' ') + 1).trim();
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        int id(int i) {
            return ids.get(i);
        }

        String opt(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return fields.get(key);
        }

        /** A required field; missing or empty gives error 400. */
        String need(String key) {
            String v = opt(key);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(400, "missing field: " + key);
            }
            return v;
        }

        int num(String key, int def) {
            String v = opt(key);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "not a number: " + key);
            }
        }

        int needNum(String key) {
            need(key);
            return num(key, 0);
        }

        boolean flag(String key) {
            return Boolean.parseBoolean(need(key)) || "1".equals(opt(key));
        }

        /** The signed-in user: 412 without token, 411 for an unknown one, 410 when expired. */
        int me() {
            if (token == null) {
                throw new ApiError(412, "please sign in");
            }
            long[] t = tokens.get(token);
            if (t == null) {
                throw new ApiError(411, "unknown token");
            }
            if (t[1] == REPLACED) {
                throw new ApiError(450, "signed in on another device");
            }
            if (t[1] < System.currentTimeMillis()) {
                throw new ApiError(410, "token expired");
            }
            return (int) t[0];
        }

        /** The signed-in user, or 0 when the caller sent no valid token. */
        int meOrGuest() {
            long[] t = token == null ? null : tokens.get(token);
            return t == null || t[1] < System.currentTimeMillis() ? 0 : (int) t[0];
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final LongSockets front;
    private final JsonObject seed;
    private final long tokenTtl;
    private int nextId = 10000;

    private final Map<String, long[]> tokens = new HashMap<>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> logins = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsSent = new HashMap<>();
    private final Map<Integer, int[]> wallets = new HashMap<>();
    private final Map<Integer, JsonObject> idols = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> players = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> bottles = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> sets = new HashMap<>();
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    private final Map<String, String> taskState = new HashMap<>();
    private final Map<Integer, long[]> signins = new HashMap<>();
    private final Map<String, int[]> talents = new HashMap<>();
    private final FileShelf files = new FileShelf();
    private final OssStore oss = new OssStore();
    private final StickerShop stickers = new StickerShop();

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path next to ApiServer");
            }
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        tokenTtl = Long.getLong("snapshow.tokenTtlSeconds", seed.get("token_ttl_seconds").getAsLong()) * 1000;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean admin = seed.getAsJsonArray("admin_nicknames").contains(u.get("nickname"));
            addUser(u.get("nickname").getAsString(), admin ? MEMBER | PATROL | UPLOADER : u.has("developer") ? MEMBER | CREATOR : MEMBER, u.get("coin").getAsInt());
            logins.put("phone:" + u.get("phone").getAsString(), nextId);
            passwords.put(nextId, u.get("passwd").getAsString());
            if (u.has("developer")) {
                records.put("developer:" + nextId, obj("audit_status", "passed"));
            }
        }
        index(seed.getAsJsonArray("idols"), idols);
        index(seed.getAsJsonArray("videos"), videos);
        index(seed.getAsJsonArray("players"), players);
        index(seed.getAsJsonArray("rooms"), rooms);
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", files::serve);
        http.createContext("/" + OssStore.BUCKET + "/", oss::serve);
        http.createContext("/stickers/", stickers::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        front = new LongSockets(port, http.getAddress().getPort(), this::member);
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return front.port();
    }

    /** The signed-in member of a token header (as the app sends it), 0 for none: the WebSocket front's check. */
    synchronized int member(String header) {
        long[] t = header == null ? null : tokens.get(header.substring(header.trim().lastIndexOf(' ') + 1).trim());
        return t == null || t[1] < System.currentTimeMillis() ? 0 : (int) t[0];
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        front.stop();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** A form value naming an upload: a bucket key (it must be stored) becomes its object's URL; a URL stays. */
    private String uploaded(String value) {
        if (value.isEmpty() || value.contains("://")) {
            return value;
        }
        if (!oss.objects().containsKey(value)) {
            throw new ApiError(400, "no such upload: " + value);
        }
        return baseUrl() + OssStore.BUCKET + "/" + value;
    }

    /** The objects of the OSS bucket (OssStore) by key, read-only. */
    public Map<String, byte[]> ossObjects() {
        return oss.objects();
    }

    /** Publishes a downloadable file (e.g. a release APK) under files/NAME; returns its URL. */
    public String publishFile(String name, byte[] bytes) {
        return baseUrl() + files.put(name, bytes);
    }

    /** Publishes a Unity resource pack zipped from the entries (path -> content); api/v1/resources offers it (null version: none). */
    public void resourcePack(String version, boolean required, Map<String, byte[]> entries) throws IOException {
        files.publishPack(baseUrl(), version, required, entries);
    }

    /** Publishes a category in the sticker service stand-in (StickerShop); its stickers' files (id -> bytes) go to files/. */
    public void publishStickers(int categoryId, String name, Map<Integer, byte[]> stickerFiles) {
        Map<Integer, String> urls = new LinkedHashMap<>();
        for (Map.Entry<Integer, byte[]> e : stickerFiles.entrySet()) {
            urls.put(e.getKey(), publishFile("sticker-" + e.getKey() + ".png", e.getValue()));
        }
        stickers.publish(categoryId, name, urls);
    }

    /** Publishes an app release (what the operators do on the real server): version, notes, APK link. */
    public synchronized void release(String version, String content, String stepUrl) {
        JsonObject apk = seedObj("apk");
        apk.addProperty("version", version);
        apk.addProperty("content", content);
        apk.addProperty("amway_content", content);
        apk.addProperty("step_url", stepUrl);
    }

    /** The operators' review of a phone's creator application: approved, its fee is due ("pay"). */
    public synchronized void approveCreator(String phone) {
        records.get("developer:" + logins.get("phone:" + phone)).addProperty("audit_status", "pay");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The records kept under this key prefix (pay orders "order:", game centre events "gameevent:"), oldest first. */
    public synchronized List<JsonObject> records(String prefix) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : records.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    /** The last SMS code "sent" to a phone number (there is no SMS gateway here). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("API server on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- plumbing

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void on(String method, String path, Handler h) {
        String regex = path.replace("#", "(\\d+)");
        routes.add(new Route(method, Pattern.compile("/" + regex + "/?"), h));
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        int status = 200;
        String path = ex.getRequestURI().getPath();
        // The game centre SDK reads {"code":0,"msg":..,"data":..}, the app error_code/error_reason.
        boolean game = path.startsWith("/gamesdk/");
        try {
            Route found = null;
            Matcher m = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher mm = r.path.matcher(path);
                if (mm.matches()) {
                    pathKnown = true;
                    if (r.method.equals(ex.getRequestMethod())) {
                        found = r;
                        m = mm;
                        break;
                    }
                }
            }
            if (found == null) {
                status = pathKnown ? 405 : 404;
                throw new ApiError(status, (pathKnown ? "method not allowed: " : "no such path: ") + path);
            }
            Object data;
            Req req = new Req(ex, m);
            synchronized (this) {
                data = found.handler.handle(req);
            }
            out.addProperty(game ? "code" : "error_code", game ? 0 : 200);
            out.addProperty(game ? "msg" : "error_reason", "ok");
            out.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (ApiError e) {
            out.addProperty(game ? "code" : "error_code", e.code);
            out.addProperty(game ? "msg" : "error_reason", e.getMessage());
            if (e.data != null) {
                out.add("data", e.data);
            }
        } catch (RuntimeException e) {
            status = 500;
            out.addProperty(game ? "code" : "error_code", 500);
            out.addProperty(game ? "msg" : "error_reason", String.valueOf(e));
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---------------------------------------------------------------- state helpers

    private static void index(JsonArray list, Map<Integer, JsonObject> into) {
        for (JsonElement e : list) {
            into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
    }

    private Set<Integer> set(String name, int key) {
        String k = name + ":" + key;
        Set<Integer> s = sets.get(k);
        if (s == null) {
            s = new HashSet<>();
            sets.put(k, s);
        }
        return s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject image(String url) {
        return obj("url", url, "width", 480, "height", 640);
    }

    private <T> T find(Map<Integer, T> map, int id, String what) {
        T t = map.get(id);
        if (t == null) {
            throw new ApiError(404, "no such " + what + ": " + id);
        }
        return t;
    }

    /** A page after the item with id lastid, at most limit (default 20) items. */
    private static JsonArray page(List<JsonObject> list, Req r) {
        int lastId = r.num("lastid", 0);
        int limit = r.num("limit", r.num("page_size", 20));
        int start = 0;
        if (lastId > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).has("id") && list.get(i).get("id").getAsInt() == lastId) {
                    start = i + 1;
                }
            }
        }
        JsonArray out = new JsonArray();
        for (int i = start; i < list.size() && out.size() < limit; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** Auth bits of a signed-up account: native actions (1), base member (4) and member actions (8: follow, like, comment), which the app checks. */
    private static final int MEMBER = 1 | 4 | 8;
    /** Auth bit of an administrator who may upload works (the More tab's upload entry). */
    private static final int UPLOADER = 1 << 30;
    /** Auth bit of an administrator who may delete others' comments and videos. */
    private static final int PATROL = 1 << 5;
    /** Auth bits of an approved creator (audit "passed"): idol actions (16) and video publishing (64). */
    private static final int CREATOR = 16 | 64;

    private int addUser(String nickname, int auth, int coin) {
        int id = ++nextId;
        users.put(id, obj("id", id, "nickname", nickname, "sex", "unknown", "introduce", "",
                "avatar", image(""), "show_gender", true, "auth", auth));
        wallets.put(id, new int[]{0, coin});
        return id;
    }

    /** The user who has this nickname, or null. */
    private JsonObject holderOf(String nickname) {
        for (JsonObject u : users.values()) {
            if (u.get("nickname").getAsString().equals(nickname)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userInfo(int uid) {
        JsonObject u = find(users, uid, "user");
        return obj("id", uid, "nickname", u.get("nickname"), "sex", u.get("sex"), "introduce", u.get("introduce"),
                "avatar", u.get("avatar"), "developer", developer(uid));
    }

    private JsonObject developer(int uid) {
        JsonObject app = records.get("developer:" + uid);
        return obj("is_developer", app != null && "passed".equals(app.get("audit_status").getAsString()), "level", 0);
    }

    private JsonObject userData(int uid) {
        JsonObject o = userInfo(uid);
        JsonObject u = users.get(uid);
        int videoCount = 0;
        for (JsonObject v : videos.values()) {
            videoCount += v.get("owner_id").getAsInt() == uid ? 1 : 0;
        }
        o.addProperty("show_gender", u.get("show_gender").getAsBoolean());
        o.addProperty("follow_idol_count", set("idolFollow", uid).size());
        o.addProperty("video_count", videoCount);
        o.addProperty("like_video_count", set("favorite", uid).size());
        o.addProperty("favorites_number", set("userFollow", uid).size());
        o.addProperty("fans_number", fans(uid).size());
        o.addProperty("new_fans_number", 0);
        o.add("config", obj("ad", true));
        o.add("money", wallet(uid).get("money"));
        o.add("coin", wallet(uid).get("coin"));
        return o;
    }

    private List<Integer> fans(int uid) {
        List<Integer> out = new ArrayList<>();
        for (int other : users.keySet()) {
            if (set("userFollow", other).contains(uid)) {
                out.add(other);
            }
        }
        return out;
    }

    private JsonObject wallet(int uid) {
        int[] w = wallets.get(uid);
        return obj("money", String.valueOf(w[0]), "coin", String.valueOf(w[1]));
    }

    /** Takes money and coins from the user's wallet; 418 when there is not enough. */
    private void pay(int uid, int money, int coin) {
        int[] w = wallets.get(uid);
        if (w[0] < money || w[1] < coin) {
            throw new ApiError(418, "not enough balance");
        }
        w[0] -= money;
        w[1] -= coin;
    }

    /** Expiry mark of a token whose account has signed in again elsewhere since (answered with 450). */
    private static final long REPLACED = -2;

    private JsonObject userToken(int uid) {
        for (long[] other : tokens.values()) {
            other[1] = other[0] == uid ? REPLACED : other[1];
        }
        String token = "tk-" + uid + "-" + UUID.randomUUID();
        tokens.put(token, new long[]{uid, System.currentTimeMillis() + tokenTtl});
        return obj("user", userData(uid), "auth", obj("token", token, "auth", users.get(uid).get("auth").getAsInt()),
                "config", obj("ad", true));
    }

    /** Signs in the account under the login key, making it first when asked to. */
    private JsonObject login(String key, String nickname) {
        Integer uid = logins.get(key);
        if (uid == null) {
            uid = addUser(nickname, MEMBER, seed.get("new_user_coin").getAsInt());
            logins.put(key, uid);
        }
        return userToken(uid);
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) {
            throw new ApiError(413, "wrong or expired code");
        }
        smsCodes.remove(phone);
    }

    private JsonObject idol(int id, int uid) {
        JsonObject o = find(idols, id, "idol").deepCopy();
        o.addProperty("follow_user_count", o.get("follow_user_count").getAsInt() + followers(id));
        o.addProperty("followed", set("idolFollow", uid).contains(id));
        return o;
    }

    private int followers(int idolId) {
        int n = 0;
        for (int u : users.keySet()) {
            n += set("idolFollow", u).contains(idolId) ? 1 : 0;
        }
        return n;
    }

    private List<JsonObject> idolList(Collection<Integer> ids, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            out.add(idol(id, uid));
        }
        return out;
    }

    private JsonObject video(int id, int uid) {
        JsonObject v = find(videos, id, "video");
        JsonObject o = v.deepCopy();
        o.remove("owner_id");
        o.remove("idol_id");
        int owner = v.get("owner_id").getAsInt();
        o.add("owner", owner > 0 ? userInfo(owner) : JsonNull.INSTANCE);
        o.add("idol", v.get("idol_id").getAsInt() > 0 ? idol(v.get("idol_id").getAsInt(), uid) : JsonNull.INSTANCE);
        o.addProperty("favorite", set("favorite", uid).contains(id));
        int favs = 0;
        for (int u : users.keySet()) {
            favs += set("favorite", u).contains(id) ? 1 : 0;
        }
        o.addProperty("favorited_count", v.get("favorited_count").getAsInt() + favs);
        o.addProperty("comment_count", commentsOf("video:" + id, 0).size());
        o.add("cover", image(v.get("cover").getAsString()));
        return o;
    }

    private List<JsonObject> videoList(int uid, Filter f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (f.test(v)) {
                out.add(video(v.get("id").getAsInt(), uid));
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
        return out;
    }

    interface Filter {
        boolean test(JsonObject o);
    }

    private JsonObject newVideo(int uid, int idolId, Req r) {
        int id = ++nextId;
        videos.put(id, obj("id", id, "title", r.opt("title") == null ? "" : r.opt("title"), "descript", r.opt("descript"), "url", "",
                "duration", r.num("duration", 0), "cover", "", "owner_id", uid, "idol_id", idolId,
                "favorited_count", 0, "watched_count", 0, "ad", false, "is_paid", false, "did_paid", false));
        return upload("video/" + id + ".mp4", "video", id);
    }

    /** Records an upload the app is about to make and tells it where to put the file; OSS's callback finishes it. */
    private JsonObject upload(String path, String kind, int id) {
        records.put("upload:" + path, obj("path", path, "kind", kind, "id", id, "time", now()));
        return obj("path", path, "callbackUrl", baseUrl() + "api/v1/oss/callback", "callbackBody", "object=${object}&size=${size}");
    }

    private List<JsonObject> commentsOf(String target, int parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (c.get("target").getAsString().equals(target) && c.get("parent").getAsInt() == parent) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject comment(JsonObject c, int uid, boolean withReplies) {
        int id = c.get("id").getAsInt();
        List<JsonObject> replies = commentsOf(c.get("target").getAsString(), id);
        JsonObject o = obj("id", id, "content", c.get("content"), "owner", userInfo(c.get("owner").getAsInt()),
                "create_time", c.get("create_time"), "liked", set("commentLike", id).contains(uid),
                "like_user_count", set("commentLike", id).size(), "is_author", c.get("owner").getAsInt() == uid,
                "sub_comments_count", replies.size(), "is_hot", set("commentLike", id).size() >= 10);
        if (withReplies) {
            o.add("sub_comments", commentArray(replies, uid, false));
        }
        return o;
    }

    private JsonArray commentArray(List<JsonObject> list, int uid, boolean withReplies) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            out.add(comment(c, uid, withReplies));
        }
        return out;
    }

    private JsonObject addComment(String target, int uid, Req r) {
        int id = ++nextId;
        int parent = r.num("parentid", 0);
        if (parent > 0 && !comments.containsKey(parent)) {
            throw new ApiError(404, "no such comment: " + parent);
        }
        JsonObject c = obj("id", id, "target", target, "parent", parent, "owner", uid,
                "content", r.need("content"), "create_time", now());
        comments.put(id, c);
        return comment(c, uid, true);
    }

    /** Deletes a comment of the user (with its replies); 403 for someone else's. */
    private JsonObject deleteComment(int id, int uid, boolean admin) {
        JsonObject c = find(comments, id, "comment");
        if (!admin && c.get("owner").getAsInt() != uid) {
            throw new ApiError(403, "not your comment");
        }
        JsonObject out = comment(c, uid, false);
        comments.remove(id);
        comments.values().removeIf(x -> x.get("parent").getAsInt() == id);
        return out;
    }

    private void requireAdmin(int uid) {
        if (!seed.getAsJsonArray("admin_nicknames").contains(users.get(uid).get("nickname"))) {
            throw new ApiError(403, "administrators only");
        }
    }

    private JsonObject relation(int uid, int other) {
        boolean follow = set("userFollow", uid).contains(other);
        return obj("userid", other, "follow", follow, "mutual", follow && set("userFollow", other).contains(uid));
    }

    private JsonArray people(List<Integer> ids, int uid) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject o = userInfo(id);
            JsonObject rel = relation(uid, id);
            o.add("follow", rel.get("follow"));
            o.add("mutual", rel.get("mutual"));
            out.add(o);
        }
        return out;
    }

    private static List<Integer> idList(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!s.isEmpty()) {
                out.add(Integer.valueOf(s));
            }
        }
        return out;
    }

    private JsonObject player(int id, int uid, boolean full) {
        JsonObject p = find(players, id, "election entry");
        JsonObject o = p.deepCopy();
        o.remove("owner_id");
        o.remove("idol_id");
        o.addProperty("star_count", p.get("star_count").getAsInt() + stars(id));
        o.addProperty("star_status", set("star", uid).contains(id));
        o.add("owner", userInfo(p.get("owner_id").getAsInt()));
        o.add("idol", p.get("idol_id").getAsInt() > 0 ? idol(p.get("idol_id").getAsInt(), uid) : JsonNull.INSTANCE);
        if (full) {
            o.add("comments", commentArray(commentsOf("player:" + id, 0), uid, true));
        }
        return o;
    }

    private int stars(int playerId) {
        int n = 0;
        for (int u : users.keySet()) {
            n += set("star", u).contains(playerId) ? 1 : 0;
        }
        return n;
    }

    private List<JsonObject> playerList(int uid, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : players.values()) {
            String status = p.get("status").getAsString();
            if ("Published".equals(status) || "Advance".equals(status)) {
                out.add(player(p.get("id").getAsInt(), uid, false));
            }
        }
        out.sort(order);
        return out;
    }

    private static final Comparator<JsonObject> BY_STARS =
            Comparator.comparingInt((JsonObject o) -> o.get("star_count").getAsInt()).reversed();
    private static final Comparator<JsonObject> BY_TIME =
            Comparator.comparing((JsonObject o) -> o.get("modify_time").getAsString()).reversed();

    private JsonObject ownEntry(int uid) {
        for (JsonObject p : players.values()) {
            if (p.get("owner_id").getAsInt() == uid) {
                return p;
            }
        }
        return null;
    }

    private JsonObject goods(int id) {
        for (JsonElement c : seed.getAsJsonArray("goods_categories")) {
            for (JsonElement g : c.getAsJsonObject().getAsJsonArray("goods_list")) {
                if (g.getAsJsonObject().get("id").getAsInt() == id) {
                    return g.getAsJsonObject();
                }
            }
        }
        throw new ApiError(404, "no such goods: " + id);
    }

    private JsonObject goodsFor(JsonObject g, int uid) {
        JsonObject o = g.deepCopy();
        o.addProperty("purchased", set("goods", uid).contains(g.get("id").getAsInt()));
        return o;
    }

    /** Buys goods with coins at the sale price; goods that can't repeat are bought once. */
    private JsonObject buyGoods(int uid, Req r) {
        JsonObject g = goods(r.needNum("id"));
        int id = g.get("id").getAsInt();
        if (!g.get("repeat").getAsBoolean() && set("goods", uid).contains(id)) {
            throw new ApiError(417, "already bought");
        }
        pay(uid, 0, g.get("discount").getAsBoolean() ? g.get("sale_price").getAsInt() : g.get("price").getAsInt());
        set("goods", uid).add(id);
        return wallet(uid);
    }

    private JsonObject seedItem(String list, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "no such " + list + " item: " + id);
    }

    private JsonObject prize(JsonObject p, int uid) {
        int[] w = wallets.get(uid);
        w[0] += p.get("money").getAsInt();
        w[1] += p.get("coin").getAsInt();
        // isexist: the user held this prize before (the app then shows it as a repeat).
        boolean had = !set("prize", uid).add(p.get("id").getAsInt());
        JsonObject o = p.deepCopy();
        o.addProperty("isexist", had);
        return o;
    }

    /** The user's last order for the 1-yuan gift's packet, or null. */
    private JsonObject giftOrder(int uid) {
        JsonObject last = null;
        for (JsonObject o : records("order:")) {
            if (o.get("user").getAsInt() == uid && o.get("packet_id").getAsInt() == seed.get("one_gift_packet").getAsInt()) {
                last = o;
            }
        }
        return last;
    }

    /** Creates an unpaid order for a packet on a pay platform; no payment completes here. */
    private JsonObject order(int uid, String platform, Req r) {
        JsonObject packet = seedItem("packets", r.needNum("packet_id"));
        String no = "SS" + System.currentTimeMillis() + (++nextId);
        records.put("order:" + no, obj("out_trade_no", no, "user", uid, "platform", platform,
                "packet_id", packet.get("id"), "price", packet.get("price"), "paid", false, "time", now()));
        return obj("out_trade_no", no);
    }

    private JsonObject roomServer(int roomId, int uid) {
        String jwt = "jwt-" + UUID.randomUUID();
        records.put("session:" + jwt, obj("room", roomId, "user", uid, "time", now()));
        set("roomMember", roomId).add(uid);
        return obj("pip", "127.0.0.1:" + port(), "token", "rt-" + roomId + "-" + uid, "jwt_token", jwt);
    }

    private JsonObject roomLive(int roomId, int uid) {
        JsonObject room = find(rooms, roomId, "room");
        return obj("server", roomServer(roomId, uid), "live", obj("meta_data", "{}", "title", room.get("room_name"),
                "pull_url", "", "remark", room.get("remark")),
                "im", obj("topicId", "room-" + roomId, "count", set("roomMember", roomId).size(), "second", 0, "reason", ""));
    }

    private JsonObject room(int id, int uid) {
        JsonObject r = find(rooms, id, "room").deepCopy();
        int idolId = r.remove("idol_id").getAsInt();
        r.add("cover", image(r.get("cover").getAsString()));
        r.add("idol", idolId > 0 ? idol(idolId, uid) : JsonNull.INSTANCE);
        return r;
    }

    private String logoutRoom(Req r) {
        String jwt = r.opt("jwt_token");
        JsonObject session = jwt == null ? null : records.remove("session:" + jwt);
        if (session != null) {
            set("roomMember", session.get("room").getAsInt()).remove(session.get("user").getAsInt());
        }
        return "ok";
    }

    private JsonObject idolData(int id, int uid) {
        JsonObject o = idol(id, uid);
        JsonArray vs = new JsonArray();
        for (JsonObject v : videoList(uid, v -> v.get("idol_id").getAsInt() == id)) {
            vs.add(v);
        }
        o.add("videos", vs);
        return o;
    }

    private JsonObject task(JsonObject t, int uid) {
        JsonObject o = t.deepCopy();
        String s = taskState.get(uid + ":" + t.get("identifier").getAsString());
        o.addProperty("status", s == null ? "progress" : s);
        return o;
    }

    private JsonObject taskByName(String identifier) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("identifier").getAsString().equals(identifier)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "no such task: " + identifier);
    }

    /** Sign-in state: days signed in the current round of seven and the day last signed. */
    private JsonObject signData(int uid) {
        long[] s = signins.containsKey(uid) ? signins.get(uid) : new long[]{0, -1};
        long today = System.currentTimeMillis() / 86400000L;
        boolean signedToday = s[1] == today;
        int count = (int) (s[1] >= today - 1 ? s[0] : 0);
        JsonArray list = new JsonArray();
        JsonArray rewards = seed.getAsJsonArray("signin_rewards");
        // Days of this round signed; the app numbers the days (index, current_index = today's day) from 1.
        int done = signedToday ? (count - 1) % rewards.size() + 1 : count % rewards.size();
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject o = rewards.get(i).getAsJsonObject().deepCopy();
            o.addProperty("index", i + 1);
            o.addProperty("is_signin", i < done);
            o.addProperty("anim_signin", false);
            o.addProperty("is_next", !signedToday && i == done);
            list.add(o);
        }
        return obj("current_index", signedToday ? done : done + 1, "is_signin", signedToday, "list", list);
    }

    private JsonArray all(String name) {
        return seed.getAsJsonArray(name);
    }

    private JsonObject seedObj(String name) {
        return seed.getAsJsonObject(name);
    }

    // ---------------------------------------------------------------- the routing table

    private void registerRoutes() {
        // Sign-in and tokens
        on("POST", "api/v1/auth/anonymous", r -> userToken(addUser("guest", 0, seed.get("new_user_coin").getAsInt())));
        on("POST", "api/v1/auth/passwd", r -> {
            String passwd = r.need("passwd");
            Integer uid = logins.get("phone:" + r.need("phone"));
            if (uid == null || !passwd.equals(passwords.get(uid))) {
                throw new ApiError(415, "wrong phone number or password");
            }
            return userToken(uid);
        });
        on("POST", "api/v1/auth/code", r -> {
            String phone = r.need("phone");
            Long sent = smsSent.get(phone);
            long wait = sent == null ? 0 : sent + 60000 - System.currentTimeMillis();
            if (wait > 0) {
                return obj("status", 1, "error", obj("ttl", wait / 1000 + 1, "message", "wait before asking for another code"));
            }
            // Four digits: the sign-in screen takes a code of exactly four.
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            smsSent.put(phone, System.currentTimeMillis());
            System.out.println("[ApiServer] SMS code for " + phone + ": " + code);
            return obj("status", 0, "error", null);
        });
        on("POST", "api/v1/auth/reset", r -> {
            String phone = r.need("phone");
            String passwd = r.need("passwd");
            Integer uid = logins.get("phone:" + phone);
            if (uid == null) {
                throw new ApiError(404, "phone number not registered");
            }
            checkCode(phone, r.need("code"));
            passwords.put(uid, passwd);
            return phone;
        });
        on("POST", "api/v1/auth/phone", r -> {
            checkCode(r.need("phone"), r.need("code"));
            return login("phone:" + r.need("phone"), "user" + r.need("phone").substring(Math.max(0, r.need("phone").length() - 4)));
        });
        on("POST", "api/v1/register/phone", r -> {
            String phone = r.need("phone");
            String passwd = r.need("passwd");
            if (logins.containsKey("phone:" + phone)) {
                throw new ApiError(414, "phone number already registered");
            }
            checkCode(phone, r.need("code"));
            JsonObject token = login("phone:" + phone, "user" + phone.substring(Math.max(0, phone.length() - 4)));
            passwords.put(logins.get("phone:" + phone), passwd);
            return token;
        });
        for (String p : new String[]{"wechat", "qq", "weibo"}) {
            on("POST", "api/v1/auth/" + p, r -> login(p + ":" + r.need("openid"), p + " user"));
        }
        for (String p : new String[]{"douyin", "kuaishou"}) {
            on("POST", "api/v1/auth/" + p, r -> login(p + ":" + r.need("code"), p + " user"));
        }
        on("POST", "api/v1/auth/token", r -> {
            long[] t = tokens.remove(r.need("token"));
            if (t != null && t[1] == REPLACED) {
                throw new ApiError(450, "signed in on another device");
            }
            if (t == null) {
                throw new ApiError(420, "token can't be refreshed");
            }
            return userToken((int) t[0]);
        });
        on("POST", "api/v1/auth/logout", r -> {
            r.me();
            tokens.remove(r.token);
            return "ok";
        });
        on("POST", "api/v10/auth/auth", r -> {
            records.put("qr:" + r.need("code"), obj("user", r.me(), "time", now()));
            return obj("is_success", true);
        });
        on("GET", "api/v1/validate/phone", r -> obj("exists", logins.containsKey("phone:" + r.need("phone"))));
        on("GET", "api/v1/validate/nickname", r -> {
            if (holderOf(r.need("nickname")) != null) {
                // The app shows the reason of a taken name.
                ApiError taken = new ApiError(200, "this nickname is taken");
                taken.data = obj("exists", true);
                throw taken;
            }
            return obj("exists", false);
        });

        // Profiles and settings
        on("GET", "api/v1/profile", r -> userData(r.me()));
        on("POST", "api/v1/profile", r -> {
            JsonObject u = users.get(r.me());
            JsonObject holder = holderOf(r.opt("nickname"));
            if (holder != null && holder != u) {
                throw new ApiError(400, "this nickname is taken");
            }
            for (String k : new String[]{"nickname", "sex", "introduce"}) {
                if (r.opt(k) != null) {
                    u.addProperty(k, r.opt(k));
                }
            }
            if (r.opt("show_gender") != null) {
                u.addProperty("show_gender", Boolean.parseBoolean(r.opt("show_gender")));
            }
            if (u.get("nickname").getAsString().trim().isEmpty()) {
                throw new ApiError(400, "missing field: nickname");
            }
            return userData(r.me());
        });
        on("POST", "api/v1/profile/avatar", r -> {
            int uid = r.me();
            String path = "avatar/" + uid + "-" + (++nextId) + ".jpg";
            users.get(uid).add("avatar", image(path));
            return upload(path, "avatar", uid);
        });
        on("GET", "api/v1/profile/idol", r -> idolList(set("idolFollow", r.me()), r.me()));
        on("GET", "api/v2/profile/followed", r -> page(idolList(set("idolFollow", r.me()), r.me()), r));
        on("GET", "api/v1/profile/favorites", r -> page(videoList(r.me(), v -> set("favorite", r.me()).contains(v.get("id").getAsInt())), r));
        on("GET", "api/v1/profile/video", r -> page(videoList(r.me(), v -> v.get("owner_id").getAsInt() == r.me()), r));
        on("GET", "api/v1/profile/push/setting", r -> {
            JsonObject s = records.get("push:" + r.me());
            return s != null ? s : obj("announcement", true, "activity", true, "interactive", true, "subscribe", true);
        });
        on("POST", "api/v1/profile/push/setting", r -> {
            JsonObject s = new JsonObject();
            for (String k : new String[]{"announcement", "activity", "interactive", "subscribe"}) {
                s.addProperty(k, r.flag(k));
            }
            records.put("push:" + r.me(), s);
            return s;
        });
        on("GET", "api/v11/user/profile", r -> {
            JsonObject s = records.get("setting:" + r.me());
            return s != null ? s : obj("online", true);
        });
        on("PUT", "api/v11/user/profile", r -> {
            JsonObject s = obj("online", r.flag("online"));
            records.put("setting:" + r.me(), s);
            return s;
        });
        on("GET", "api/v6/user/#", r -> userData(find(users, r.id(0), "user").get("id").getAsInt()));
        on("POST", "api/v6/user/query", r -> {
            JsonArray out = new JsonArray();
            for (int id : idList(r.need("uids"))) {
                if (users.containsKey(id)) {
                    out.add(userInfo(id));
                }
            }
            return out;
        });

        // Follows between users
        on("GET", "api/v9/relation/query", r -> {
            JsonArray out = new JsonArray();
            for (int id : idList(r.need("uids"))) {
                out.add(relation(r.me(), id));
            }
            return out;
        });
        Handler setRelation = r -> {
            int uid = r.me();
            int other = r.needNum("user_id");
            find(users, other, "user");
            if (other == uid) {
                throw new ApiError(400, "can't follow yourself");
            }
            if (r.flag("follow")) {
                set("userFollow", uid).add(other);
            } else {
                set("userFollow", uid).remove(other);
            }
            return relation(uid, other);
        };
        on("POST", "api/v9/relation/set", setRelation);
        on("PUT", "api/v9/relation/set", setRelation);
        on("GET", "api/v9/relation/fans", r -> page(jsonList(people(fans(r.me()), r.me())), r));
        on("GET", "api/v9/relation/favorites", r -> page(jsonList(people(new ArrayList<>(set("userFollow", r.me())), r.me())), r));

        // Idols and follows
        on("GET", "api/v2/idol/#", r -> idol(r.id(0), r.meOrGuest()));
        on("GET", "api/v10/idol/#", r -> idol(r.id(0), r.meOrGuest()));
        Handler follow = r -> {
            int uid = r.me();
            int id = find(idols, r.id(0), "idol").get("id").getAsInt();
            if (r.flag("follow")) {
                set("idolFollow", uid).add(id);
            } else {
                set("idolFollow", uid).remove(id);
            }
            JsonObject i = idol(id, uid);
            return obj("follow_count", i.get("follow_user_count"), "followed", i.get("followed"));
        };
        on("PUT", "api/v2/idol/#/follow", follow);
        on("POST", "api/v2/idol/#/follow", follow);
        on("GET", "api/v3/idol/recommend", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int id : idols.keySet()) {
                out.add(idolData(id, r.meOrGuest()));
            }
            return page(out, r);
        });
        on("GET", "api/v10/menu/category/#", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : idols.values()) {
                if (i.get("menu_id").getAsInt() == r.id(0)) {
                    out.add(idolData(i.get("id").getAsInt(), r.meOrGuest()));
                }
            }
            int size = r.num("page_size", 20);
            int from = Math.min(out.size(), r.num("page_index", 0) * size);
            return out.subList(from, Math.min(out.size(), from + size));
        });
        on("GET", "api/v8/square/#/status", r -> {
            JsonObject i = find(idols, r.id(0), "idol");
            return obj("is_paid", i.get("is_paid"), "did_paid", set("idolPaid", r.me()).contains(r.id(0)));
        });
        on("GET", "api/v10/movie/list", r -> page(idolList(idols.keySet(), r.meOrGuest()), r));
        on("GET", "api/v10/im/video", r -> page(idolList(idols.keySet(), r.meOrGuest()), r));
        on("GET", "api/v10/movie/check", r -> {
            JsonObject i = find(idols, r.needNum("idolid"), "idol");
            return obj("auth", !i.get("is_paid").getAsBoolean() || set("idolPaid", r.me()).contains(r.num("idolid", 0)));
        });

        // Videos, likes, watch counts
        on("GET", "api/v8/square/#/video", r -> page(videoList(r.meOrGuest(), v -> v.get("idol_id").getAsInt() == r.id(0)), r));
        on("GET", "api/v1/idol/#/video", r -> page(videoList(r.meOrGuest(), v -> v.get("idol_id").getAsInt() == r.id(0)), r));
        on("POST", "api/v1/idol/#/video", r -> newVideo(r.me(), find(idols, r.id(0), "idol").get("id").getAsInt(), r));
        on("POST", "api/v1/video", r -> newVideo(r.me(), 0, r));
        on("GET", "api/v2/video/#", r -> video(r.id(0), r.meOrGuest()));
        on("PUT", "api/v1/video/#/cover", r -> {
            JsonObject v = find(videos, r.id(0), "video");
            if (v.get("owner_id").getAsInt() != r.me()) {
                throw new ApiError(403, "not your video");
            }
            String path = "cover/" + r.id(0) + "-" + (++nextId) + ".jpg";
            v.addProperty("cover", path);
            return upload(path, "cover", r.id(0));
        });
        // OSS's upload callback (OssStore): the recorded upload is stored; a video gets its file, others the image
        on("POST", "api/v1/oss/callback", r -> {
            JsonObject up = records.get("upload:" + r.need("object"));
            if (up == null) {
                throw new ApiError(404, "no upload expected at " + r.opt("object"));
            }
            up.addProperty("size", r.needNum("size"));
            String url = baseUrl() + OssStore.BUCKET + "/" + r.opt("object");
            if (!"video".equals(up.get("kind").getAsString())) {
                return image(url);
            }
            JsonObject v = find(videos, up.get("id").getAsInt(), "video");
            v.addProperty("url", url);
            return video(up.get("id").getAsInt(), v.get("owner_id").getAsInt());
        });
        on("PUT", "api/v1/video/#/favorite", r -> {
            int uid = r.me();
            find(videos, r.id(0), "video");
            if (r.flag("favorite")) {
                set("favorite", uid).add(r.id(0));
            } else {
                set("favorite", uid).remove(r.id(0));
            }
            return videoList(uid, v -> set("favorite", uid).contains(v.get("id").getAsInt()));
        });
        on("POST", "api/v1/video/#/watch", r -> {
            JsonObject v = find(videos, r.id(0), "video");
            v.addProperty("watched_count", v.get("watched_count").getAsInt() + 1);
            return String.valueOf(v.get("watched_count").getAsInt());
        });
        on("GET", "api/v1/video/#/share", r -> {
            JsonObject v = find(videos, r.id(0), "video");
            return obj("title", v.get("title"), "body", v.get("descript"), "url", seed.get("share_url").getAsString() + "video/" + r.id(0));
        });
        on("DELETE", "api/v1/video", r -> {
            JsonObject v = find(videos, r.needNum("id"), "video");
            if (v.get("owner_id").getAsInt() != r.me()) {
                throw new ApiError(403, "not your video");
            }
            videos.remove(v.get("id").getAsInt());
            return "ok";
        });
        on("DELETE", "api/v1/admin/video", r -> {
            requireAdmin(r.me());
            videos.remove(find(videos, r.needNum("videoid"), "video").get("id").getAsInt());
            return "ok";
        });
        on("GET", "api/v11/video/tips", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : all("video_tips")) {
                if (t.getAsJsonObject().get("video_id").getAsInt() == r.needNum("videoid")) {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    o.addProperty("purchased", set("goods", r.meOrGuest()).contains(o.get("goods_id").getAsInt()));
                    out.add(o);
                }
            }
            return out;
        });

        // Comments
        on("GET", "api/v2/video/#/comments", r -> page(jsonList(commentArray(commentsOf("video:" + find(videos, r.id(0), "video").get("id"), 0), r.meOrGuest(), true)), r));
        on("GET", "api/v2/video/#/comments/#", r -> page(jsonList(commentArray(commentsOf("video:" + r.id(0), r.id(1)), r.meOrGuest(), false)), r));
        on("POST", "api/v2/video/#/comments", r -> addComment("video:" + find(videos, r.id(0), "video").get("id"), r.me(), r));
        on("POST", "api/v2/comments/#/like", r -> {
            find(comments, r.id(0), "comment");
            if (r.flag("like")) {
                set("commentLike", r.id(0)).add(r.me());
            } else {
                set("commentLike", r.id(0)).remove(r.me());
            }
            JsonArray names = new JsonArray();
            for (int u : set("commentLike", r.id(0))) {
                names.add(users.get(u).get("nickname"));
            }
            return names;
        });
        on("DELETE", "api/v2/comments/#", r -> deleteComment(r.id(0), r.me(), false));
        on("DELETE", "api/v1/video/comments", r -> {
            deleteComment(r.needNum("id"), r.me(), false);
            return "ok";
        });
        on("DELETE", "api/v1/admin/comments", r -> {
            requireAdmin(r.me());
            deleteComment(r.needNum("commentid"), r.me(), true);
            return "ok";
        });
        on("DELETE", "api/v2/admin/comments/#", r -> {
            requireAdmin(r.me());
            return deleteComment(r.id(0), r.me(), true);
        });

        // Elections
        on("GET", "api/v3/gl/home", r -> {
            JsonObject own = ownEntry(r.meOrGuest());
            return obj("promoted", jsonArray(top(playerList(r.meOrGuest(), BY_STARS))), "players",
                    jsonArray(playerList(r.meOrGuest(), BY_STARS)), "my_signup_id", own == null ? 0 : own.get("id").getAsInt());
        });
        on("GET", "api/v3/gl/players", r -> page(playerList(r.meOrGuest(), BY_STARS), r));
        on("GET", "api/v3/gl/bytime", r -> page(playerList(r.meOrGuest(), BY_TIME), r));
        on("GET", "api/v3/gl/promoted", r -> page(top(playerList(r.meOrGuest(), BY_STARS)), r));
        on("GET", "api/v3/gl/background", r -> page(jsonList(all("election_covers")), r));
        on("GET", "api/v3/gl/players/#", r -> player(r.id(0), r.meOrGuest(), true));
        on("DELETE", "api/v3/gl/players/#", r -> {
            if (find(players, r.id(0), "election entry").get("owner_id").getAsInt() != r.me()) {
                throw new ApiError(403, "not your entry");
            }
            players.remove(r.id(0));
            return "ok";
        });
        on("GET", "api/v3/gl/players/#/comments", r -> page(jsonList(commentArray(commentsOf("player:" + find(players, r.id(0), "election entry").get("id"), 0), r.meOrGuest(), true)), r));
        on("POST", "api/v3/gl/players/#/comments", r -> addComment("player:" + find(players, r.id(0), "election entry").get("id"), r.me(), r));
        on("DELETE", "api/v3/gl/players/comments/#", r -> {
            deleteComment(r.id(0), r.me(), false);
            return "ok";
        });
        on("PUT", "api/v3/gl/players/#/star", r -> {
            find(players, r.id(0), "election entry");
            if (r.flag("star")) {
                set("star", r.me()).add(r.id(0));
            } else {
                set("star", r.me()).remove(r.id(0));
            }
            return String.valueOf(player(r.id(0), r.me(), false).get("star_count").getAsInt());
        });
        on("GET", "api/v3/gl/players/#/share", r -> {
            JsonObject p = find(players, r.id(0), "election entry");
            return obj("title", p.get("title"), "body", p.get("introduce"), "url", seed.get("share_url").getAsString() + "player/" + r.id(0));
        });
        on("GET", "api/v3/gl/signup", r -> {
            JsonObject own = ownEntry(r.me());
            JsonObject form = own == null ? new JsonObject() : own.deepCopy();
            // the bucket keys the form's uploads go to
            form.addProperty("video_path", "election/" + r.me() + "/video.mp4");
            form.addProperty("video_cover_path", "election/" + r.me() + "/cover.jpg");
            form.addProperty("video_background_path", "election/" + r.me() + "/background.jpg");
            return form;
        });
        on("POST", "api/v3/gl/signup", r -> {
            int uid = r.me();
            JsonObject own = ownEntry(uid);
            if (own == null) {
                own = obj("id", ++nextId, "owner_id", uid, "idol_id", 0, "star_count", 0, "lock", false);
                players.put(own.get("id").getAsInt(), own);
            }
            own.addProperty("title", r.need("title"));
            own.addProperty("video_url", r.need("video_url"));
            for (String k : new String[]{"introduce", "video_cover", "background", "qq", "phone", "email"}) {
                own.addProperty(k, r.opt(k) == null ? "" : r.opt(k));
            }
            for (String k : new String[]{"video_url", "video_cover", "background"}) {
                own.addProperty(k, uploaded(own.get(k).getAsString()));
            }
            own.addProperty("status", "Reviewing");
            own.addProperty("modify_time", now());
            return "ok";
        });
        on("GET", "api/v3/gl/signup/status", r -> {
            JsonObject own = ownEntry(r.me());
            return own == null ? obj("status", "None", "my_signup_id", 0)
                    : obj("status", own.get("status"), "rejected_reason", "", "video_cover_url", own.get("video_cover"),
                    "video_url", own.get("video_url"), "my_signup_id", own.get("id"));
        });

        // Tasks, sign-in days, score
        on("GET", "api/v7/task/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : all("tasks")) {
                out.add(task(t.getAsJsonObject(), r.me()));
            }
            return out;
        });
        on("POST", "api/v8/task/finish", r -> {
            String key = r.me() + ":" + taskByName(r.need("identifier")).get("identifier").getAsString();
            if (!"finish".equals(taskState.get(key))) {
                taskState.put(key, "get");
            }
            return "ok";
        });
        on("POST", "api/v7/task/receive", r -> {
            JsonObject t = taskByName(r.need("identifier"));
            String key = r.me() + ":" + t.get("identifier").getAsString();
            if (!"get".equals(taskState.get(key))) {
                throw new ApiError(480, "task not finished or reward already received");
            }
            taskState.put(key, "finish");
            int[] w = wallets.get(r.me());
            w[0] += t.get("reward_money").getAsInt();
            w[1] += t.get("reward_coin").getAsInt();
            return obj("identifier", t.get("identifier"), "money", String.valueOf(t.get("reward_money").getAsInt()),
                    "coin", String.valueOf(t.get("reward_coin").getAsInt()), "reuse", false);
        });
        on("GET", "api/v11/task/signin", r -> signData(r.me()));
        on("POST", "api/v11/task/signin", r -> {
            int uid = r.me();
            JsonObject data = signData(uid);
            if (data.get("is_signin").getAsBoolean()) {
                throw new ApiError(416, "already signed in today");
            }
            int index = data.get("current_index").getAsInt() - 1;
            signins.put(uid, new long[]{index + 1, System.currentTimeMillis() / 86400000L});
            JsonObject item = data.getAsJsonArray("list").get(index).getAsJsonObject();
            int[] w = wallets.get(uid);
            w[0] += Integer.parseInt(item.get("reward_money").getAsString());
            w[1] += Integer.parseInt(item.get("reward_coin").getAsString());
            item.addProperty("is_signin", true);
            item.addProperty("anim_signin", true);
            item.addProperty("is_next", false);
            return item;
        });
        on("GET", "api/v10/score", r -> obj("is_show", !records.containsKey("score:" + r.me())));
        on("POST", "api/v10/score", r -> {
            // The first answer is kept; a first "praise" (rated in the store) earns the reward in
            // diamonds. The app adds the returned amounts to its wallet.
            boolean first = records.put("score:" + r.me(), obj("option", r.opt("option"), "time", now())) == null;
            int reward = first && "praise".equals(r.opt("option")) ? seed.get("score_reward_coin").getAsInt() : 0;
            wallets.get(r.me())[0] += reward;
            return obj("money", String.valueOf(reward), "coin", "0");
        });
        on("POST", "api/v11/code/channel", r -> {
            // A finished survey (its channel key) earns the reward once; the app adds the returned amounts.
            String key = "channel:" + r.me() + ":" + r.need("channelkey");
            int reward = records.put(key, obj("time", now())) == null ? seed.get("survey_reward_money").getAsInt() : 0;
            wallets.get(r.me())[0] += reward;
            return obj("money", String.valueOf(reward), "coin", "0");
        });

        // Shop, store, lucky bags, CD-keys, gifts
        on("GET", "api/v10/shop/home", r -> obj("first_classes", all("shop_classes"), "gold", wallets.get(r.me())[1]));
        on("POST", "api/v10/shop/home", r -> {
            int cls = r.needNum("first_class_id");
            JsonArray out = new JsonArray();
            for (JsonElement c : all("goods_categories")) {
                JsonObject cat = c.getAsJsonObject();
                if (cat.get("first_class_id").getAsInt() == cls) {
                    JsonArray list = new JsonArray();
                    for (JsonElement g : cat.getAsJsonArray("goods_list")) {
                        list.add(goodsFor(g.getAsJsonObject(), r.meOrGuest()));
                    }
                    out.add(obj("second_name", cat.get("second_name"), "goods_list", list));
                }
            }
            return out;
        });
        on("POST", "api/v11/shop/detail", r -> goodsFor(goods(r.needNum("goodsid")), r.meOrGuest()));
        on("POST", "api/v11/shop/purchase", r -> buyGoods(r.me(), r));
        // The older store sells its featured goods for diamonds at the list price: "gold" is the diamond balance.
        on("GET", "api/v7/store/show", r -> obj("ad", goodsFor(goods(seed.get("store_ad_goods").getAsInt()), r.me()),
                "gold", String.valueOf(wallets.get(r.me())[0])));
        on("POST", "api/v7/store/purchase", r -> {
            int uid = r.me();
            JsonObject g = goods(r.needNum("id"));
            if (!g.get("repeat").getAsBoolean() && set("goods", uid).contains(g.get("id").getAsInt())) {
                throw new ApiError(417, "already bought");
            }
            pay(uid, g.get("price").getAsInt(), 0);
            set("goods", uid).add(g.get("id").getAsInt());
            return String.valueOf(wallets.get(uid)[0]);
        });
        on("GET", "api/v9/shop/cloth", r -> all("cloth").toString());
        on("GET", "api/v10/fudai/shop", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement b : all("luckybags")) {
                JsonObject o = b.getAsJsonObject().deepCopy();
                o.remove("prizes");
                out.add(o);
            }
            return page(out, r);
        });
        on("GET", "api/v10/fudai/shop/#", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement p : seedItem("luckybags", r.id(0)).getAsJsonArray("prizes")) {
                JsonObject o = p.getAsJsonObject().deepCopy();
                o.addProperty("isexist", set("prize", r.meOrGuest()).contains(o.get("id").getAsInt()));
                out.add(o);
            }
            return page(out, r);
        });
        on("POST", "api/v10/fudai/shop/#", r -> {
            int uid = r.me();
            JsonObject bag = seedItem("luckybags", r.id(0));
            String mode = r.need("mode");
            if ("money".equals(mode)) {
                pay(uid, bag.get("money").getAsInt(), 0);
            } else if ("coin".equals(mode)) {
                pay(uid, 0, bag.get("coin").getAsInt());
            } else {
                throw new ApiError(400, "mode must be coin or money");
            }
            JsonArray pool = bag.getAsJsonArray("prizes");
            JsonArray won = new JsonArray();
            for (int i = 0; i < bag.get("number").getAsInt(); i++) {
                won.add(prize(pool.get(random.nextInt(pool.size())).getAsJsonObject(), uid));
            }
            return obj("prize", won, "wallet", wallet(uid));
        });
        // The World's surprise bag: the first lucky bag's prizes, wished once or five times for diamonds.
        on("GET", "api/v10/fudai/packet", r -> {
            JsonObject bag = all("luckybags").get(0).getAsJsonObject();
            JsonArray images = new JsonArray();
            images.add(obj("url", bag.get("cover_url"), "bgimg", "", "bgcolor", "#ffffff"));
            JsonArray wishes = new JsonArray();
            wishes.add(obj("price", 1, "name", "wish_one"));
            wishes.add(obj("price", 5, "name", "wish_five"));
            return obj("packet_id", bag.get("id"), "remark", bag.get("title"), "images", images, "wishes", wishes);
        });
        on("POST", "api/v10/fudai/packet/#", r -> {
            int uid = r.me();
            int times = "wish_five".equals(r.need("type")) ? 5 : 1;
            pay(uid, times, 0);
            JsonArray pool = seedItem("luckybags", r.id(0)).getAsJsonArray("prizes");
            JsonArray won = new JsonArray();
            for (int i = 0; i < times; i++) {
                won.add(prize(pool.get(random.nextInt(pool.size())).getAsJsonObject(), uid));
            }
            return obj("prize", won, "wallet", wallet(uid));
        });
        on("POST", "api/v11/cdkey/exchange", r -> {
            int uid = r.me();
            String serial = r.need("serial").trim();
            JsonObject key = seedObj("cdkeys").getAsJsonObject(serial);
            if (key == null) {
                throw new ApiError(430, "no such code");
            }
            if (records.containsKey("cdkey:" + serial)) {
                throw new ApiError(431, "code already used");
            }
            records.put("cdkey:" + serial, obj("user", uid, "time", now()));
            JsonArray won = new JsonArray();
            for (JsonElement p : key.getAsJsonArray("prize")) {
                won.add(prize(p.getAsJsonObject(), uid));
            }
            return obj("prize", won, "wallet", wallet(uid));
        });
        on("GET", "api/v10/gift/query", r -> obj("gifts", all("gifts"), "balance", wallet(r.me())));
        on("GET", "api/v10/gift/balance", r -> wallet(r.me()));
        on("POST", "api/v10/gift/send", r -> {
            int uid = r.me();
            JsonObject gift = seedItem("gifts", r.needNum("gift_id"));
            int to = r.needNum("to");
            find(users, to, "user");
            pay(uid, 0, gift.get("price").getAsInt());
            addTalent("sender:" + uid, gift.get("price").getAsInt());
            addTalent("receiver:" + to, gift.get("price").getAsInt());
            return obj("gift_id", gift.get("id"), "to", to, "balance", wallet(uid));
        });
        on("GET", "api/v6/gift/rank", r -> obj("talents_sender", rank("sender:"), "talents_receiver", rank("receiver:")));

        // Pay: platforms and orders that stay unpaid, coin exchange
        on("GET", "api/v4/pays", r -> all("pays"));
        on("GET", "api/v4/pays/packets", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : all("packets")) {
                if (p.getAsJsonObject().get("gold").getAsInt() > 0) {
                    out.add(p);
                }
            }
            return out;
        });
        on("GET", "api/v4/pays/money", r -> wallet(r.me()));
        on("GET", "api/v4/pays/wechat", r -> {
            JsonObject o = order(r.me(), "wechat", r);
            return obj("appid", "", "partnerid", "", "prepayid", o.get("out_trade_no"), "package_value", "Sign=WXPay",
                    "noncestr", UUID.randomUUID().toString(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "", "out_trade_no", o.get("out_trade_no"));
        });
        on("GET", "api/v4/pays/qq", r -> {
            JsonObject o = order(r.me(), "qq", r);
            return obj("appId", "", "bargainorId", "", "tokenId", o.get("out_trade_no"), "nonce", UUID.randomUUID().toString(),
                    "sign", "", "out_trade_no", o.get("out_trade_no"));
        });
        on("GET", "api/v4/pays/alipay", r -> {
            JsonObject o = order(r.me(), "alipay", r);
            return obj("out_trade_no", o.get("out_trade_no"), "order_string", "out_trade_no=" + o.get("out_trade_no").getAsString());
        });
        // The 1-yuan gift: its packet (paid for like any packet) with the props it gives.
        on("GET", "api/v11/rmbgift/packet", r -> {
            JsonObject gift = seedItem("packets", seed.get("one_gift_packet").getAsInt()).deepCopy();
            JsonObject order = giftOrder(r.me());
            gift.add("props", all("one_gift_props"));
            gift.addProperty("purchased", order != null && order.get("paid").getAsBoolean());
            return gift;
        });
        on("GET", "api/v11/rmbgift/result", r -> {
            JsonObject order = giftOrder(r.me());
            if (order == null) {
                throw new ApiError(404, "no order for the gift");
            }
            if (!order.get("paid").getAsBoolean()) {
                throw new ApiError(470, "payment not completed");
            }
            return obj("prize", all("one_gift_props"), "wallet", wallet(r.me()));
        });
        on("GET", "api/v5/ad/vip", r -> seedItem("packets", seed.get("vip_packet").getAsInt()));
        on("GET", "api/v10/pay/dev", r -> seedItem("packets", seed.get("developer_packet").getAsInt()));
        on("GET", "api/v10/pay/coin", r -> obj("balance", obj("diamond", String.valueOf(wallets.get(r.me())[0]),
                "coin", String.valueOf(wallets.get(r.me())[1])), "coin_packet", all("coin_packets")));
        on("POST", "api/v10/pay/coin", r -> {
            JsonObject p = seedItem("coin_packets", r.needNum("id"));
            pay(r.me(), p.get("price").getAsInt(), 0);
            wallets.get(r.me())[1] += p.get("coin").getAsInt();
            return wallets.get(r.me())[1];
        });

        // Creators
        on("GET", "api/v10/developer/personal", r -> obj("card_front_path", "developer/" + r.me() + "/card_front.jpg",
                "card_behind_path", "developer/" + r.me() + "/card_behind.jpg", "business_license_path", ""));
        on("GET", "api/v10/developer/company", r -> obj("card_front_path", "developer/" + r.me() + "/card_front.jpg",
                "card_behind_path", "developer/" + r.me() + "/card_behind.jpg", "business_license_path", "developer/" + r.me() + "/license.jpg"));
        on("POST", "api/v10/developer/personal", r -> apply(r, "name", "phone", "card_front_url", "card_behind_url"));
        on("POST", "api/v10/developer/company", r -> apply(r, "company_name", "name", "phone", "business_license_url"));
        on("GET", "api/v10/developer/query", r -> {
            JsonObject app = records.get("developer:" + r.me());
            return obj("developer", developer(r.me()).get("is_developer"), "audit_status", app == null ? "none" : app.get("audit_status").getAsString());
        });
        on("GET", "api/v10/developer/test", r -> {
            records.put("devtest:" + r.me(), obj("packet_id", r.opt("packet_id"), "time", now()));
            return "ok";
        });

        // Rooms, theatre tokens, matches
        on("GET", "api/v7/world/channel", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int id : rooms.keySet()) {
                out.add(room(id, r.meOrGuest()));
            }
            return page(out, r);
        });
        on("GET", "api/v10/live/#", r -> room(r.id(0), r.meOrGuest()));
        on("POST", "api/v6/theatre/#/token", r -> roomServer(find(rooms, r.id(0), "room").get("id").getAsInt(), r.me()));
        on("POST", "api/v6/theatre/#/dispatch2", r -> roomLive(r.id(0), r.me()));
        on("GET", "api/v6/theatre/#/dispatch2", r -> find(rooms, r.id(0), "room").get("live").getAsBoolean());
        on("GET", "api/v6/theatre/#/silence", r -> {
            find(rooms, r.id(0), "room");
            return obj("second", 0, "reason", "");
        });
        on("GET", "api/v6/theatre/#/finish", r -> obj("max_people", set("roomMember", find(rooms, r.id(0), "room").get("id").getAsInt()).size(), "live_time", now()));
        on("POST", "api/v6/theatre/logout", this::logoutRoom);
        on("POST", "api/v6/theatre/swtoken", r -> obj("channel_name", "channel-" + r.me(), "token", "sw-" + UUID.randomUUID()));
        on("POST", "api/v6/soul/match", r -> roomLive(r.needNum("live_room_id"), r.me()));
        on("POST", "api/v6/fate/match/#", r -> {
            find(rooms, r.id(0), "room");
            records.put("fate:" + r.me(), obj("room", r.id(0), "time", now()));
            return obj("host", "127.0.0.1", "port", port(), "token", "game-" + r.id(0) + "-" + r.me());
        });
        // The hearts game's seat: a logout leaves the game the user matched into, not the room's live members.
        on("POST", "api/v6/fate/logout", r -> {
            records.remove("fate:" + r.me());
            return "ok";
        });
        on("POST", "api/v7/world/scene", r -> room(r.needNum("live_room_id"), r.me()).toString());
        on("POST", "api/v9/date/home", r -> room(r.needNum("live_room_id"), r.me()).toString());
        on("GET", "api/v11/room/share", r -> all("share_rooms"));

        // Bottles
        on("POST", "api/v7/bottle/write", r -> {
            int id = ++nextId;
            bottles.put(id, obj("mail_id", id, "owner", r.me(), "mail", r.need("mail"), "mark", UUID.randomUUID().toString(), "reply_to", 0));
            return "ok";
        });
        on("GET", "api/v7/bottle/receive", r -> {
            int uid = r.me();
            JsonArray out = new JsonArray();
            List<JsonObject> sea = new ArrayList<>();
            for (JsonObject b : bottles.values()) {
                int replyTo = b.get("reply_to").getAsInt();
                boolean mine = b.get("owner").getAsInt() == uid;
                if (replyTo > 0 && bottles.containsKey(replyTo) && bottles.get(replyTo).get("owner").getAsInt() == uid
                        && !set("bottleRead", uid).contains(b.get("mail_id").getAsInt())) {
                    out.add(bottle(b, "reply"));
                } else if (replyTo == 0 && !mine && !set("bottleRead", uid).contains(b.get("mail_id").getAsInt())) {
                    sea.add(b);
                }
            }
            if (!sea.isEmpty()) {
                out.add(bottle(sea.get(random.nextInt(sea.size())), "mail"));
            }
            return out;
        });
        on("GET", "api/v7/bottle/verify", r -> {
            String mark = r.need("mark");
            for (JsonObject b : bottles.values()) {
                if (b.get("mark").getAsString().equals(mark)) {
                    return true;
                }
            }
            return false;
        });
        on("POST", "api/v7/bottle/reply", r -> {
            String mark = r.need("mark");
            for (JsonObject b : bottles.values()) {
                if (b.get("mark").getAsString().equals(mark)) {
                    int id = ++nextId;
                    bottles.put(id, obj("mail_id", id, "owner", r.me(), "mail", r.need("mail"), "mark", UUID.randomUUID().toString(),
                            "reply_to", b.get("mail_id").getAsInt()));
                    return "ok";
                }
            }
            throw new ApiError(404, "no such bottle");
        });
        on("POST", "api/v7/bottle/read", r -> {
            set("bottleRead", r.me()).add(find(bottles, r.needNum("id"), "bottle").get("mail_id").getAsInt());
            return "ok";
        });

        // App, IM and content configuration
        on("GET", "api/v1/version", r -> {
            // A newer release is offered (update 1) unless the caller already passed on it (preversion).
            String newest = seedObj("apk").get("version").getAsString();
            boolean newer = compareVersions(newest, r.need("version")) > 0 && !newest.equals(r.opt("preversion"));
            return obj("update", newer ? 1 : 0, "version", seedObj("apk"));
        });
        on("GET", "api/v1/newestversion", r -> seedObj("apk"));
        on("POST", "api/v10/version/check", r -> {
            r.need("version_unity");
            // 461: a required resource pack the client doesn't hold yet must be fetched before a call's room
            if (files.resources(r.opt("version_resource")).get("is_require").getAsBoolean()) {
                throw new ApiError(461, "resources out of date");
            }
            return "ok";
        });
        on("GET", "api/v2/config", r -> seedObj("app_config"));
        on("GET", "api/v1/resources", r -> files.resources(r.opt("resources_version")));
        on("GET", "api/v5/ad", r -> seedObj("ad"));
        on("GET", "api/v9/banner", r -> all("banners"));
        on("GET", "api/v9/menu/list", r -> all("menus"));
        on("GET", "api/v9/im/fetch", r -> obj("token", "im-" + r.me()));
        on("GET", "api/v6/im/fetch", r -> "im-" + r.me());
        on("GET", "api/v10/im/invite", r -> {
            int liveId = ++nextId;
            // the call's room: the answered call opens it through api/v10/live/{id}
            rooms.put(liveId, obj("id", liveId, "room_type", "life", "room_name", "Call " + liveId, "cover", "",
                    "idol_id", 0, "remark", "", "live", true));
            JsonObject invite = obj("live_id", liveId, "channel", "call-" + liveId, "token", "call-" + UUID.randomUUID(),
                    "invite_code", String.format("%06d", random.nextInt(1000000)));
            records.put("invite:" + liveId, obj("from", r.me(), "module", r.need("module"), "invite", invite, "time", now()));
            return invite.toString();
        });
        on("POST", "api/v10/feedback", r -> {
            records.put("feedback:" + (++nextId), obj("user", r.me(), "content", r.need("content"), "time", now()));
            return "ok";
        });

        // Game centre SDK (com.prisatra.sdk.gamesdk at SdkConfig.baseUrl): a client registers
        // with its secret on first init, each init opens a session token for the seeded game.
        on("POST", "gamesdk/Api/init", r -> {
            String clientId = r.need("clientId");
            String secret = r.need("clientSecret");
            JsonObject client = records.get("gameclient:" + clientId);
            if (client == null) {
                records.put("gameclient:" + clientId, obj("secret", secret, "packageName", r.need("packageName")));
            } else if (!secret.equals(client.get("secret").getAsString())) {
                throw new ApiError(401, "wrong client secret");
            }
            JsonObject config = seedObj("game_center").deepCopy();
            String token = "game-" + UUID.randomUUID();
            records.put("gametoken:" + token, obj("clientId", clientId, "gameId", config.get("gameId"), "time", now()));
            config.addProperty("token", token);
            return config;
        });
        on("POST", "gamesdk/Api/verifygame", r -> {
            JsonObject session = gameSession(r.need("token"), r.need("clientId"));
            if (session.get("gameId").getAsInt() != r.needNum("gameId")) {
                throw new ApiError(404, "no such game: " + r.opt("gameId"));
            }
            session.addProperty("gameAccountId", r.opt("GameAccountId"));
            return obj("gameId", session.get("gameId"), "gameAccountId", r.opt("GameAccountId"), "verified", true);
        });
        on("POST", "gamesdk/Api/closegameadinfo", r -> {
            gameSession(r.need("token"), r.need("appId"));
            return seedObj("game_center").get("closeGameAdInfoes");
        });
        on("POST", "gamesdk/Api/adplaystatus", r -> {
            String batch = r.opt("adStatusData");
            List<JsonObject> reports = new ArrayList<>();
            if (batch == null) {
                r.need("openAdStatus");
                reports.add(gson.toJsonTree(r.fields).getAsJsonObject());
            } else {
                try {
                    reports = jsonList(new JsonParser().parse(batch).getAsJsonArray());
                } catch (RuntimeException e) {
                    throw new ApiError(400, "adStatusData is not a JSON array of reports");
                }
            }
            for (JsonObject report : reports) {
                records.put("gamead:" + (++nextId), report);
            }
            return obj("saved", reports.size());
        });
        for (String event : new String[]{"exitgame", "clickad", "gamecenterloading", "gamecenterloaded"}) {
            on("POST", "gamesdk/Api/" + event, r -> {
                // The exit report names the client and its session token; the other events the app id.
                if ("exitgame".equals(event)) {
                    gameSession(r.need("token"), r.need("clientId"));
                } else if (!records.containsKey("gameclient:" + r.need("appId"))) {
                    throw new ApiError(403, "unknown app: " + r.opt("appId"));
                }
                JsonObject report = gson.toJsonTree(r.fields).getAsJsonObject();
                report.addProperty("event", event);
                records.put("gameevent:" + (++nextId), report);
                return "ok";
            });
        }
    }

    /** The game SDK session a token opened for a client: 403 for an unknown token or another client. */
    private JsonObject gameSession(String token, String clientId) {
        JsonObject session = records.get("gametoken:" + token);
        if (session == null || !session.get("clientId").getAsString().equals(clientId)) {
            throw new ApiError(403, "invalid game token");
        }
        return session;
    }

    private JsonObject bottle(JsonObject b, String type) {
        String mail = b.get("mail").getAsString();
        String nick = users.get(b.get("owner").getAsInt()).get("nickname").getAsString();
        return obj("type", type, "mail_id", b.get("mail_id"), "mail", mail, "raw_mail", mail,
                "user_initial", nick.isEmpty() ? "" : nick.substring(0, 1), "mark", b.get("mark"));
    }

    private String apply(Req r, String... required) {
        JsonObject app = new JsonObject();
        for (String k : required) {
            app.addProperty(k, r.need(k));
        }
        app.add("form", r.json);
        // Under review ("submit") until the operators approve it (approveCreator).
        app.addProperty("audit_status", "submit");
        records.put("developer:" + r.me(), app);
        return "ok";
    }

    private void addTalent(String key, int amount) {
        int[] t = talents.get(key);
        talents.put(key, new int[]{(t == null ? 0 : t[0]) + amount});
    }

    private JsonArray rank(String prefix) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : talents.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                JsonObject u = users.get(Integer.valueOf(e.getKey().substring(prefix.length())));
                out.add(obj("nickname", u.get("nickname"), "talents", e.getValue()[0], "avatar", u.getAsJsonObject("avatar").get("url")));
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("talents").getAsInt()).reversed());
        return jsonArray(out);
    }

    private static List<JsonObject> top(List<JsonObject> sorted) {
        return sorted.subList(0, Math.min(3, sorted.size()));
    }

    private static List<JsonObject> jsonList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray jsonArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }
}
