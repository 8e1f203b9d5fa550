package com.drasavel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

/**
 * App sign-on on the web host: a one-time token ("app_sso_tokens" in the data, handed to another app) opens a web
 * session of its user and leads to the /login/remote link with the user's OAuth tokens.
 */
final class AppSsoRoutes {

    private AppSsoRoutes() {
    }

    static void install(StubServer server) {
        // GET /login/app_sso?token=… → 302 to /login/remote?uid=…&oauth_token=…&oauth_token_secret=…, setting the new
        // web session's cookie; the token is used up. An unknown or used token → 403.
        server.get("/login/app_sso", false, call -> {
            JsonObject user = null;
            synchronized (server) {
                Iterator<JsonElement> tokens = server.list("app_sso_tokens").iterator();
                while (tokens.hasNext()) {
                    JsonObject token = tokens.next().getAsJsonObject();
                    if (token.get("token").getAsString().equals(call.query.get("token"))) {
                        user = server.find("users", "id", token.get("user_id").getAsString());
                        tokens.remove();
                        break;
                    }
                }
            }
            if (user == null) {
                return new StubServer.Reply(403, "<html><body>Invalid or used sign-on token</body></html>", "text/html");
            }
            String session = UUID.randomUUID().toString();
            server.webSessions.put(session, user);
            String location = "/login/remote?uid=" + user.get("id").getAsLong()
                    + "&oauth_token=" + URLEncoder.encode(user.get("token").getAsString(), StandardCharsets.UTF_8)
                    + "&oauth_token_secret=" + URLEncoder.encode(user.get("token_secret").getAsString(), StandardCharsets.UTF_8);
            return new StubServer.Reply(302, "", "text/html")
                    .header("Set-Cookie", ProfileRoutes.SESSION_COOKIE + "=" + session + "; Path=/")
                    .header("Location", location);
        });
    }
}
