package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The in-app guides part of the stand-in server, from drasavel-data.json's "brasario" section.
 * The app's server: GET /v1/users/{me → id}/brasario_identity (signed) → the user's tracking options and the user and
 * account to identify. The guides service (keyed by the product key, not OAuth): the SDK configuration, the
 * render bundle (a zip of the guide renderer's files), engagements fetch and sync, the events the SDK sends, and
 * its error log. What the SDK sends is kept in memory under brasario.received / brasario.error_log.
 */
final class GuideRoutes {

    private GuideRoutes() {
    }

    static void install(StubServer server) {
        // Asked as /v1/users/me/brasario_identity, which the drawer's routes send on to the signed-in user's id.
        server.get("/v1/users/(\\d+)/brasario_identity", true, call -> call.path.group(1).equals(call.user.get("id").getAsString())
                ? identity(server, call.user) : StubServer.Reply.error(403, "Not your identity"));

        // GET /rte/v1/mobile/config?p=KEY → the product's SDK configuration.
        server.get("/rte/v1/mobile/config", false, call -> {
            if (!isProduct(server, call.query.get("p"))) {
                return StubServer.Reply.error(404, "Unknown product");
            }
            return StubServer.Reply.json(200, guides(server).get("config"));
        });

        // GET/HEAD /rte/v1/mobile/render/VERSION.zip → the render files zipped, with their version as ETag.
        server.get("/rte/v1/mobile/render/([^/]+)\\.zip", false, call -> render(server, call.path.group(1), true));
        server.route("HEAD", "/rte/v1/mobile/render/([^/]+)\\.zip", false, call -> render(server, call.path.group(1), false));

        // GET /rte/v1/mobile/engagements/fetch?p=KEY&ai=USER&s=SESSION → {"engagements":[{engagementPayload}]}: the
        // product's guides whose audience holds the user (a guide without audience is for everyone).
        server.get("/rte/v1/mobile/engagements/fetch", false, call -> {
            String user = call.query.get("ai");
            if (!isProduct(server, call.query.get("p")) || user == null || user.isEmpty()) {
                return StubServer.Reply.error(400, "Product key and user are required");
            }
            JsonArray engagements = new JsonArray();
            for (JsonElement guide : guides(server).getAsJsonArray("guides")) {
                if (isFor(guide.getAsJsonObject(), user)) {
                    JsonObject wrapped = new JsonObject();
                    wrapped.add("engagementPayload", guide.deepCopy());
                    engagements.add(wrapped);
                }
            }
            JsonObject body = new JsonObject();
            body.add("engagements", engagements);
            return StubServer.Reply.json(200, body);
        });

        // POST /rte/v1/mobile/engagements/sync {apiKey, aptrinsicId, sessionId, engagements:[{id, version}]} →
        // {"updated":[payloads of a newer version], "removed":[ids the user no longer has]}.
        server.post("/rte/v1/mobile/engagements/sync", false, call -> {
            JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
            if (!isProduct(server, string(request, "apiKey")) || string(request, "aptrinsicId") == null) {
                return StubServer.Reply.error(400, "Product key and user are required");
            }
            String user = string(request, "aptrinsicId");
            JsonArray updated = new JsonArray();
            JsonArray removed = new JsonArray();
            for (JsonElement known : request.getAsJsonArray("engagements")) {
                String id = known.getAsJsonObject().get("id").getAsString();
                JsonObject guide = findGuide(server, id);
                if (guide == null || !isFor(guide, user)) {
                    removed.add(id);
                } else if (!guide.get("engagementVersion").getAsString().equals(string(known.getAsJsonObject(), "version"))) {
                    updated.add(guide.deepCopy());
                }
            }
            JsonObject body = new JsonObject();
            body.add("updated", updated);
            body.add("removed", removed);
            return StubServer.Reply.json(200, body);
        });

        // POST /rte/v1/mobile/events {apiKey, aptrinsicId, sessionId, events:[...]} → kept, in order.
        server.post("/rte/v1/mobile/events", false, call -> {
            JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
            if (!isProduct(server, string(request, "apiKey"))) {
                return StubServer.Reply.error(404, "Unknown product");
            }
            synchronized (server.data) {
                for (JsonElement event : request.getAsJsonArray("events")) {
                    received(server, "received").add(event);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("accepted", request.getAsJsonArray("events").size());
            return StubServer.Reply.json(200, body);
        });

        // POST /rte/v1/error/log {message, apiKey, mobileContext} → kept.
        server.post("/rte/v1/error/log", false, call -> {
            JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
            if (string(request, "message") == null) {
                return StubServer.Reply.error(400, "A message is required");
            }
            synchronized (server.data) {
                received(server, "error_log").add(request);
            }
            return StubServer.Reply.json(200, new JsonObject());
        });
    }

    private static StubServer.Reply identity(StubServer server, JsonObject user) {
        JsonObject guides = guides(server);
        long userId = user.get("id").getAsLong();
        JsonObject tracking = null;
        for (JsonElement entry : guides.getAsJsonArray("tracking")) {
            if (entry.getAsJsonObject().get("user_id").getAsLong() == userId) {
                tracking = entry.getAsJsonObject();
            }
        }
        JsonObject options = new JsonObject();
        options.addProperty("trackingEnabled", tracking != null && tracking.get("trackingEnabled").getAsBoolean());
        options.addProperty("wifiOnlyTracking", tracking != null && tracking.get("wifiOnlyTracking").getAsBoolean());

        JsonObject brasarioUser = new JsonObject();
        brasarioUser.addProperty("id", String.valueOf(userId));
        brasarioUser.addProperty("role", tracking != null ? tracking.get("role").getAsString() : "");
        JsonObject account = new JsonObject();
        String schoolId = user.get("school_id").getAsString();
        account.addProperty("id", schoolId);
        for (JsonElement entry : guides.getAsJsonArray("accounts")) {
            if (entry.getAsJsonObject().get("school_id").getAsString().equals(schoolId)) {
                account.add("environmentShortName", entry.getAsJsonObject().get("environmentShortName"));
                account.add("isEnterpriseDistrict", entry.getAsJsonObject().get("isEnterpriseDistrict"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("brasarioAccount", account);
        data.add("brasarioUser", brasarioUser);
        JsonObject body = new JsonObject();
        body.add("brasarioOptions", options);
        body.add("brasarioData", data);
        return StubServer.Reply.json(200, body);
    }

    private static StubServer.Reply render(StubServer server, String version, boolean withBody) throws IOException {
        JsonObject render = guides(server).getAsJsonObject("render");
        if (!render.get("version").getAsString().equals(version)) {
            return StubServer.Reply.error(404, "No render " + version);
        }
        String etag = "\"render-" + version + "-" + Integer.toHexString(render.get("files").hashCode()) + "\"";
        if (!withBody) {
            return StubServer.Reply.bytes(200, new byte[0], "application/zip").header("ETag", etag);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : render.getAsJsonObject("files").entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return StubServer.Reply.bytes(200, bytes.toByteArray(), "application/zip").header("ETag", etag);
    }

    private static JsonObject guides(StubServer server) {
        return server.data.getAsJsonObject("brasario");
    }

    private static boolean isProduct(StubServer server, String key) {
        return key != null && key.equals(guides(server).get("product_key").getAsString());
    }

    private static boolean isFor(JsonObject guide, String user) {
        if (!guide.has("audience")) {
            return true;
        }
        for (JsonElement id : guide.getAsJsonArray("audience")) {
            if (id.getAsString().equals(user)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject findGuide(StubServer server, String id) {
        for (JsonElement guide : guides(server).getAsJsonArray("guides")) {
            if (guide.getAsJsonObject().get("engagementId").getAsString().equals(id)) {
                return guide.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray received(StubServer server, String name) {
        JsonObject guides = guides(server);
        if (!guides.has(name)) {
            guides.add(name, new JsonArray());
        }
        return guides.getAsJsonArray(name);
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }
}
