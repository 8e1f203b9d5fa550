package com.drasavel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One event of a realm (data "events", each naming its realm by section_id, group_id, school_id or user_id). */
final class EventRoutes {

    private EventRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/{sections,groups,schools,users}/{id}/events/{event} → the event: 404 unless it is that realm's,
        // 403 unless the user is the realm's member or admin (its user, for a school its users, for a user that user).
        server.get("/v1/(sections|groups|schools|users)/(\\d+)/events/(\\d+)", true, call -> {
            String kind = call.path.group(1);
            String key = kind.substring(0, kind.length() - 1) + "_id";
            JsonObject event = server.find("events", "id", call.path.group(3));
            JsonObject realm = server.find(kind, "id", call.path.group(2));
            if (event == null || realm == null || !event.has(key) || !event.get(key).getAsString().equals(call.path.group(2))) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!mayRead(kind, realm, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            return StubServer.Reply.json(200, event);
        });
    }

    private static boolean mayRead(String kind, JsonObject realm, JsonObject user) {
        switch (kind) {
            case "users":
                return realm.get("id").equals(user.get("id"));
            case "schools":
                return realm.get("id").equals(user.get("school_id"));
            default:
                for (String role : new String[]{"members", "admins"}) {
                    if (realm.has(role)) {
                        for (JsonElement id : realm.getAsJsonArray(role)) {
                            if (id.getAsLong() == user.get("id").getAsLong()) {
                                return true;
                            }
                        }
                    }
                }
                return false;
        }
    }
}
