/*
 * Stand-in for the golf course's backend, which can't be had here. A small HTTP server on 127.0.0.1
 * (okhttp's MockWebServer with a Dispatcher) that does the work the app's calls imply: its data lives
 * in stubs/backend/data.json plus memory, login checks the account and the RSA-decrypted password and
 * issues a token that every later call must carry (401 without it), and what the app changes changes
 * what later calls return. start() sets the system property oa.server that points the app at it.
 * Each area of the app registers its endpoints from its own class in this folder.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CourseServer extends Dispatcher {

    /** A handler answers with the payload to send as "data", or throws Fail. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** An error answer: HTTP code and message. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the handlers read it. */
    public static class Req {
        public String method, path, body;
        public String[] tail = new String[0];
        public Map<String, String> params = new LinkedHashMap<>();
        public JSONObject user;
        final Map<String, String> replyHeaders = new LinkedHashMap<>();

        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JSONObject json() {
            return JSON.parseObject(body);
        }
    }

    private static CourseServer instance;

    public final MockWebServer server = new MockWebServer();
    /** Every request received, newest last, for tests to read. */
    public final List<Req> received = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, JSONObject> sessions = new LinkedHashMap<>();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    private final KeyPair keys;
    public JSONObject db;

    /** Starts the server once for this JVM and points the app at it. */
    public static synchronized CourseServer start() throws Exception {
        if (instance == null) {
            instance = new CourseServer();
            instance.server.setDispatcher(instance);
            instance.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        }
        System.setProperty("oa.server", "http://127.0.0.1:" + instance.server.getPort());
        return instance;
    }

    CourseServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        reset();
        SessionApi.register(this);
        CommonApi.register(this);
        MainApi.register(this);
        ReportApi.register(this);
        TeetimeApi.register(this);
        ApprovalApi.register(this);
        ScoreApi.register(this);
        OrderApi.register(this);
        MarketingApi.register(this);
        BackgroundApi.register(this);
    }

    /** Reloads the data file and forgets what was changed, received and signed in. */
    public synchronized void reset() throws Exception {
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        received.clear();
        sessions.clear();
    }

    /** Registers a handler for "METHOD /path"; a path ending in "/" takes the rest as req.tail. */
    public void on(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    public JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    public JSONObject find(String table, String key, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(value).equals(row.getString(key))) return row;
        }
        return null;
    }

    /** The page of rows asked for by pageSize/currentPage (0-based). */
    public static List<Object> page(List<?> rows, Req req) {
        int size = req.intParam("pageSize", 15), from = req.intParam("currentPage", 0) * size;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    public String publicModulusHex() {
        return ((RSAPublicKey) keys.getPublic()).getModulus().toString(16);
    }

    public String publicExponentHex() {
        return ((RSAPublicKey) keys.getPublic()).getPublicExponent().toString(16);
    }

    /** Decrypts a password the app encrypted with the public key (hex cipher text). */
    public String decrypt(String hex) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] raw = new BigInteger(hex, 16).toByteArray();
        int len = ((RSAPublicKey) keys.getPublic()).getModulus().bitLength() / 8;
        byte[] block = new byte[len];
        System.arraycopy(raw, Math.max(0, raw.length - len), block, Math.max(0, len - raw.length), Math.min(len, raw.length));
        return new String(cipher.doFinal(block), StandardCharsets.UTF_8);
    }

    public synchronized String signIn(JSONObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    /** The signed-in user a token belongs to, or null (the STOMP socket reads its token from CONNECT). */
    public synchronized JSONObject session(String token) {
        return sessions.get(token);
    }

    /** Withdraws every token of the user, as when the account signs in elsewhere. */
    public synchronized void signOutEverywhere() {
        sessions.clear();
    }

    /** Holds back the replies to a path until release(), so that a test can set the order of replies. */
    public void holdBack(String path) {
        held.put(path, new CountDownLatch(1));
    }

    public void release() {
        held.values().forEach(CountDownLatch::countDown);
        held.clear();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        Req req = new Req();
        req.method = request.getMethod();
        String full = request.getPath();
        int q = full.indexOf('?');
        req.path = (q < 0 ? full : full.substring(0, q)).replaceFirst("^/backend", "");
        if (q >= 0) parse(full.substring(q + 1), req.params);
        req.body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(req.body, req.params);
        received.add(req);
        CountDownLatch hold = held.get(req.path);
        if (hold != null) hold.await();
        Route route = routes.get(req.method + " " + req.path);
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (route == null && key.endsWith("/") && (req.method + " " + req.path).startsWith(key)) {
                route = e.getValue();
                req.tail = (req.method + " " + req.path).substring(key.length()).split("/");
            }
        }
        try {
            if (route == null) throw new Fail(404, "no such endpoint " + req.method + " " + req.path);
            if (!req.path.contains("/permit/") && !req.path.equals("/api/c/authenticate") && !req.path.equals("/api/app/version")
                    && !req.path.equals("/messages/websocket")) {
                synchronized (this) {
                    req.user = sessions.get(request.getHeader("X-Auth-Token"));
                }
                if (req.user == null) throw new Fail(401, "token invalid");
            }
            Object payload = route.handle(req);
            if (payload instanceof MockResponse) return (MockResponse) payload;
            JSONObject body = new JSONObject(true);
            body.put("status", 200);
            body.put("message", "");
            body.put("data", payload == null ? "" : payload);
            MockResponse response = json(200, body);
            req.replyHeaders.forEach(response::setHeader);
            return response;
        } catch (Fail f) {
            JSONObject body = new JSONObject(true);
            body.put("status", f.code);
            body.put("message", f.getMessage());
            return json(f.code, body);
        } catch (Exception e) {
            JSONObject body = new JSONObject(true);
            body.put("status", 500);
            body.put("message", String.valueOf(e));
            return json(500, body);
        }
    }

    private static MockResponse json(int code, JSONObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(JSON.toJSONString(body));
    }

    private static void parse(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                into.put(pair.substring(0, Math.max(eq, 0)), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
    }
}
