package com.drasavel.stub;

import com.google.gson.JsonObject;

/** A resource app's launch (data "resource_apps", each offered by one school): its launch link for a user of that school. */
final class ResourceAppRoutes {

    private ResourceAppRoutes() {
    }

    static void install(StubServer server) {
        // GET /v2/resources/applications/{app}/launch → {"@id","url"}: 404 for an unknown app, 403 for another school's.
        server.get("/v2/resources/applications/(\\d+)/launch", true, call -> {
            JsonObject app = server.find("resource_apps", "id", call.path.group(1));
            if (app == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!app.get("school_id").equals(call.user.get("school_id"))) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonObject body = new JsonObject();
            body.addProperty("@id", "http://" + server.host() + "/v2/resources/applications/" + call.path.group(1) + "/launch");
            body.addProperty("url", app.get("launch_url").getAsString() + "?user_id=" + call.user.get("id").getAsString());
            return StubServer.Reply.json(200, body);
        });
    }
}
