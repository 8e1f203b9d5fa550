package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home's Recent page and calendar: the recent updates of the realms the signed-in user belongs to, a realm's
 * upcoming events (a user's: those of all their realms) and the in-app notifications meant for the asking app.
 *
 * A user belongs to their own realm, their school, and the sections and groups that list them as member or admin.
 */
final class RecentRoutes {

    private static final String[] REALM_KEYS = {"user_id", "school_id", "section_id", "group_id"};

    private RecentRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/recent?start&limit → the updates of the user's realms, newest first.
        server.get("/v1/recent", true, call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("updates")) {
                if (inRealmOf(server, call.user, element.getAsJsonObject())) {
                    found.add(element.getAsJsonObject());
                }
            }
            found.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
            int start = Integer.parseInt(call.query.getOrDefault("start", "0"));
            int limit = Integer.parseInt(call.query.getOrDefault("limit", "20"));
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(found.size(), start + limit); i++) {
                JsonObject update = found.get(i).deepCopy();
                JsonObject author = server.find("users", "id", update.get("uid").getAsString());
                update.addProperty("display_name", author.get("name_first").getAsString() + " "
                        + author.get("name_last").getAsString());
                page.add(update);
            }
            JsonObject body = new JsonObject();
            body.add("update", page);
            body.addProperty("total", found.size());
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/{realm}/{id}/events?start_date=YYYY-MM-DD[&end_date=YYYY-MM-DD] → the realm's events from that day
        // (default: today) [to that day],
        // soonest first. A user's events are those of all their realms, for that user alone; a realm's are for
        // its members.
        server.get("/v1/(users|schools|sections|groups)/(\\d+)/events", true, call -> {
            String kind = call.path.group(1);
            String id = call.path.group(2);
            JsonObject realm = server.find(kind, "id", id);
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            String key = kind.substring(0, kind.length() - 1) + "_id";
            boolean own = kind.equals("users");
            if (own ? !realm.equals(call.user) : !realmIds(server, call.user, key).contains(id)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            String from = call.query.getOrDefault("start_date", LocalDate.now().toString());
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("events")) {
                JsonObject event = element.getAsJsonObject();
                boolean inRealm = own ? inRealmOf(server, realm, event)
                        : event.has(key) && event.get(key).getAsString().equals(id);
                if (inRealm && event.get("start").getAsString().compareTo(from) >= 0
                        && (!call.query.containsKey("end_date")
                        || event.get("start").getAsString().substring(0, 10).compareTo(call.query.get("end_date")) <= 0)) {
                    found.add(event);
                }
            }
            found.sort((a, b) -> a.get("start").getAsString().compareTo(b.get("start").getAsString()));
            JsonArray events = new JsonArray();
            found.forEach(events::add);
            JsonObject body = new JsonObject();
            body.add("event", events);
            body.addProperty("total", found.size());
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/in_app_notifications?platform&app_version → the notifications for that platform and app version.
        server.get("/v1/in_app_notifications", true, call -> {
            long appVersion = Long.parseLong(call.query.getOrDefault("app_version", "0"));
            JsonArray found = new JsonArray();
            for (JsonElement element : server.list("in_app_notifications")) {
                JsonObject notif = element.getAsJsonObject();
                if (notif.get("platform").getAsString().equals(call.query.get("platform"))
                        && notif.get("min_app_version").getAsLong() <= appVersion) {
                    JsonObject shown = notif.deepCopy();
                    shown.remove("platform");
                    shown.remove("min_app_version");
                    found.add(shown);
                }
            }
            JsonObject body = new JsonObject();
            body.add("in_app_notification", found);
            return StubServer.Reply.json(200, body);
        });
    }

    /** Whether an item (update, event) was posted in one of the user's realms. */
    private static boolean inRealmOf(StubServer server, JsonObject user, JsonObject item) {
        for (String key : REALM_KEYS) {
            if (item.has(key) && realmIds(server, user, key).contains(item.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The ids of the user's realms of one kind, named by the key items carry (user_id, school_id, …). */
    private static Set<String> realmIds(StubServer server, JsonObject user, String key) {
        Set<String> ids = new HashSet<>();
        if (key.equals("user_id")) {
            ids.add(user.get("id").getAsString());
        } else if (key.equals("school_id")) {
            ids.add(user.get("school_id").getAsString());
        } else {
            String kind = key.substring(0, key.length() - 3) + "s";
            for (JsonElement element : server.list(kind)) {
                JsonObject realm = element.getAsJsonObject();
                for (String role : new String[]{"members", "admins"}) {
                    if (realm.has(role) && realm.getAsJsonArray(role).contains(user.get("id"))) {
                        ids.add(realm.get("id").getAsString());
                    }
                }
            }
        }
        return ids;
    }
}
