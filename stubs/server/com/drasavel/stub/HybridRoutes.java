package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A section's installed course apps (data "course_apps": each names the sections it is installed in) with their
 * launch links, and the section's unified materials page on the web site (the hybrid page of the elementary course
 * and of pushed hybrid screens), which needs the web session's cookie of one of the section's members.
 */
final class HybridRoutes {

    private HybridRoutes() {
    }

    static void install(StubServer server) {
        // GET /v2/sections/{section}/applications → {"@id","@type","@items":[{"@id"}],"@extra":[app]}: members only.
        server.get("/v2/sections/(\\d+)/applications", true, call -> {
            String sectionId = call.path.group(1);
            StubServer.Reply denied = denied(server, sectionId, call.user);
            if (denied != null) {
                return denied;
            }
            String base = "http://" + server.host() + "/v2/sections/" + sectionId + "/applications";
            JsonArray items = new JsonArray();
            JsonArray extra = new JsonArray();
            for (JsonElement element : server.list("course_apps")) {
                JsonObject app = element.getAsJsonObject();
                if (!installed(app, sectionId)) {
                    continue;
                }
                String appUrl = base + "/" + app.get("id").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("@id", appUrl);
                items.add(item);
                JsonObject launch = new JsonObject();
                launch.addProperty("@id", appUrl + "/launch");
                JsonObject links = new JsonObject();
                links.add("launch", launch);
                JsonObject shown = new JsonObject();
                shown.addProperty("@id", appUrl);
                shown.add("@links", links);
                shown.addProperty("id", app.get("id").getAsString());
                shown.add("title", app.get("title"));
                shown.add("logoUrl", app.get("logo_url"));
                extra.add(shown);
            }
            JsonObject body = new JsonObject();
            body.addProperty("@id", base);
            body.add("@items", items);
            body.add("@extra", extra);
            return StubServer.Reply.json(200, body);
        });

        // GET /v2/sections/{section}/applications/{app}/launch → {"@id","url"}: the app's launch link for this user.
        server.get("/v2/sections/(\\d+)/applications/(\\d+)/launch", true, call -> {
            String sectionId = call.path.group(1);
            StubServer.Reply denied = denied(server, sectionId, call.user);
            if (denied != null) {
                return denied;
            }
            JsonObject app = server.find("course_apps", "id", call.path.group(2));
            if (app == null || !installed(app, sectionId)) {
                return StubServer.Reply.error(404, "Not found");
            }
            JsonObject body = new JsonObject();
            body.addProperty("@id", "http://" + server.host() + "/v2/sections/" + sectionId + "/applications/"
                    + call.path.group(2) + "/launch");
            body.addProperty("url", app.get("launch_url").getAsString() + "?section_id=" + sectionId + "&user_id="
                    + call.user.get("id").getAsString());
            return StubServer.Reply.json(200, body);
        });

        // GET /course/{section}/materials-unified: the section's materials page (each one links to its own), for a member's web session.
        server.get("/course/(\\d+)/materials-unified", false, call -> {
            JsonObject viewer = MenuRoutes.sessionUser(server, call.cookie);
            if (viewer == null) {
                return new StubServer.Reply(401, "<html><body><p>Please log in.</p></body></html>", "text/html");
            }
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null || denied(server, call.path.group(1), viewer) != null) {
                return new StubServer.Reply(section == null ? 404 : 403, "<html><body><p>No access.</p></body></html>",
                        "text/html");
            }
            StringBuilder page = new StringBuilder("<html><head><title>").append(section.get("course_title").getAsString())
                    .append("</title></head><body><h1>").append(section.get("course_title").getAsString()).append("</h1><ul>");
            for (JsonElement element : server.list("materials")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("section_id").getAsString().equals(call.path.group(1))) {
                    page.append("<li><a href=\"/course/").append(call.path.group(1)).append("/materials/")
                            .append(item.get("type").getAsString()).append("/").append(item.get("id").getAsString())
                            .append("\">").append(item.get("title").getAsString()).append("</a></li>");
                }
            }
            return new StubServer.Reply(200, page.append("</ul></body></html>").toString(), "text/html");
        });
    }

    private static boolean installed(JsonObject app, String sectionId) {
        for (JsonElement id : app.getAsJsonArray("section_ids")) {
            if (id.getAsString().equals(sectionId)) {
                return true;
            }
        }
        return false;
    }

    /** 404 for an unknown section, 403 for one the user is no member or admin of, else null. */
    private static StubServer.Reply denied(StubServer server, String sectionId, JsonObject user) {
        JsonObject section = server.find("sections", "id", sectionId);
        if (section == null) {
            return StubServer.Reply.error(404, "Not found");
        }
        for (String list : new String[]{"members", "admins"}) {
            for (JsonElement id : section.getAsJsonArray(list)) {
                if (id.getAsLong() == user.get("id").getAsLong()) {
                    return null;
                }
            }
        }
        return StubServer.Reply.error(403, "Forbidden");
    }
}
