// Stands in for the app's backend (https://api.*.example/<path>; only the path counts) and for
// Qiniu's upload host: one HTTP server on 127.0.0.1 and a free port, with in-memory data seeded from
// seed.json beside this file. App paths answer LzyResponse JSON {"code":1,"code_str":...,"data":...};
// errors come as other codes: 403 not signed in, 507 the session was ended (forced logout).
//
// Adding the routes of an area: write one class in this package that implements Area (its reset()
// reads its part of seed.json, its routes() maps each path to a Route), add its section to
// seed.json, and add one `new YourArea()` to AREAS below. A Route returns the "data" of a code-1
// answer, or throws Failure for an error answer; ex.user() gives the signed-in user (or fails with
// 403/507), ex.params the parameters as sent (blank names included).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final List<Area> AREAS = List.of(
            new BaseArea(),
            new ArticleArea(),
            new HomeArea(),
            new VipArea(),
            new AiArea(),
            new RichListArea(),
            new RichArea());

    static final Gson GSON = new Gson();
    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> endedSessions = new HashSet<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    /** The server, started on first use. */
    public static synchronized StubServer get() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running;
    }

    private StubServer() throws IOException {
        for (Area area : AREAS) {
            area.routes(routes);
        }
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-backend");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    /** Forgets everything done since the start and loads seed.json again. */
    public synchronized void reset() {
        JsonObject seed;
        try {
            String path = System.getProperty("stub.backend.seed", "stubs/backend/stub/backend/seed.json");
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed of the backend stand-in not readable", e);
        }
        users.clear();
        sessions.clear();
        endedSessions.clear();
        received.clear();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            addUser(user.getAsJsonObject());
        }
        for (Area area : AREAS) {
            area.reset(this, seed);
        }
    }

    public <A extends Area> A area(Class<A> type) {
        for (Area area : AREAS) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** The stored user (fields as UserInfoModel names them, plus login_key and openid); changes stick. */
    public synchronized JsonObject user(String uid) {
        return users.get(uid);
    }

    synchronized JsonObject userWhere(String field, String value) {
        for (JsonObject user : users.values()) {
            if (user.has(field) && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    synchronized void addUser(JsonObject user) {
        users.put(user.get("uid").getAsString(), user);
    }

    synchronized int userCount() {
        return users.size();
    }

    /** Ends every session of the user: its later requests answer 507. */
    public synchronized void endSessions(String uid) {
        sessions.entrySet().removeIf(session -> {
            boolean ended = session.getValue().equals(uid);
            if (ended) {
                endedSessions.add(session.getKey());
            }
            return ended;
        });
    }

    /** The parameters of each request that reached the path, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    /** Opens a session for the user; the answer sets its cookie. */
    synchronized String signIn(Exchange ex, JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user.get("uid").getAsString());
        ex.setCookie = "SESSION=" + id + "; Path=/; HttpOnly";
        return id;
    }

    synchronized JsonObject sessionUser(String sessionId) throws Failure {
        String uid = sessionId == null ? null : sessions.get(sessionId);
        if (uid == null) {
            if (endedSessions.contains(sessionId)) {
                throw new Failure(507, "登录已失效，请重新登录");
            }
            throw new Failure(403, "请先登录");
        }
        return users.get(uid);
    }

    private void handle(HttpExchange http) throws IOException {
        try {
            Exchange ex = new Exchange(this, http);
            String path = http.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) {
                route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            }
            JsonObject answer = new JsonObject();
            synchronized (this) {
                received.computeIfAbsent(path, p -> new ArrayList<>()).add(ex.params);
                try {
                    if (route == null) {
                        throw new Failure(404, "no such path: " + path);
                    }
                    Object data = route.answer(ex);
                    answer.addProperty("code", 1);
                    answer.addProperty("code_str", ex.codeStr);
                    answer.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
                } catch (Failure failure) {
                    answer.addProperty("code", failure.code);
                    answer.addProperty("code_str", failure.getMessage());
                    answer.add("data", new JsonObject());
                }
            }
            if (ex.rawBody == null) {
                ex.answer(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
            http.getResponseHeaders().set("Content-Type", ex.rawType);
            if (ex.setCookie != null) {
                http.getResponseHeaders().add("Set-Cookie", ex.setCookie);
            }
            for (Map.Entry<String, String> header : ex.rawHeaders.entrySet()) {
                http.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            http.sendResponseHeaders(ex.rawStatus, ex.rawBody.length == 0 ? -1 : ex.rawBody.length);
            try (OutputStream out = http.getResponseBody()) {
                out.write(ex.rawBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            http.sendResponseHeaders(500, -1);
            http.close();
        }
    }

    /** A field of a stored JSON object as text, "" when absent. */
    static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    /** A number sent or stored as text, 0 when absent or not a number. */
    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
