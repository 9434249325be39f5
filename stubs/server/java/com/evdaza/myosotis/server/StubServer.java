/*
 * Stand-in for the app's API server: a small HTTP server on a loopback port that keeps its
 * state in memory (users, tokens, files, the splash image and the latest release) and computes
 * every answer from the request and that state. Answers are JSON {code, message, data}; code
 * 200 is success, 401 an unknown token. Uploaded files are served back under /files/.
 *
 * Start it with its main (see README) or in-process with new StubServer(0).start().
 */
package com.evdaza.myosotis.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** One API path: reads the request, changes the state, returns the data or throws Failure. */
    public interface Route {
        JsonElement handle(Request request);
    }

    /** A failed request: the code and message of the answer. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file someone uploaded (or that the server was started with). */
    public static class StoredFile {
        public final String name;
        public final String type;
        public final byte[] data;

        StoredFile(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    /** The latest release the update check offers. */
    public static class Release {
        public String version = "";
        public String whatsNew = "";
        public String fileId;
        public boolean force;
    }

    public static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    final Map<String, Route> routes = new HashMap<String, Route>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    final JsonArray feedback = new JsonArray();
    private int nextId = 10001;
    String screenFileId;
    final Release release = new Release();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        SystemRoutes.register(this);
        AuthRoutes.register(this);
        RegisterRoutes.register(this);
        LoginRoutes.register(this);
        ChatRoutes.register(this);
        FeedbackRoutes.register(this);
        // one file a part of the API, each registered here
        HomeRoutes.register(this);
        SearchRoutes.register(this);
        UserRoutes.register(this);
        LoverRoutes.register(this);
        WishRoutes.register(this);
        SchoolRoutes.register(this);
        PostRoutes.register(this);
        PushServer.register(this);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is pointed at (setting myosotis.api.host). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path answered in another service's own shape rather than {code, message, data}. */
    public void rawRoute(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    // ---- state shared by the routes ----

    synchronized int newId() {
        return nextId++;
    }

    static String randomToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    static int randomDigits(int count) {
        int bound = (int) Math.pow(10, count);
        return bound / 10 + RANDOM.nextInt(bound - bound / 10);
    }

    /** Stores a file and returns its id; its URL is fileUrl(id). */
    public synchronized String putFile(String name, String type, byte[] data) {
        String id = String.valueOf(newId());
        files.put(id, new StoredFile(name == null ? "file" : name, type, data));
        return id;
    }

    public String fileUrl(String id) {
        return id == null ? "" : url() + "/files/" + id + "/" + files.get(id).name;
    }

    /** Makes a stored file the splash image that /v1/system/screen names, or none with null. */
    public synchronized void setScreen(String fileId) {
        screenFileId = fileId;
    }

    /** Publishes a release that /v1/system/update offers to older versions. */
    public synchronized void setRelease(String version, String whatsNew, String fileId, boolean force) {
        release.version = version;
        release.whatsNew = whatsNew;
        release.fileId = fileId;
        release.force = force;
    }

    /** A user who finished sign-up; returns the user's token. */
    public String createUser(String phone, String password, String nickname) {
        JsonObject user = AuthRoutes.newUser(this, phone, password);
        user.addProperty("nickname", nickname);
        user.addProperty("is_new_user", false);
        return user.get("token").getAsString();
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()).split("/")[0]);
                return;
            }
            Request request = new Request(this, exchange);
            JsonObject answer = new JsonObject();
            Route route = routes.get(path);
            try {
                if (route == null) {
                    throw new Failure(404, "no such path " + path);
                }
                JsonElement data = route.handle(request);
                answer.addProperty("code", 200);
                answer.addProperty("message", "");
                if (data != null) {
                    answer.add("data", data);
                }
            } catch (Failure failure) {
                answer.addProperty("code", failure.code);
                answer.addProperty("message", failure.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String id) throws IOException {
        StoredFile file;
        synchronized (this) {
            file = files.get(id);
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= file.data.length) {
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().add("Content-Range",
                    "bytes " + from + "-" + (file.data.length - 1) + "/" + file.data.length);
        }
        byte[] body = from == 0 ? file.data : java.util.Arrays.copyOfRange(file.data, from, file.data.length);
        send(exchange, from == 0 ? 200 : 206, file.type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /**
     * java StubServer [--port N] [--screen image-file] [--release version whats-new apk-file]
     * [--force] [--user phone password nickname [--moderator] [--woman] [--id N]]
     */
    public static void main(String[] args) throws IOException {
        int port = 8080;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[++i]);
            }
        }
        StubServer server = new StubServer(port).start();
        boolean force = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--screen":
                    String screen = args[++i];
                    server.setScreen(server.putFile(Paths.get(screen).getFileName().toString(),
                            "image/png", Files.readAllBytes(Paths.get(screen))));
                    break;
                case "--release":
                    String version = args[++i];
                    String whatsNew = args[++i];
                    String apk = args[++i];
                    server.setRelease(version, whatsNew, server.putFile("myosotis.apk",
                            "application/vnd.android.package-archive", Files.readAllBytes(Paths.get(apk))), force);
                    break;
                case "--force":
                    force = true;
                    server.release.force = true;
                    break;
                case "--user":
                    String phone = args[++i];
                    String password = args[++i];
                    String nickname = args[++i];
                    int id = 0;
                    boolean moderator = false;
                    int gender = 1;
                    while (i + 1 < args.length && args[i + 1].matches("--(moderator|woman|id)")) {
                        String option = args[++i];
                        moderator |= option.equals("--moderator");
                        gender = option.equals("--woman") ? 2 : gender;
                        id = option.equals("--id") ? Integer.parseInt(args[++i]) : id;
                    }
                    String token = id > 0 ? HomeRoutes.createUser(server, id, phone, password, nickname)
                            : server.createUser(phone, password, nickname);
                    UserRoutes.completeProfile(server, token, gender);
                    if (moderator) {
                        SchoolRoutes.setModerator(server, token);
                    }
                    System.out.println("user " + phone + " token " + token);
                    break;
                default:
                    break;
            }
        }
        System.out.println("API server at " + server.url());
    }
}
