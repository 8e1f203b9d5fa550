package com.drasavel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The course tools opened in web views besides web packages (ToolRoutes): SCORM packages (materials of type
 * "package") and assessments (type "assessment"), each an API entry and a page that needs a member's web session
 * (ProfileRoutes' session start); and the JWT that the v2 services take.
 */
final class ToolWebRoutes {

    private ToolWebRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/sections/{section}/packages/{id} → {"id","title","url"}: a SCORM package, for the section's members.
        server.get("/v1/sections/(\\d+)/packages/(\\d+)", true, call -> {
            JsonObject item = server.find("materials", "id", call.path.group(2));
            if (item == null || !item.get("type").getAsString().equals("package")
                    || !item.get("section_id").getAsString().equals(call.path.group(1))) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!member(server, call.path.group(1), call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonObject body = new JsonObject();
            body.add("id", item.get("id"));
            body.add("title", item.get("title"));
            body.addProperty("url", "http://" + server.host() + "/course/" + call.path.group(1) + "/package/"
                    + call.path.group(2));
            return StubServer.Reply.json(200, body);
        });

        // GET /assignment/{id}/assessment: the assessment's page, for a web session of a member of its section.
        server.get("/assignment/(\\d+)/assessment", false, call -> {
            JsonObject viewer = MenuRoutes.sessionUser(server, call.cookie);
            if (viewer == null) {
                return new StubServer.Reply(401, "<html><body><p>Please log in.</p></body></html>", "text/html");
            }
            JsonObject item = server.find("materials", "id", call.path.group(1));
            if (item == null || !item.get("type").getAsString().equals("assessment")
                    || !member(server, item.get("section_id").getAsString(), viewer)) {
                return new StubServer.Reply(item == null ? 404 : 403, "<html><body><p>No access.</p></body></html>",
                        "text/html");
            }
            String title = item.get("title").getAsString();
            return new StubServer.Reply(200, "<html><head><title>" + title + "</title></head><body><h1>Assessment: "
                    + title + "</h1><p>Taken by " + viewer.get("name_first").getAsString() + " "
                    + viewer.get("name_last").getAsString() + "</p></body></html>", "text/html");
        });

        // GET /v1/jwt → {"jwt"}: an HS256 token naming the signed-in user, signed with the app's consumer secret.
        server.get("/v1/jwt", true, call -> {
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String header = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            String payload = base64.encodeToString(("{\"uid\":" + call.user.get("id").getAsLong() + ",\"iat\":"
                    + System.currentTimeMillis() / 1000 + "}").getBytes(StandardCharsets.UTF_8));
            JsonObject body = new JsonObject();
            body.addProperty("jwt", header + "." + payload + "." + sign(server, header + "." + payload));
            return StubServer.Reply.json(200, body);
        });
    }

    /** The user a "Bearer {jwt}" Authorization header names, when /v1/jwt signed that token; else null. */
    static JsonObject jwtUser(StubServer server, String authorization) throws Exception {
        String[] parts = authorization == null || !authorization.startsWith("Bearer ") ? new String[0]
                : authorization.substring(7).split("\\.");
        if (parts.length != 3 || !sign(server, parts[0] + "." + parts[1]).equals(parts[2])) {
            return null;
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        return server.find("users", "id", claims.get("uid").getAsString());
    }

    /** HS256 of the token's header and payload with the app's consumer secret, base64url without padding. */
    private static String sign(StubServer server, String headerAndPayload) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(server.data.getAsJsonObject("consumer").get("secret").getAsString()
                .getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(
                mac.doFinal(headerAndPayload.getBytes(StandardCharsets.UTF_8)));
    }

    private static boolean member(StubServer server, String sectionId, JsonObject user) {
        JsonObject section = server.find("sections", "id", sectionId);
        if (section == null) {
            return false;
        }
        for (String list : new String[]{"members", "admins"}) {
            for (JsonElement id : section.getAsJsonArray(list)) {
                if (id.getAsLong() == user.get("id").getAsLong()) {
                    return true;
                }
            }
        }
        return false;
    }
}
