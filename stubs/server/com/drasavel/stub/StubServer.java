package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Drasavel school server: its REST API under /v1 and the web pages the app's web views open.
 * It holds its data in memory, read from drasavel-data.json, and listens on a free port of this machine.
 * Every API call but the public ones must carry the app's OAuth 1.0 PLAINTEXT header.
 */
public class StubServer {

    /** What a handler answers: a status and a body (JSON, or text for web pages). */
    public static final class Reply {
        final int status;
        final String body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** Bytes as they are (a file download), when set; else body's text. */
        byte[] raw;

        static Reply bytes(int status, byte[] raw, String contentType) {
            Reply reply = new Reply(status, "", contentType);
            reply.raw = raw;
            return reply;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, body.toString(), "application/json");
        }

        static Reply error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("error", message);
            return json(status, body);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A request as a handler sees it: path groups, query, body and the signed-in user, if any. */
    public static final class Call {
        public final String method;
        public final Matcher path;
        public final Map<String, String> query;
        public final String body;
        public final JsonObject user;
        /** The OAuth parameters of the Authorization header (empty when there is none). */
        public final Map<String, String> oauth;
        /** The request's Cookie header (what a web view sends), or null. */
        public final String cookie;
        /** The request's Authorization header (a JWT-signed service reads its bearer token), or null. */
        public final String authorization;

        Call(String method, Matcher path, Map<String, String> query, String body, JsonObject user,
             Map<String, String> oauth) {
            this(method, path, query, body, user, oauth, null, null);
        }

        Call(String method, Matcher path, Map<String, String> query, String body, JsonObject user,
             Map<String, String> oauth, String cookie, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.user = user;
            this.oauth = oauth;
            this.cookie = cookie;
            this.authorization = authorization;
        }
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean signed;
        final Handler handler;

        Route(String method, String pattern, boolean signed, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.signed = signed;
            this.handler = handler;
        }
    }

    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    public final JsonObject data;
    /** The web sessions started with /v1/sessionstart: session id → user (in memory only). */
    final Map<String, JsonObject> webSessions = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;

    public StubServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        get("/v1/users/me", true, call -> Reply.json(200, publicUser(call.user)));
        LoginRoutes.install(this);
        RealmRoutes.install(this);
        ProfileRoutes.install(this);
        SectionRoutes.install(this);
        MessageRoutes.install(this);
        GroupRoutes.install(this);
        RecentRoutes.install(this);
        MaterialRoutes.install(this);
        DrawerRoutes.install(this);
        MenuRoutes.install(this);
        AppSsoRoutes.install(this);
        PushRoutes.install(this);
        ToolRoutes.install(this);
        ToolWebRoutes.install(this);
        GradedItemRoutes.install(this);
        GuideRoutes.install(this);
        GradeRoutes.install(this);
        DataRoutes.install(this);
        LinkRoutes.install(this);
        SubmissionRoutes.install(this);
        HybridRoutes.install(this);
        ShareRoutes.install(this);
        UsageRoutes.install(this);
        ResourceAppRoutes.install(this);
        EventRoutes.install(this);
    }

    /** Starts a server with the data of drasavel-data.json, on a free port. */
    public static StubServer start() throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("drasavel-data.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            StubServer stub = new StubServer(data);
            stub.server.start();
            return stub;
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** host:port, as the app's custom environment takes it. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void get(String path, boolean signed, Handler handler) {
        routes.add(new Route("GET", path, signed, handler));
    }

    public void post(String path, boolean signed, Handler handler) {
        routes.add(new Route("POST", path, signed, handler));
    }

    /** A route for any other method: PUT, DELETE, or OPTIONS (what a {@code ?method=OPTIONS} probe asks). */
    public void route(String method, String path, boolean signed, Handler handler) {
        routes.add(new Route(method, path, signed, handler));
    }

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    public JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonElement own = element.getAsJsonObject().get(field);
            if (own != null && own.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user as the API shows it: without password and tokens. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.remove("token");
        shown.remove("token_secret");
        return shown;
    }

    /**
     * The user whose token signs the request: oauth_signature must be the consumer secret and the token's
     * secret joined by an encoded '&', with the method PLAINTEXT and the app's consumer key.
     */
    JsonObject signedUser(String authorization) {
        Map<String, String> params = oauthParams(authorization);
        if (!isAppSigned(params) || params.get("oauth_token") == null) {
            return null;
        }
        JsonObject user = find("users", "token", params.get("oauth_token"));
        if (user == null) {
            return null;
        }
        // The signature is compared exactly as the header carries it, still percent-encoded: "%26"
        // is the encoded '&' between the two secrets. The secrets themselves are neither encoded
        // nor decoded here, so a client that percent-encodes a secret containing reserved
        // characters, as OAuth 1.0 PLAINTEXT does, would not match.
        String expected = consumerSecret() + "%26" + user.get("token_secret").getAsString();
        return expected.equals(params.get("oauth_signature")) ? user : null;
    }

    /** The parameters of an "OAuth k=\"v\", …" header; empty when there is none. */
    static Map<String, String> oauthParams(String authorization) {
        Map<String, String> params = new LinkedHashMap<>();
        if (authorization == null || !authorization.startsWith("OAuth ")) {
            return params;
        }
        // Parameter values are kept as sent, without the percent-decoding OAuth 1.0 applies to
        // header parameters.
        Matcher m = OAUTH_PARAM.matcher(authorization);
        while (m.find()) {
            params.put(m.group(1), m.group(2));
        }
        return params;
    }

    /** Signed by the app: PLAINTEXT, the app's consumer key, and a signature that starts with its secret. */
    boolean isAppSigned(Map<String, String> params) {
        String signature = params.get("oauth_signature");
        return "PLAINTEXT".equals(params.get("oauth_signature_method"))
                && data.getAsJsonObject("consumer").get("key").getAsString().equals(params.get("oauth_consumer_key"))
                && signature != null && signature.startsWith(consumerSecret() + "%26");
    }

    private String consumerSecret() {
        return data.getAsJsonObject("consumer").get("secret").getAsString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] body = reply.raw != null ? reply.raw : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType + "; charset=utf-8");
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (query.containsKey("method")) {
            method = query.get("method").toUpperCase();
        }
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!route.method.equals(method) || !matcher.matches()) {
                continue;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            JsonObject user = signedUser(authorization);
            if (route.signed && user == null) {
                return Reply.error(401, "Unauthorized");
            }
            return route.handler.handle(new Call(method, matcher, query, body, user, oauthParams(authorization),
                    exchange.getRequestHeaders().getFirst("Cookie"), authorization));
        }
        return Reply.error(404, "No route for " + method + " " + path);
    }

    /** Answers a request made inside the server (each location of a multioptions request) as the given user. */
    Reply answer(String method, String path, JsonObject user) throws Exception {
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                return route.handler.handle(new Call(method, matcher, new LinkedHashMap<>(), "", user, new LinkedHashMap<>()));
            }
        }
        return Reply.error(404, "No route for " + method + " " + path);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
