package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The discussions and albums of the stand-in server's realms (groups, schools, sections), as the group page's tabs
 * read them. Each item of the data's "discussions" and "albums" lists names its realm ("realm", "realm_id");
 * album photos and videos are in the album's "content". Only the realm's members see them: a school's users, the
 * listed members and admins of a group or section.
 */
final class GroupRoutes {

    private static final String REALMS = "(groups|schools|sections)";

    private GroupRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/{realm}/{id}/discussions → {"discussion": [...], "total"}, in their order in the data.
        server.get("/v1/" + REALMS + "/(\\d+)/discussions", true, call -> {
            StubServer.Reply refused = refuse(server, call);
            if (refused != null) {
                return refused;
            }
            JsonArray found = inRealm(server, "discussions", call);
            JsonObject body = new JsonObject();
            body.add("discussion", found);
            body.addProperty("total", found.size());
            return StubServer.Reply.json(200, body);
        });
        // GET /v1/{realm}/{id}/discussions/{discussion_id} → the discussion.
        server.get("/v1/" + REALMS + "/(\\d+)/discussions/(\\d+)", true, call -> one(server, "discussions", call));

        // GET /v1/{realm}/{id}/albums → {"album": [...], "total"}, each without its content.
        server.get("/v1/" + REALMS + "/(\\d+)/albums", true, call -> {
            StubServer.Reply refused = refuse(server, call);
            if (refused != null) {
                return refused;
            }
            JsonArray found = new JsonArray();
            for (JsonElement album : inRealm(server, "albums", call)) {
                JsonObject shown = album.getAsJsonObject();
                shown.remove("content");
                found.add(shown);
            }
            JsonObject body = new JsonObject();
            body.add("album", found);
            body.addProperty("total", found.size());
            return StubServer.Reply.json(200, body);
        });
        // GET /v1/{realm}/{id}/albums/{album_id} → the album with its content.
        server.get("/v1/" + REALMS + "/(\\d+)/albums/(\\d+)", true, call -> one(server, "albums", call));
    }

    /** 404 for an unknown realm, 403 for a user who is not its member; null when the user may read it. */
    private static StubServer.Reply refuse(StubServer server, StubServer.Call call) {
        JsonObject realm = server.find(call.path.group(1), "id", call.path.group(2));
        if (realm == null) {
            return StubServer.Reply.error(404, "Not found");
        }
        long user = call.user.get("id").getAsLong();
        if (call.path.group(1).equals("schools")) {
            return call.user.get("school_id").getAsLong() == realm.get("id").getAsLong()
                    ? null : StubServer.Reply.error(403, "Forbidden");
        }
        for (String list : new String[]{"members", "admins"}) {
            if (realm.has(list)) {
                for (JsonElement id : realm.getAsJsonArray(list)) {
                    if (id.getAsLong() == user) {
                        return null;
                    }
                }
            }
        }
        return StubServer.Reply.error(403, "Forbidden");
    }

    /** Copies of the items of a data list that belong to the called realm. */
    private static JsonArray inRealm(StubServer server, String list, StubServer.Call call) {
        JsonArray found = new JsonArray();
        JsonArray items = server.list(list);
        if (items == null) {
            return found;
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("realm").getAsString().equals(call.path.group(1))
                    && item.get("realm_id").getAsString().equals(call.path.group(2))) {
                found.add(item.deepCopy());
            }
        }
        return found;
    }

    private static StubServer.Reply one(StubServer server, String list, StubServer.Call call) {
        StubServer.Reply refused = refuse(server, call);
        if (refused != null) {
            return refused;
        }
        for (JsonElement item : inRealm(server, list, call)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(call.path.group(3))) {
                return StubServer.Reply.json(200, item);
            }
        }
        return StubServer.Reply.error(404, "Not found");
    }
}
