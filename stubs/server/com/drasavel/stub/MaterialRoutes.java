package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A section's materials, kept as one list ("materials") where each item names its section and the folder that
 * holds it (0: the section's root; an item of type "folder" holds the items that name it), and who may post
 * the section's assignments and discussions.
 *
 * A section's members see its materials; its admins alone post assignments and discussions there. The section's
 * attendance page (a web page, for a web session) lists the days of the "attendance" list.
 */
final class MaterialRoutes {

    private MaterialRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/courses/{section}/folder[/{folder}] → {"self": the folder (absent at the root), "parent",
        // "folder-item": what it holds}.
        server.get("/v1/courses/(\\d+)/folder(?:/(\\d+))?", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!member(section, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            String folderId = call.path.group(2) == null ? "0" : call.path.group(2);
            JsonObject body = new JsonObject();
            if (!folderId.equals("0")) {
                JsonObject self = item(server, call.path.group(1), folderId);
                if (self == null || !self.get("type").getAsString().equals("folder")) {
                    return StubServer.Reply.error(404, "No such folder");
                }
                body.add("self", shown(self));
                JsonObject parent = item(server, call.path.group(1), self.get("folder_id").getAsString());
                if (parent != null) {
                    body.add("parent", shown(parent));
                }
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : server.list("materials")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("section_id").getAsString().equals(call.path.group(1))
                        && item.get("folder_id").getAsString().equals(folderId)) {
                    items.add(shown(item));
                }
            }
            body.add("folder-item", items);
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/sections/{id}/{documents,pages} → {"document"|"page": the section's items of that type, "total"};
        // GET /v1/sections/{id}/{documents,pages}/{item} → the item (a page with its body).
        server.get("/v1/sections/(\\d+)/(documents|pages)(?:/(\\d+))?", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!member(section, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            String type = call.path.group(2).equals("documents") ? "document" : "page";
            if (call.path.group(3) != null) {
                JsonObject one = item(server, call.path.group(1), call.path.group(3));
                return one == null || !one.get("type").getAsString().equals(type)
                        ? StubServer.Reply.error(404, "No such " + type) : StubServer.Reply.json(200, shown(one));
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : server.list("materials")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("section_id").getAsString().equals(call.path.group(1))
                        && item.get("type").getAsString().equals(type)) {
                    items.add(shown(item));
                }
            }
            JsonObject body = new JsonObject();
            body.add(type, items);
            if (type.equals("document")) {
                body.addProperty("total", String.valueOf(items.size())); // DocumentM reads its total as a string
            } else {
                body.addProperty("total", items.size());
            }
            return StubServer.Reply.json(200, body);
        });

        // OPTIONS /v1/sections/{id}/{assignments,discussions} (also asked inside a multioptions call): a section's
        // members read its assignments and discussions, its admins post them too.
        server.route("OPTIONS", "/v1/sections/(\\d+)/(assignments|discussions)", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            String allowed = !member(section, call.user) ? ""
                    : contains(section.getAsJsonArray("admins"), call.user) ? "GET, POST" : "GET";
            return StubServer.Reply.json(200, new JsonObject()).header("Allow", allowed);
        });

        // GET /course/{section}/attendance: the section's attendance page for the web session's user (the session
        // cookie of /v1/sessionstart; else 401): a member sees their own days, an admin everyone's.
        server.get("/course/(\\d+)/attendance", false, call -> {
            JsonObject viewer = MenuRoutes.sessionUser(server, call.cookie);
            if (viewer == null) {
                return new StubServer.Reply(401, "<html><body><p>Please log in.</p></body></html>", "text/html");
            }
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null || !member(section, viewer)) {
                return new StubServer.Reply(section == null ? 404 : 403, "<html><body><p>No access.</p></body></html>",
                        "text/html");
            }
            boolean admin = contains(section.getAsJsonArray("admins"), viewer);
            StringBuilder page = new StringBuilder("<html><body><h1>Attendance: ")
                    .append(section.get("course_title").getAsString()).append(": ")
                    .append(section.get("section_title").getAsString()).append("</h1><ul>");
            for (JsonElement element : server.list("attendance")) {
                JsonObject day = element.getAsJsonObject();
                if (day.get("section_id").getAsString().equals(call.path.group(1))
                        && (admin || day.get("uid").getAsLong() == viewer.get("id").getAsLong())) {
                    JsonObject user = server.find("users", "id", day.get("uid").getAsString());
                    page.append("<li>").append(user.get("name_first").getAsString()).append(" ")
                            .append(user.get("name_last").getAsString()).append(", ").append(day.get("date").getAsString())
                            .append(": ").append(day.get("status").getAsString()).append("</li>");
                }
            }
            page.append("</ul></body></html>");
            return new StubServer.Reply(200, page.toString(), "text/html");
        });
    }

    private static JsonObject item(StubServer server, String sectionId, String id) {
        JsonObject item = server.find("materials", "id", id);
        return item != null && item.get("section_id").getAsString().equals(sectionId) ? item : null;
    }

    /** An item as the app reads it: available, no completion rules unless the data says otherwise. */
    private static JsonObject shown(JsonObject item) {
        JsonObject shown = item.deepCopy();
        shown.remove("section_id");
        shown.remove("folder_id");
        for (String key : new String[]{"available", "completed", "has_rules"}) {
            if (!shown.has(key)) {
                shown.addProperty(key, key.equals("available") ? 1 : 0);
            }
        }
        if (!shown.has("completion_status")) {
            shown.addProperty("completion_status", "");
        }
        return shown;
    }

    private static boolean member(JsonObject realm, JsonObject user) {
        return contains(realm.getAsJsonArray("members"), user) || contains(realm.getAsJsonArray("admins"), user);
    }

    private static boolean contains(JsonArray ids, JsonObject user) {
        for (JsonElement id : ids) {
            if (id.getAsLong() == user.get("id").getAsLong()) {
                return true;
            }
        }
        return false;
    }
}
