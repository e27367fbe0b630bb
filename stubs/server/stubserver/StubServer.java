package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app server, the IM server, the SMS gateway and WeChat's web API, in one process
 * (127.0.0.1:18080). State is kept in memory only. JSON in, {"code":0,"message":"...","result":...} out;
 * after login the SESSION cookie tells who the user is. Paths: /api/** and /uapi/** app endpoints (AppApi),
 * /im/** IM endpoints (ImApi), /admin/** admin endpoints, /sns/** WeChat web authorization, /jverify/token
 * carrier one-tap sign-in, GET /media/** uploaded files. SMS verification codes sent are only printed in this
 * process's log.
 */
public class StubServer {
    public static final int PORT = 18080;

    // Error codes (the code field). Other modules branch on these values, so do not change them.
    /**
     * The password login's clientId is not the one this account last logged in with: SMS verification is
     * needed (SwitchDriveActivity).
     */
    public static final int CODE_NEW_DEVICE = 1001;
    public static final int CODE_WRONG_PASSWORD = 1002;
    public static final int CODE_WRONG_SMS_CODE = 1003;
    public static final int CODE_OPENID_NOT_BOUND = 1004;
    public static final int CODE_NOT_LOGGED_IN = 1005;
    public static final int CODE_MOBILE_REGISTERED = 1006;
    public static final int CODE_WRONG_ONE_TAP_TOKEN = 1007;
    public static final int CODE_BAD_PARAMS = 1008;
    public static final int CODE_NOT_FOUND = 1009;
    public static final int CODE_TOKEN_INCORRECT = 1010;
    public static final int CODE_KICKED_OFF = 1011;
    public static final int CODE_WRONG_PC_TOKEN = 1012;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static boolean started;

    // ---------------- State

    static class User {
        String uid, mobile, password, displayName = "", portrait = "", openid;
        int gender;
        String lastClientId, activeClientId;
        boolean mutePc;
        Set<String> friends = new LinkedHashSet<>();
        Map<String, String> aliases = new HashMap<>();
        List<Map<String, String>> friendRequests = new ArrayList<>();
        List<Map<String, Object>> pcSessions = new ArrayList<>();
    }

    static class Group {
        String target, name, portrait = "", notice = "";
        Map<String, String> members = new LinkedHashMap<>();
        Set<String> fav = new LinkedHashSet<>(), showAlias = new LinkedHashSet<>();
    }

    static class ChatRoom {
        String chatRoomId, title;
        Set<String> members = new LinkedHashSet<>();
    }

    static class Channel {
        String channelId, name, portrait = "", owner;
        Set<String> listeners = new LinkedHashSet<>();
    }

    static class Msg {
        long messageUid, serverTime;
        String key, sender, text;
    }

    static class Sms {
        String code;
        long time;
        boolean used;
    }

    static final Map<String, User> users = new LinkedHashMap<>();
    /** session id -> [uid, token] */
    static final Map<String, String[]> sessions = new HashMap<>();
    /** IM token -> [uid, clientId] */
    static final Map<String, String[]> tokens = new HashMap<>();
    static final Map<String, Sms> smsCodes = new HashMap<>();
    static final Map<String, String> oneTapTokens = new HashMap<>();
    static final Set<String> pcTokens = new LinkedHashSet<>();
    /** WeChat authorization code / access_token -> profile (openid, nickname, headimgurl, sex). */
    static final Map<String, JsonObject> wxCodes = new HashMap<>(), wxTokens = new HashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<String, ChatRoom> chatRooms = new LinkedHashMap<>();
    static final Map<String, Channel> channels = new LinkedHashMap<>();
    static final List<Msg> messages = new ArrayList<>();
    /** uid|conversation key|flag -> value (top, silent, or for clear the highest message number before it). */
    static final Map<String, Object> convFlags = new HashMap<>();
    static final Map<String, Integer> burnTimes = new HashMap<>();
    static final Map<String, byte[]> media = new HashMap<>();
    static final List<JsonObject> reports = new ArrayList<>();
    static JsonArray reportTypes = new JsonArray();
    static JsonObject upgrade = new JsonObject();
    static long nextId = 10000;

    /**
     * Starts the server once in this process; when an instance in another class loader already holds the port
     * and answers, that one is used.
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        try {
            start();
        } catch (BindException e) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/admin/ping").openConnection();
                c.setRequestMethod("POST");
                c.getResponseCode();
            } catch (IOException e2) {
                throw new IllegalStateException("port " + PORT + " taken by something else", e);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    static synchronized void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        loadData();
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Reads stubs/server/data.json: report types, upgrade info, system accounts, chat rooms, channels. */
    private static void loadData() throws IOException {
        JsonObject data = GSON.fromJson(Files.readString(Paths.get("stubs/server/data.json")), JsonObject.class);
        reportTypes = data.getAsJsonArray("reportTypes");
        upgrade = data.getAsJsonObject("upgrade");
        for (String op : new String[]{"user", "chatRoom", "channel"}) {
            for (JsonElement e : data.getAsJsonArray(op + "s")) {
                admin(op, e.getAsJsonObject());
            }
        }
    }

    // ---------------- HTTP

    static class Reply {
        int code;
        String message;
        Object result;
        transient String cookie;

        Reply(int code, String message, Object result) {
            this.code = code;
            this.message = message;
            this.result = result;
        }
    }

    static Reply ok(Object result) {
        return new Reply(0, "success", result);
    }

    static Reply err(int code, String message) {
        return new Reply(code, message, null);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/media/")) {
                byte[] bytes;
                synchronized (StubServer.class) {
                    bytes = media.get(path.split("/")[2]);
                }
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
                return;
            }
            if (path.startsWith("/sns/")) {
                JsonObject wx;
                synchronized (StubServer.class) {
                    wx = weChat(path, query(ex.getRequestURI().getRawQuery()));
                }
                send(ex, 200, GSON.toJson(wx).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            JsonObject body;
            try (InputStream in = ex.getRequestBody()) {
                String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                body = s.isBlank() ? new JsonObject() : GSON.fromJson(s, JsonObject.class);
            }
            Reply reply;
            synchronized (StubServer.class) {
                if (path.startsWith("/im/")) {
                    reply = ImApi.handle(path.substring(4), body, base);
                } else if (path.startsWith("/admin/")) {
                    reply = ok(admin(path.substring(7), body));
                } else {
                    reply = AppApi.handle(path, body, cookie(ex));
                }
            }
            if (reply.cookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + reply.cookie + "; Path=/");
            }
            send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, GSON.toJson(err(CODE_BAD_PARAMS, "参数错误: " + e)).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String h : headers) {
                for (String part : h.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("SESSION")) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                String[] kv = part.split("=", 2);
                map.put(kv[0], kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    // ---------------- Helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String newId(String prefix) {
        return prefix + (++nextId);
    }

    static String secret() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    static User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    // ---------------- WeChat web authorization

    private static JsonObject weChat(String path, Map<String, String> q) {
        JsonObject r = new JsonObject();
        // Only the code query parameter is read here. WeChat's real access_token call also
        // requires appid, secret and grant_type=authorization_code, and this stub ignores all
        // three.
        if (path.equals("/sns/oauth2/access_token")) {
            // Removing the code makes a second exchange of the same code fail with 40029. An
            // unused code never expires here, whereas WeChat's authorization codes lapse after
            // five minutes.
            JsonObject profile = wxCodes.remove(q.get("code"));
            if (profile == null) {
                r.addProperty("errcode", 40029);
                r.addProperty("errmsg", "invalid code");
                return r;
            }
            // The reply has no refresh_token or scope, both of which WeChat's reply includes. The
            // token kept in wxTokens also never expires, even though expires_in claims 7200
            // seconds, while WeChat's token lapses after that time.
            String token = secret();
            wxTokens.put(token, profile);
            r.addProperty("access_token", token);
            r.addProperty("expires_in", 7200);
            r.addProperty("openid", str(profile, "openid"));
            return r;
        }
        JsonObject profile = wxTokens.get(q.get("access_token"));
        // The userinfo reply is the profile exactly as it was stored through admin wxCode, so its
        // fields are whatever the caller supplied. WeChat instead returns its own field set, such
        // as province, city, country and privilege, and this stub ignores the lang parameter.
        if (path.equals("/sns/userinfo") && profile != null && str(profile, "openid").equals(q.get("openid"))) {
            return profile;
        }
        // Any other /sns/ path gets this 40001 reply too, including WeChat's /sns/auth and
        // /sns/oauth2/refresh_token, which this stub does not implement.
        r.addProperty("errcode", 40001);
        r.addProperty("errmsg", "invalid credential");
        return r;
    }

    // ---------------- Admin endpoints: the tests and the start program use them to make data and read state

    static Object admin(String op, JsonObject b) {
        switch (op) {
            case "ping":
                return "pong";
            case "smsCode": {
                Sms sms = smsCodes.get(str(b, "mobile"));
                return sms == null ? null : sms.code;
            }
            case "user": {
                User u = b.has("uid") ? users.get(str(b, "uid")) : userByMobile(str(b, "mobile"));
                if (u != null || !b.has("displayName")) {
                    return u == null ? null : GSON.toJsonTree(u);
                }
                u = new User();
                u.uid = b.has("uid") ? str(b, "uid") : newId("u");
                u.mobile = str(b, "mobile");
                u.displayName = str(b, "displayName");
                u.portrait = b.has("portrait") ? str(b, "portrait") : "";
                users.put(u.uid, u);
                return u.uid;
            }
            case "group": {
                Group g = new Group();
                g.target = b.has("groupId") ? str(b, "groupId") : newId("g");
                g.name = str(b, "name");
                g.notice = b.has("notice") ? str(b, "notice") : "";
                for (String m : strings(b, "members")) {
                    g.members.put(m, "");
                }
                groups.put(g.target, g);
                return g.target;
            }
            case "chatRoom": {
                ChatRoom c = new ChatRoom();
                c.chatRoomId = b.has("chatRoomId") ? str(b, "chatRoomId") : newId("chatroom");
                c.title = str(b, "title");
                chatRooms.put(c.chatRoomId, c);
                return c.chatRoomId;
            }
            case "channel": {
                Channel c = new Channel();
                c.channelId = b.has("channelId") ? str(b, "channelId") : newId("channel");
                c.name = str(b, "name");
                c.owner = str(b, "owner");
                c.portrait = b.has("portrait") ? str(b, "portrait") : "";
                c.listeners.addAll(strings(b, "listeners"));
                channels.put(c.channelId, c);
                return c.channelId;
            }
            case "friend": {
                users.get(str(b, "uid")).friends.add(str(b, "friend"));
                users.get(str(b, "friend")).friends.add(str(b, "uid"));
                return null;
            }
            case "kick":
                users.get(str(b, "uid")).activeClientId = "kicked-by-admin";
                return null;
            case "pcToken": {
                String token = secret();
                pcTokens.add(token);
                return token;
            }
            case "wxCode": {
                String code = secret();
                wxCodes.put(code, b);
                return code;
            }
            case "upgrade":
                upgrade = b;
                return null;
            case "reports":
                return reports;
            case "messages": {
                List<Msg> list = new ArrayList<>();
                for (Msg m : messages) {
                    if (m.key.startsWith(str(b, "keyPrefix"))) {
                        list.add(m);
                    }
                }
                return list;
            }
            default:
                throw new IllegalArgumentException("unknown admin op " + op);
        }
    }
}
