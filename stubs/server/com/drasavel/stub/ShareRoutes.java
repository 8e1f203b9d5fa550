package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Posting (the post screen and the share flows) and the message threads: a new update, discussion or event in a
 * user's, section's or group's realm, a new assignment in a section; a new message thread, a reply, a thread's
 * messages, deleting it from a folder and marking it read.
 *
 * Who may post: a user in their own realm; in a group its members and admins; in a section its admins (the
 * same rule the realms' {@code ?method=OPTIONS} probe on updates answers with).
 */
final class ShareRoutes {

    private ShareRoutes() {
    }

    static void install(StubServer server) {
        // POST /v1/{users,sections,groups}/{id}/{updates,discussions,events} → the new item, by the caller.
        server.post("/v1/(users|sections|groups)/(\\d+)/(updates|discussions|events)", true, call ->
                postTo(server, call, call.path.group(1), call.path.group(2), call.path.group(3)));
        // POST /v1/sections/{id}/assignments → the new assignment.
        server.post("/v1/(sections)/(\\d+)/(assignments)", true, call ->
                postTo(server, call, call.path.group(1), call.path.group(2), call.path.group(3)));

        // ?method=OPTIONS on a realm's events (and a group's or school's discussions): POST for those who may post there.
        server.route("OPTIONS", "/v1/(users|sections|groups)/(\\d+)/events|/v1/(groups|schools)/(\\d+)/discussions", true, call -> {
            String kind = call.path.group(1) != null ? call.path.group(1) : call.path.group(3);
            JsonObject realm = server.find(kind, "id", call.path.group(1) != null ? call.path.group(2) : call.path.group(4));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            String allowed = mayPost(kind, realm, call.user.get("id").getAsLong()) ? "GET, POST" : "GET";
            return StubServer.Reply.json(200, new JsonObject()).header("Allow", allowed);
        });

        // POST /v1/messages {"subject", "message", "recipient_ids"} → a new thread; POST /v1/messages/{id} → a reply.
        server.post("/v1/messages(?:/(\\d+))?", true, call -> {
            JsonObject posted = JsonParser.parseString(call.body).getAsJsonObject();
            String text = text(posted, "message");
            if (text.isEmpty()) {
                return StubServer.Reply.error(400, "A message needs a body");
            }
            long user = call.user.get("id").getAsLong();
            JsonObject thread;
            if (call.path.group(1) != null) {
                thread = server.find("messages", "id", call.path.group(1));
                if (thread == null) {
                    return StubServer.Reply.error(404, "Not found");
                }
                if (!MessageRoutes.takesPart(thread, user)) {
                    return StubServer.Reply.error(403, "Forbidden");
                }
            } else {
                String recipients = text(posted, "recipient_ids");
                if (recipients.isEmpty() || text(posted, "subject").isEmpty()) {
                    return StubServer.Reply.error(400, "A message needs a subject and recipients");
                }
                for (String id : recipients.split(",")) {
                    if (!id.trim().matches("\\d+") || server.find("users", "id", id.trim()) == null) {
                        return StubServer.Reply.error(400, "No such recipient: " + id);
                    }
                }
                thread = new JsonObject();
                thread.addProperty("id", nextId(server.list("messages"), 700));
                thread.addProperty("subject", text(posted, "subject"));
                thread.addProperty("author_id", user);
                thread.addProperty("recipient_ids", recipients);
                thread.add("unread", new JsonArray());
                thread.add("thread", new JsonArray());
                server.list("messages").add(thread);
            }
            JsonObject message = new JsonObject();
            message.addProperty("author_id", user);
            message.addProperty("message", text);
            message.addProperty("created", System.currentTimeMillis() / 1000);
            thread.getAsJsonArray("thread").add(message);
            // everyone else in the thread has it unread
            JsonArray unread = new JsonArray();
            for (String id : (thread.get("author_id").getAsString() + "," + thread.get("recipient_ids").getAsString()).split(",")) {
                if (!id.trim().isEmpty() && Long.parseLong(id.trim()) != user && !unread.contains(new JsonParser().parse(id.trim()))) {
                    unread.add(Long.parseLong(id.trim()));
                }
            }
            thread.add("unread", unread);
            return StubServer.Reply.json(201, threadBody(thread, call.user.get("id")));
        });

        // GET /v1/messages/recipients?keywords → {"recipients": [the other users of the caller's school whose names match]}.
        server.get("/v1/messages/recipients", true, call -> {
            String keywords = call.query.getOrDefault("keywords", "").trim().toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement element : server.list("users")) {
                JsonObject user = element.getAsJsonObject();
                String name = user.get("name_first").getAsString() + " " + user.get("name_last").getAsString();
                if (user.get("id").equals(call.user.get("id")) || !user.get("school_id").equals(call.user.get("school_id"))
                        || keywords.isEmpty() || !name.toLowerCase().contains(keywords)) {
                    continue;
                }
                JsonObject recipient = new JsonObject();
                recipient.add("id", user.get("id"));
                recipient.addProperty("name_display", name);
                recipient.add("picture_url", user.get("picture_url"));
                found.add(recipient);
            }
            JsonObject body = new JsonObject();
            body.add("recipients", found);
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/messages/{inbox,sent}/{id} → {"message": [the thread's messages, oldest first]}.
        server.get("/v1/messages/(inbox|sent)/(\\d+)", true, call -> {
            JsonObject thread = server.find("messages", "id", call.path.group(2));
            if (thread == null || !MessageRoutes.takesPart(thread, call.user.get("id").getAsLong())) {
                return StubServer.Reply.error(404, "Not found");
            }
            return StubServer.Reply.json(200, threadBody(thread, call.user.get("id")));
        });
        // PUT /v1/messages/inbox/{id}/read → the thread is read for the caller.
        server.route("PUT", "/v1/messages/inbox/(\\d+)/read", true, call -> {
            JsonObject thread = server.find("messages", "id", call.path.group(1));
            if (thread == null || !MessageRoutes.takesPart(thread, call.user.get("id").getAsLong())) {
                return StubServer.Reply.error(404, "Not found");
            }
            thread.getAsJsonArray("unread").remove(call.user.get("id"));
            return StubServer.Reply.json(200, new JsonObject());
        });
        // DELETE /v1/messages/{inbox,sent}/{id} → the caller leaves the thread (it is gone once nobody is left).
        server.route("DELETE", "/v1/messages/(inbox|sent)/(\\d+)", true, call -> {
            JsonObject thread = server.find("messages", "id", call.path.group(2));
            long user = call.user.get("id").getAsLong();
            if (thread == null || !MessageRoutes.takesPart(thread, user)) {
                return StubServer.Reply.error(404, "Not found");
            }
            server.list("messages").remove(thread);
            return StubServer.Reply.json(204, new JsonObject());
        });
    }

    private static StubServer.Reply postTo(StubServer server, StubServer.Call call, String kind, String id, String what) {
        JsonObject realm = server.find(kind, "id", id);
        if (realm == null) {
            return StubServer.Reply.error(404, "Not found");
        }
        long user = call.user.get("id").getAsLong();
        if (!mayPost(kind, realm, user)) {
            return StubServer.Reply.error(403, "Forbidden");
        }
        JsonObject posted = JsonParser.parseString(call.body).getAsJsonObject();
        boolean isUpdate = what.equals("updates");
        String body = text(posted, isUpdate || what.equals("discussions") ? "body" : "description");
        if (isUpdate ? body.isEmpty() : text(posted, "title").isEmpty()) {
            return StubServer.Reply.error(400, "Nothing to post");
        }
        JsonObject item = posted.deepCopy();
        if (what.equals("assignments")) { // an assignment is one of the section's materials, in its top folder
            what = "materials";
            item.addProperty("type", "assignment");
            item.addProperty("folder_id", 0);
            item.addProperty("body", body);
        }
        if (!server.data.has(what)) {
            server.data.add(what, new JsonArray());
        }
        item.addProperty("id", nextId(server.list(what), 900));
        item.addProperty(kind.substring(0, kind.length() - 1) + "_id", Long.parseLong(id));
        // a discussion is listed by its realm (plural, as the data's), an update names it in the singular
        item.addProperty("realm", what.equals("discussions") ? kind : kind.substring(0, kind.length() - 1));
        if (what.equals("discussions")) { // ungraded and published unless posted so, as the data's
            item.addProperty("realm_id", Long.parseLong(id));
            item.addProperty("graded", posted.has("graded") ? posted.get("graded").getAsInt() : 0);
            item.addProperty("published", posted.has("published") ? posted.get("published").getAsInt() : 1);
        }
        item.addProperty("uid", user);
        item.addProperty("created", System.currentTimeMillis() / 1000);
        if (isUpdate) {
            item.addProperty("likes", 0);
            item.addProperty("num_comments", 0);
        }
        server.list(what).add(item);
        return StubServer.Reply.json(201, item);
    }

    private static boolean mayPost(String kind, JsonObject realm, long user) {
        if (kind.equals("users")) {
            return realm.get("id").getAsLong() == user;
        }
        if (has(realm.getAsJsonArray("admins"), user)) {
            return true;
        }
        return kind.equals("groups") && has(realm.getAsJsonArray("members"), user);
    }

    private static boolean has(JsonArray ids, long user) {
        if (ids != null) {
            for (JsonElement id : ids) {
                if (id.getAsLong() == user) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A thread as {"message": [its messages, each with the thread's id, subject and recipients]}. */
    private static JsonObject threadBody(JsonObject thread, JsonElement caller) {
        boolean unread = thread.getAsJsonArray("unread").contains(caller);
        JsonArray messages = new JsonArray();
        int i = 0;
        for (JsonElement element : thread.getAsJsonArray("thread")) {
            JsonObject message = element.getAsJsonObject().deepCopy();
            message.addProperty("id", thread.get("id").getAsLong() * 100 + i++);
            message.add("subject", thread.get("subject"));
            message.add("recipient_ids", thread.get("recipient_ids"));
            message.addProperty("last_updated", message.get("created").getAsLong());
            message.addProperty("message_status", unread ? "unread" : "read");
            messages.add(message);
        }
        JsonObject body = new JsonObject();
        body.add("message", messages);
        body.addProperty("id", thread.get("id").getAsLong());
        return body;
    }

    private static String text(JsonObject posted, String key) {
        return posted.has(key) && !posted.get(key).isJsonNull() ? posted.get(key).getAsString().trim() : "";
    }

    private static long nextId(JsonArray items, long floor) {
        long id = floor;
        for (JsonElement element : items) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
        }
        return id + 1;
    }
}
