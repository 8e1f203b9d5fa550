package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home drawer asks: the signed-in user's own resources under /v1/users/me/…, many permission probes at
 * once (multioptions), who may see grades and use messages, and the counts of its quick menu: invitations to join
 * groups and sections ("invites": uid, realm, realm_id) and notifications ("notifications": uid, message, created,
 * viewed).
 */
final class DrawerRoutes {

    private DrawerRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/users/me/… → 303 to the same resource of the signed-in user.
        server.get("/v1/users/me/(.+)", true, call -> StubServer.Reply.json(303, new JsonObject())
                .header("Location", "/v1/users/" + call.user.get("id").getAsString() + "/" + call.path.group(1)));

        // POST /v1/multioptions {"request": [locations]} → {"response": [{location, response_code, body: "GET, …"}]},
        // each answered as the location's own ?method=OPTIONS probe.
        server.post("/v1/multioptions", true, call -> {
            JsonArray responses = new JsonArray();
            for (JsonElement location : JsonParser.parseString(call.body).getAsJsonObject().getAsJsonArray("request")) {
                StubServer.Reply probe = server.answer("OPTIONS", location.getAsString(), call.user);
                JsonObject response = new JsonObject();
                response.add("location", location);
                response.addProperty("response_code", probe.status);
                response.addProperty("body", probe.headers.getOrDefault("Allow", ""));
                responses.add(response);
            }
            JsonObject body = new JsonObject();
            body.add("response", responses);
            return StubServer.Reply.json(200, body);
        });

        // OPTIONS /v1/users/{id}/grades: a user sees their own grades.
        server.route("OPTIONS", "/v1/users/(\\d+)/grades", true, call ->
                allow(call.user.get("id").getAsString().equals(call.path.group(1)) ? "GET" : ""));

        // OPTIONS /v1/sections/{id}/grades: a section's admins see and change its grades.
        server.route("OPTIONS", "/v1/sections/(\\d+)/grades", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            return allow(contains(section.getAsJsonArray("admins"), call.user.get("id").getAsLong()) ? "GET, PUT" : "");
        });

        // OPTIONS /v1/messages/{inbox,sent}: everyone signed in reads and writes messages.
        server.route("OPTIONS", "/v1/messages/(inbox|sent)", true, call -> allow("GET, POST"));

        // GET /v1/users/{id}/invites/{groups,sections} → {"invite": [{id, realm_id, name, created}]}, the user's own.
        server.get("/v1/users/(\\d+)/invites/(groups|sections)", true, call -> {
            if (!call.user.get("id").getAsString().equals(call.path.group(1))) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonArray found = new JsonArray();
            for (JsonElement element : server.list("invites")) {
                JsonObject invite = element.getAsJsonObject();
                if (invite.get("uid").getAsString().equals(call.path.group(1))
                        && invite.get("realm").getAsString().equals(call.path.group(2))) {
                    JsonObject realm = server.find(call.path.group(2), "id", invite.get("realm_id").getAsString());
                    JsonObject shown = new JsonObject();
                    shown.add("id", invite.get("id"));
                    shown.add("realm_id", invite.get("realm_id"));
                    shown.add("name", realm.has("title") ? realm.get("title") : realm.get("course_title"));
                    shown.add("created", invite.get("created"));
                    found.add(shown);
                }
            }
            JsonObject body = new JsonObject();
            body.add("invite", found);
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/notifications[?viewed=true] → {"notification": [...]} of the user, newest first; viewed=true marks
        // them all seen (after answering with their state before).
        server.get("/v1/notifications", true, call -> {
            long user = call.user.get("id").getAsLong();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("notifications")) {
                if (element.getAsJsonObject().get("uid").getAsLong() == user) {
                    found.add(element.getAsJsonObject());
                }
            }
            found.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
            JsonArray shown = new JsonArray();
            for (JsonObject notification : found) {
                shown.add(notification.deepCopy());
                if ("true".equals(call.query.get("viewed"))) {
                    notification.addProperty("viewed", 1);
                }
            }
            JsonObject body = new JsonObject();
            body.add("notification", shown);
            return StubServer.Reply.json(200, body);
        });
    }

    private static boolean contains(JsonArray ids, long user) {
        for (JsonElement id : ids) {
            if (id.getAsLong() == user) {
                return true;
            }
        }
        return false;
    }

    private static StubServer.Reply allow(String methods) {
        return StubServer.Reply.json(200, new JsonObject()).header("Allow", methods);
    }
}
