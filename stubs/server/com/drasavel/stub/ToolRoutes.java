package com.drasavel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A section's web course tools: the web packages of its materials (items of type "web_package"). The API names a
 * package's title and the address of its page on the web site; the page itself needs the web session's cookie
 * (ProfileRoutes' session start) of one of the section's members.
 */
final class ToolRoutes {

    private ToolRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/sections/{section}/web_packages/{id} → {"id","title","url"}: for the section's members.
        server.get("/v1/sections/(\\d+)/web_packages/(\\d+)", true, call -> {
            JsonObject item = item(server, call.path.group(1), call.path.group(2), "web_package");
            if (item == null || !member(server, call.path.group(1), call.user)) {
                return StubServer.Reply.error(item == null ? 404 : 403, item == null ? "Not found" : "Forbidden");
            }
            JsonObject body = new JsonObject();
            body.add("id", item.get("id"));
            body.add("title", item.get("title"));
            body.addProperty("url", "http://" + server.host() + "/course/" + call.path.group(1) + "/web_package/"
                    + call.path.group(2));
            return StubServer.Reply.json(200, body);
        });

        // GET /course/{section}/web_package/{id}: the package's page, for a member's web session (else 401/403/404).
        server.get("/course/(\\d+)/web_package/(\\d+)", false, call -> page(server, call, "web_package", "Web package"));

        // GET /course/{section}/package/{id}: a SCORM package's page, likewise (its API entry: ToolWebRoutes).
        server.get("/course/(\\d+)/package/(\\d+)", false, call -> page(server, call, "package", "SCORM package"));
    }

    /** A tool's page: its title and what it is, for the web session's user. */
    private static StubServer.Reply page(StubServer server, StubServer.Call call, String type, String kind) {
        JsonObject viewer = MenuRoutes.sessionUser(server, call.cookie);
        if (viewer == null) {
            return new StubServer.Reply(401, "<html><body><p>Please log in.</p></body></html>", "text/html");
        }
        JsonObject item = item(server, call.path.group(1), call.path.group(2), type);
        if (item == null || !member(server, call.path.group(1), viewer)) {
            return new StubServer.Reply(item == null ? 404 : 403, "<html><body><p>No access.</p></body></html>",
                    "text/html");
        }
        return new StubServer.Reply(200, "<html><head><title>" + item.get("title").getAsString() + "</title></head><body><h1>"
                + kind + ": " + item.get("title").getAsString() + "</h1><p>Opened by "
                + viewer.get("name_first").getAsString() + " " + viewer.get("name_last").getAsString()
                + "</p></body></html>", "text/html");
    }

    private static JsonObject item(StubServer server, String sectionId, String id, String type) {
        JsonObject item = server.find("materials", "id", id);
        return item != null && item.get("section_id").getAsString().equals(sectionId)
                && item.get("type").getAsString().equals(type) ? item : null;
    }

    private static boolean member(StubServer server, String sectionId, JsonObject user) {
        JsonObject section = server.find("sections", "id", sectionId);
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
