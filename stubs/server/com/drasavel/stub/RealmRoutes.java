package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The realms of the stand-in server: users (with their profile when asked for the extended view), schools,
 * sections and groups, the updates posted in each, what the signed-in user may do there (a {@code ?method=OPTIONS}
 * probe answers with an Allow header), and joining a group or section with its access code.
 *
 * Who may do what: everyone signed in sees a realm and a user's updates; a realm's members (a user is the member
 * of their own realm and of their school; sections and groups list theirs) see and post its updates, but in a
 * section only its admins post.
 * A realm's admins (a user of their own realm) may change it.
 */
final class RealmRoutes {

    private static final String REALMS = "(users|schools|sections|groups)";

    private RealmRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/users/{id}[?extended=true] → the user; the extended view adds profile_info.
        server.get("/v1/users/(\\d+)", true, call -> {
            JsonObject user = server.find("users", "id", call.path.group(1));
            if (user == null) {
                return StubServer.Reply.error(404, "No such user");
            }
            JsonObject shown = StubServer.publicUser(user);
            JsonObject profile = server.find("profiles", "uid", call.path.group(1));
            if ("true".equals(call.query.get("extended")) && profile != null) {
                JsonObject info = profile.deepCopy();
                info.remove("uid");
                shown.add("profile_info", info);
            }
            return StubServer.Reply.json(200, shown);
        });

        // PUT /v1/users/{id} with a user object: a user changes their own names, email, picture and profile.
        server.route("PUT", "/v1/users/(\\d+)", true, call -> {
            JsonObject user = server.find("users", "id", call.path.group(1));
            if (user == null) {
                return StubServer.Reply.error(404, "No such user");
            }
            if (!user.equals(call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonObject changes = JsonParser.parseString(call.body).getAsJsonObject();
            for (String key : changes.keySet()) {
                if (key.startsWith("name_") || key.equals("primary_email") || key.equals("picture_url")) {
                    user.add(key, changes.get(key));
                }
            }
            if (changes.has("profile_info")) {
                JsonObject profile = server.find("profiles", "uid", call.path.group(1));
                if (profile == null) {
                    profile = new JsonObject();
                    profile.add("uid", user.get("id"));
                    server.list("profiles").add(profile);
                }
                for (String key : changes.getAsJsonObject("profile_info").keySet()) {
                    profile.add(key, changes.getAsJsonObject("profile_info").get(key));
                }
            }
            return StubServer.Reply.json(200, StubServer.publicUser(user));
        });

        // GET /v1/{schools,sections,groups}/{id} → the realm, with "admin" 1 for its admins (who alone see the
        // access code); OPTIONS → what the user may do with it.
        server.get("/v1/(schools|sections|groups)/(\\d+)", true, call -> {
            JsonObject realm = realm(server, call.path.group(1), call.path.group(2));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            boolean admin = admins(server, call.path.group(1), realm).contains(userId(call.user));
            JsonObject shown = realm.deepCopy();
            shown.remove("members");
            shown.remove("admins");
            if (!admin) {
                shown.remove("access_code");
            }
            for (String key : new String[]{"id", "school_id", "course_id"}) {
                if (shown.has(key)) {
                    shown.addProperty(key, shown.get(key).getAsString()); // these realms' ids travel as strings
                }
            }
            if (!call.path.group(1).equals("schools")) {
                shown.addProperty("admin", admin ? 1 : 0);
            }
            return StubServer.Reply.json(200, shown);
        });
        server.route("OPTIONS", "/v1/" + REALMS + "/(\\d+)", true, call -> {
            JsonObject realm = realm(server, call.path.group(1), call.path.group(2));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            List<String> allowed = new ArrayList<>();
            allowed.add("GET");
            if (admins(server, call.path.group(1), realm).contains(userId(call.user))) {
                allowed.add("PUT");
            }
            return allow(allowed);
        });

        // GET /v1/{realm}/{id}/updates?start&limit → the realm's updates, newest first, for those who may read them.
        server.get("/v1/" + REALMS + "/(\\d+)/updates", true, call -> {
            JsonObject realm = realm(server, call.path.group(1), call.path.group(2));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!canRead(server, call.path.group(1), realm, userId(call.user))) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("updates")) {
                JsonObject update = element.getAsJsonObject();
                JsonElement realmId = update.get(idKey(call.path.group(1)));
                if (realmId != null && realmId.getAsString().equals(call.path.group(2))) {
                    found.add(update);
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
        // GET /v1/{realm}/{id}/updates/{update} → one of the realm's updates (the comments screen's parent), and
        // whether the caller likes it.
        server.get("/v1/" + REALMS + "/(\\d+)/updates/(\\d+)", true, call -> {
            JsonObject realm = realm(server, call.path.group(1), call.path.group(2));
            JsonObject update = server.find("updates", "id", call.path.group(3));
            JsonElement realmId = update == null ? null : update.get(idKey(call.path.group(1)));
            if (realm == null || realmId == null || !realmId.getAsString().equals(call.path.group(2))) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!canRead(server, call.path.group(1), realm, userId(call.user))) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonObject shown = update.deepCopy(); // tells the caller whether they like it (GradedItemRoutes' likes)
            shown.remove("liked_by");
            shown.addProperty("user_like_action", update.has("liked_by")
                    && update.getAsJsonArray("liked_by").contains(call.user.get("id")));
            return StubServer.Reply.json(200, shown);
        });
        server.route("OPTIONS", "/v1/" + REALMS + "/(\\d+)/updates", true, call -> {
            JsonObject realm = realm(server, call.path.group(1), call.path.group(2));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            List<String> allowed = new ArrayList<>();
            Long user = userId(call.user);
            if (canRead(server, call.path.group(1), realm, user)) {
                allowed.add("GET");
            }
            if (members(server, call.path.group(1), realm).contains(user)) {
                if (!call.path.group(1).equals("sections") || admins(server, "sections", realm).contains(user)) {
                    allowed.add("POST");
                }
            }
            return allow(allowed);
        });

        // GET /v1/users/{id}/{sections,groups} → the realms the user belongs to, as {"section"|"group": [...], "total"}.
        server.get("/v1/users/(\\d+)/(sections|groups)", true, call -> {
            Long user = Long.valueOf(call.path.group(1));
            String kind = call.path.group(2);
            JsonArray found = new JsonArray();
            for (JsonElement element : server.list(kind)) {
                JsonObject realm = element.getAsJsonObject();
                if (members(server, kind, realm).contains(user)) {
                    JsonObject shown = realm.deepCopy();
                    shown.remove("members");
                    shown.remove("admins");
                    shown.remove("access_code");
                    for (String key : new String[]{"id", "school_id", "course_id"}) {
                        if (shown.has(key)) {
                            shown.addProperty(key, shown.get(key).getAsString());
                        }
                    }
                    shown.addProperty("admin", admins(server, kind, realm).contains(user) ? 1 : 0);
                    found.add(shown);
                }
            }
            JsonObject list = new JsonObject();
            list.add(kind.substring(0, kind.length() - 1), found);
            if (kind.equals("sections")) {
                list.addProperty("total", String.valueOf(found.size())); // SectionM reads its total as a string
            } else {
                list.addProperty("total", found.size());
            }
            return StubServer.Reply.json(200, list);
        });

        // POST /v1/{groups,sections}/accesscode {"access_code": …} → the user joins the realm the code opens.
        server.post("/v1/(groups|sections)/accesscode", true, call -> {
            String code = JsonParser.parseString(call.body).getAsJsonObject().get("access_code").getAsString().trim();
            JsonObject realm = code.isEmpty() ? null : server.find(call.path.group(1), "access_code", code);
            if (realm == null) {
                return StubServer.Reply.error(400, "Invalid access code");
            }
            Long user = userId(call.user);
            if (call.path.group(1).equals("sections") && !SectionRoutes.mayJoin(server, call.user)) {
                return StubServer.Reply.error(403, "Your school does not let you join courses by access code");
            }
            // a realm that needs approval takes the user as pending (status 4) until an admin approves
            boolean approval = realm.has("join_approval") && realm.get("join_approval").getAsBoolean();
            if (approval && !realm.has("pending")) {
                realm.add("pending", new JsonArray());
            }
            JsonArray joined = realm.getAsJsonArray(approval ? "pending" : "members");
            if (!members(server, call.path.group(1), realm).contains(user) && !joined.contains(new JsonPrimitive(user))) {
                joined.add(user);
            }
            JsonObject enrollment = new JsonObject();
            enrollment.addProperty("id", realm.get("id").getAsString());
            enrollment.addProperty("uid", String.valueOf(user));
            enrollment.add("name_first", call.user.get("name_first"));
            enrollment.add("name_last", call.user.get("name_last"));
            enrollment.addProperty("admin", admins(server, call.path.group(1), realm).contains(user) ? 1 : 0);
            enrollment.addProperty("status", members(server, call.path.group(1), realm).contains(user) ? "1" : "4");
            return StubServer.Reply.json(200, enrollment);
        });
    }

    private static JsonObject realm(StubServer server, String realm, String id) {
        return server.find(realm, "id", id);
    }

    /** The key that names an update's realm: user_id, school_id, section_id, group_id. */
    private static String idKey(String realm) {
        return realm.substring(0, realm.length() - 1) + "_id";
    }

    private static Long userId(JsonObject user) {
        return user.get("id").getAsLong();
    }

    /** A user's updates are open to everyone signed in; those of other realms to their members. */
    private static boolean canRead(StubServer server, String kind, JsonObject realm, Long user) {
        return kind.equals("users") || members(server, kind, realm).contains(user);
    }

    /** Who belongs to a realm: a user alone to their own, a school's users to it, the listed members elsewhere. */
    private static Set<Long> members(StubServer server, String kind, JsonObject realm) {
        Set<Long> ids = new LinkedHashSet<>();
        if (kind.equals("users")) {
            ids.add(realm.get("id").getAsLong());
        } else if (kind.equals("schools")) {
            for (JsonElement user : server.list("users")) {
                if (user.getAsJsonObject().get("school_id").getAsLong() == realm.get("id").getAsLong()) {
                    ids.add(user.getAsJsonObject().get("id").getAsLong());
                }
            }
        } else {
            for (JsonElement id : realm.getAsJsonArray("members")) {
                ids.add(id.getAsLong());
            }
        }
        ids.addAll(admins(server, kind, realm));
        return ids;
    }

    /** Who may change a realm: a user themselves; the listed admins of a school, section or group. */
    private static Set<Long> admins(StubServer server, String kind, JsonObject realm) {
        Set<Long> ids = new LinkedHashSet<>();
        if (kind.equals("users")) {
            ids.add(realm.get("id").getAsLong());
        } else if (realm.has("admins")) {
            for (JsonElement id : realm.getAsJsonArray("admins")) {
                ids.add(id.getAsLong());
            }
        }
        return ids;
    }

    private static StubServer.Reply allow(List<String> methods) {
        return StubServer.Reply.json(200, new JsonObject()).header("Allow", String.join(", ", methods));
    }
}
