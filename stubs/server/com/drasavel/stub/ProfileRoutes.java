package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Web sessions and the profile's web pages: the API's session start gives the signed-in user a session cookie for
 * the web site; a user's badges page (what the app's Badges tab shows in a web view) needs that cookie.
 */
final class ProfileRoutes {

    static final String SESSION_COOKIE = "DRASAVEL_SESS";

    private ProfileRoutes() {
    }

    static void install(StubServer server) {
        Map<String, JsonObject> sessions = server.webSessions; // also read by MenuRoutes (the parent page)

        // GET /v1/sessionstart?domain=… → {"cookie":[{"key","value"}]}: a new web session of the signed-in user.
        server.get("/v1/sessionstart", true, call -> {
            String id = UUID.randomUUID().toString();
            sessions.put(id, call.user);
            JsonObject cookie = new JsonObject();
            cookie.addProperty("key", SESSION_COOKIE);
            cookie.addProperty("value", id);
            JsonArray cookies = new JsonArray();
            cookies.add(cookie);
            JsonObject body = new JsonObject();
            body.add("cookie", cookies);
            return StubServer.Reply.json(200, body);
        });

        // GET /mobile/user/{id}/badges → the page of the user's badges, for a web session's cookie (else 401).
        server.get("/mobile/user/(\\d+)/badges", false, call -> {
            JsonObject viewer = sessions.get(sessionId(call.cookie));
            if (viewer == null) {
                return new StubServer.Reply(401, "<html><body>Please sign in.</body></html>", "text/html");
            }
            JsonObject user = server.find("users", "id", call.path.group(1));
            if (user == null) {
                return new StubServer.Reply(404, "<html><body>No such user.</body></html>", "text/html");
            }
            StringBuilder page = new StringBuilder("<html><head><title>Badges</title></head><body><h1>")
                    .append(user.get("name_first").getAsString()).append(" ")
                    .append(user.get("name_last").getAsString()).append(": badges</h1><ul>");
            int count = 0;
            for (JsonElement element : server.list("badges")) {
                JsonObject badge = element.getAsJsonObject();
                if (badge.get("uid").getAsString().equals(call.path.group(1))) {
                    page.append("<li><b>").append(badge.get("title").getAsString()).append("</b> ")
                            .append(badge.get("description").getAsString()).append("</li>");
                    count++;
                }
            }
            page.append("</ul>").append(count == 0 ? "<p>No badges yet.</p>" : "").append("</body></html>");
            return new StubServer.Reply(200, page.toString(), "text/html");
        });
    }

    /** The session id in a Cookie header ("a=1; DRASAVEL_SESS=…"), or "" when there is none. */
    private static String sessionId(String cookieHeader) {
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                    return pair[1];
                }
            }
        }
        return "";
    }
}
