package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * The login part of the stand-in server: school search by name, and login with user name (or email) and
 * password, which hands out the user's OAuth token and secret; the sign-on pages of a saml school.
 */
final class LoginRoutes {

    /** How far (seconds) a request's oauth_timestamp may be from the server's clock. */
    static final long TIMESTAMP_WINDOW_SECONDS = 300;

    private LoginRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/login/schools?name=… → {"school":[{id,title,location,login_type,login_url}]}: the schools whose
        // title holds the name, in any case. No login needed.
        server.get("/v1/login/schools", false, call -> {
            String name = call.query.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement school : server.list("schools")) {
                String title = school.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT);
                if (!name.isEmpty() && title.contains(name)) {
                    found.add(school.deepCopy());
                }
            }
            JsonObject body = new JsonObject();
            body.add("school", found);
            return StubServer.Reply.json(200, body);
        });

        // POST /v1/login, form username, password and optional school_id, signed by the app alone (consumer key,
        // empty token) → {uid, oauth_token, oauth_token_secret, enterprise}.
        server.post("/v1/login", false, call -> {
            if (!server.isAppSigned(call.oauth)) {
                return StubServer.Reply.error(401, "Unauthorized");
            }
            long timestamp;
            try {
                timestamp = Long.parseLong(call.oauth.getOrDefault("oauth_timestamp", ""));
            } catch (NumberFormatException e) {
                return StubServer.Reply.error(401, "Unauthorized");
            }
            if (Math.abs(System.currentTimeMillis() / 1000L - timestamp) > TIMESTAMP_WINDOW_SECONDS) {
                return StubServer.Reply.error(401, "oauth_timestamp_refused");
            }
            Map<String, String> form = StubServer.parseQuery(call.body);
            JsonObject user = findUser(server, form.getOrDefault("username", "").trim());
            String schoolId = form.get("school_id");
            if (user == null
                    || !user.get("password").getAsString().equals(form.get("password"))
                    || (schoolId != null && !schoolId.equals(user.get("school_id").getAsString()))) {
                return StubServer.Reply.error(401, "Invalid username or password");
            }
            JsonObject body = new JsonObject();
            body.addProperty("uid", user.get("id").getAsLong());
            body.addProperty("oauth_token", user.get("token").getAsString());
            body.addProperty("oauth_token_secret", user.get("token_secret").getAsString());
            body.addProperty("enterprise", user.has("enterprise") && user.get("enterprise").getAsBoolean());
            return StubServer.Reply.json(200, body);
        });

        // The sign-on page of a school that logs in through its own identity provider (login_type saml): a form
        // for the user name and password. A right pair, of a user of that school, redirects to
        // /login/remote?uid=…&oauth_token=…&oauth_token_secret=…, which the app's login web view takes the tokens
        // from; a wrong one shows the form again with an error.
        server.get("/login/saml", false, call -> samlForm(server, call.query.get("school"), null));
        server.post("/login/saml", false, call -> {
            String schoolId = call.query.get("school");
            Map<String, String> form = StubServer.parseQuery(call.body);
            JsonObject user = findUser(server, form.getOrDefault("username", "").trim());
            if (samlSchool(server, schoolId) == null || user == null
                    || !schoolId.equals(user.get("school_id").getAsString())
                    || !user.get("password").getAsString().equals(form.get("password"))) {
                return samlForm(server, schoolId, "Invalid username or password");
            }
            String location = "/login/remote?uid=" + user.get("id").getAsLong()
                    + "&oauth_token=" + URLEncoder.encode(user.get("token").getAsString(), StandardCharsets.UTF_8)
                    + "&oauth_token_secret=" + URLEncoder.encode(user.get("token_secret").getAsString(), StandardCharsets.UTF_8);
            return new StubServer.Reply(302, "", "text/html").header("Location", location);
        });
    }

    /** The school of the id, if it signs on through its identity provider. */
    private static JsonObject samlSchool(StubServer server, String schoolId) {
        JsonObject school = schoolId == null ? null : server.find("schools", "id", schoolId);
        return school != null && "saml".equals(school.get("login_type").getAsString()) ? school : null;
    }

    private static StubServer.Reply samlForm(StubServer server, String schoolId, String error) {
        JsonObject school = samlSchool(server, schoolId);
        if (school == null) {
            return new StubServer.Reply(404, "<html><body>No such school</body></html>", "text/html");
        }
        String page = "<html><head><title>" + school.get("title").getAsString() + "</title></head><body>"
                + "<h1>" + school.get("title").getAsString() + "</h1>"
                + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/login/saml?school=" + schoolId + "\">"
                + "<input type=\"text\" name=\"username\"/>"
                + "<input type=\"password\" name=\"password\"/>"
                + "<input type=\"submit\" value=\"Sign in\"/>"
                + "</form></body></html>";
        return new StubServer.Reply(200, page, "text/html");
    }

    /** The user whose user name or email is the name given, in any case. */
    private static JsonObject findUser(StubServer server, String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (JsonElement element : server.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (name.equalsIgnoreCase(user.get("username").getAsString())
                    || name.equalsIgnoreCase(user.get("primary_email").getAsString())) {
                return user;
            }
        }
        return null;
    }
}
