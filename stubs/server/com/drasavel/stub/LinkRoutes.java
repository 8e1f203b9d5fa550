package com.drasavel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The files the app downloads (the "files" list: each names its section, its name, type and content) and what the
 * app's links open.
 *
 * A file downloads for the members and admins of its section.
 */
final class LinkRoutes {

    private LinkRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/files/{id}/download → the file's content, with its type.
        server.get("/v1/files/(\\d+)/download", true, call -> {
            JsonObject file = server.find("files", "id", call.path.group(1));
            if (file == null) {
                return StubServer.Reply.error(404, "No such file");
            }
            JsonObject section = server.find("sections", "id", file.get("section_id").getAsString());
            if (section == null || !inSection(section, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            return new StubServer.Reply(200, file.get("content").getAsString(), file.get("filemime").getAsString())
                    .header("Content-Disposition", "attachment; filename=\"" + file.get("filename").getAsString() + "\"");
        });
    }

    static boolean inSection(JsonObject section, JsonObject user) {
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
