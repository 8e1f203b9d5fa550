package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A graded item's page: one assignment of a section (a material of type "assignment"), the comments on an item
 * of a section or group (the "comments" list: each names its realm, the item, its author and the comment it
 * answers, parent_id 0 for none), and multiget, several GETs in one call (the comments' authors).
 *
 * A realm's members read the comments on its items, comment there and like the comments and updates (each keeps
 * who liked it in "liked_by"; the list tells the caller "user_like_action"); an empty comment is refused.
 */
final class GradedItemRoutes {

    private static final String COMMENTS = "/v1/(sections|groups)/(\\d+)/(assignments|discussions|events|updates)/(\\d+)/comments";

    private GradedItemRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/sections/{id}/assignments/{assignment} → the assignment: title, description, due, dropbox.
        server.get("/v1/sections/(\\d+)/assignments/(\\d+)", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            JsonObject item = server.find("materials", "id", call.path.group(2));
            if (section == null || item == null || !item.get("section_id").getAsString().equals(call.path.group(1))
                    || !item.get("type").getAsString().equals("assignment")) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!member(section, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonObject shown = new JsonObject();
            shown.add("id", item.get("id"));
            shown.add("title", item.get("title"));
            shown.addProperty("description", item.has("body") ? item.get("body").getAsString() : "");
            shown.addProperty("due", item.has("due") ? item.get("due").getAsString() : "");
            shown.addProperty("allow_dropbox", item.has("allow_dropbox") ? item.get("allow_dropbox").getAsString() : "0");
            shown.addProperty("grade_item_id", item.get("id").getAsLong());
            shown.addProperty("type", "assignment");
            if (item.has("attachments")) shown.add("attachments", item.get("attachments"));
            return StubServer.Reply.json(200, shown);
        });

        // GET {realm}/{id}/{kind}/{item}/comments → {"comment": [...]}, oldest first.
        server.get(COMMENTS, true, call -> {
            JsonObject realm = server.find(call.path.group(1), "id", call.path.group(2));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!member(realm, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonArray comments = new JsonArray();
            for (JsonElement element : server.list("comments")) {
                if (on(element.getAsJsonObject(), call)) {
                    JsonObject shown = element.getAsJsonObject().deepCopy();
                    shown.remove("liked_by");
                    shown.addProperty("user_like_action", element.getAsJsonObject().has("liked_by")
                            && element.getAsJsonObject().getAsJsonArray("liked_by").contains(call.user.get("id")));
                    comments.add(shown);
                }
            }
            JsonObject body = new JsonObject();
            body.add("comment", comments);
            return StubServer.Reply.json(200, body);
        });

        // POST {realm}/{id}/{kind}/{item}/comments {"comment", "parent_id"} → the new comment, by the caller.
        server.post(COMMENTS, true, call -> {
            JsonObject realm = server.find(call.path.group(1), "id", call.path.group(2));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!member(realm, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonObject posted = JsonParser.parseString(call.body).getAsJsonObject();
            String text = posted.has("comment") && !posted.get("comment").isJsonNull() ? posted.get("comment").getAsString().trim() : "";
            if (text.isEmpty()) {
                return StubServer.Reply.error(400, "A comment needs a body");
            }
            JsonArray all = server.list("comments");
            long id = 1400;
            for (JsonElement element : all) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", id + 1);
            comment.addProperty("realm", call.path.group(1));
            comment.addProperty("realm_id", Long.parseLong(call.path.group(2)));
            comment.addProperty("comment_on", call.path.group(3));
            comment.addProperty("comment_on_id", Long.parseLong(call.path.group(4)));
            comment.add("uid", call.user.get("id"));
            comment.addProperty("parent_id", posted.has("parent_id") && !posted.get("parent_id").isJsonNull()
                    ? posted.get("parent_id").getAsLong() : 0);
            comment.addProperty("comment", text);
            comment.addProperty("created", System.currentTimeMillis() / 1000);
            comment.addProperty("status", 1);
            comment.addProperty("likes", 0);
            all.add(comment);
            return StubServer.Reply.json(201, comment);
        });

        // OPTIONS {realm}/{id}/{kind}/{item}/comments: the realm's members read and post comments.
        server.route("OPTIONS", COMMENTS, true, call -> {
            JsonObject realm = server.find(call.path.group(1), "id", call.path.group(2));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            return StubServer.Reply.json(200, new JsonObject()).header("Allow", member(realm, call.user) ? "GET, POST" : "");
        });

        // OPTIONS /v1/like/{update} → who may like an update: the members of its section or group (anyone signed in
        // likes a user's or a school's).
        server.route("OPTIONS", "/v1/like/(\\d+)", true, call -> {
            JsonObject update = server.find("updates", "id", call.path.group(1));
            if (update == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            return StubServer.Reply.json(200, new JsonObject()).header("Allow", mayLike(server, update, call.user) ? "GET, POST" : "GET");
        });

        // POST /v1/like/{update} {"like_action": true|false} → the update's likes after the caller likes it (or takes
        // the like back): {"likes", "user_like_action"}. Only those who may like it (above) like it.
        server.post("/v1/like/(\\d+)", true, call -> {
            JsonObject update = server.find("updates", "id", call.path.group(1));
            if (update == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!mayLike(server, update, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            return like(update, call);
        });

        // POST /v1/like/{item}/comment/{comment} {"like_action": true|false} → the comment's likes after the caller
        // likes it (or takes the like back): {"likes", "user_like_action"}. Only the realm's members like there.
        server.post("/v1/like/(\\d+)/comment/(\\d+)", true, call -> {
            JsonObject comment = server.find("comments", "id", call.path.group(2));
            if (comment == null || !comment.get("comment_on_id").getAsString().equals(call.path.group(1))) {
                return StubServer.Reply.error(404, "Not found");
            }
            JsonObject realm = server.find(comment.get("realm").getAsString(), "id", comment.get("realm_id").getAsString());
            if (realm == null || !member(realm, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            return like(comment, call);
        });

        // POST /v1/multiget {"request": [locations]} → {"response": [{location, response_code, body}]}, each
        // answered as the location's own GET.
        server.post("/v1/multiget", true, call -> {
            JsonArray responses = new JsonArray();
            for (JsonElement location : JsonParser.parseString(call.body).getAsJsonObject().getAsJsonArray("request")) {
                StubServer.Reply got = server.answer("GET", location.getAsString(), call.user);
                JsonObject response = new JsonObject();
                response.add("location", location);
                response.addProperty("response_code", got.status);
                response.add("body", JsonParser.parseString(got.body));
                responses.add(response);
            }
            JsonObject body = new JsonObject();
            body.add("response", responses);
            return StubServer.Reply.json(200, body);
        });
    }

    /** The caller likes the item (an update or a comment), or takes the like back; "liked_by" keeps who likes it. */
    private static StubServer.Reply like(JsonObject item, StubServer.Call call) {
        JsonObject posted = JsonParser.parseString(call.body).getAsJsonObject();
        boolean like = posted.has("like_action") && posted.get("like_action").getAsBoolean();
        if (!item.has("liked_by")) {
            item.add("liked_by", new JsonArray());
        }
        JsonArray likedBy = item.getAsJsonArray("liked_by");
        boolean had = likedBy.contains(call.user.get("id"));
        if (like && !had) {
            likedBy.add(call.user.get("id"));
            item.addProperty("likes", item.get("likes").getAsInt() + 1);
        } else if (!like && had) {
            likedBy.remove(call.user.get("id"));
            item.addProperty("likes", item.get("likes").getAsInt() - 1);
        }
        JsonObject body = new JsonObject();
        body.add("likes", item.get("likes"));
        body.addProperty("user_like_action", like);
        return StubServer.Reply.json(200, body);
    }

    /** Who may like an update: the members of its section or group; anyone signed in likes a user's or a school's. */
    private static boolean mayLike(StubServer server, JsonObject update, JsonObject user) {
        JsonObject realm = update.has("section_id") ? server.find("sections", "id", update.get("section_id").getAsString())
                : update.has("group_id") ? server.find("groups", "id", update.get("group_id").getAsString()) : null;
        return realm == null ? !update.has("section_id") && !update.has("group_id") : member(realm, user);
    }

    private static boolean on(JsonObject comment, StubServer.Call call) {
        return comment.get("realm").getAsString().equals(call.path.group(1))
                && comment.get("realm_id").getAsString().equals(call.path.group(2))
                && comment.get("comment_on").getAsString().equals(call.path.group(3))
                && comment.get("comment_on_id").getAsString().equals(call.path.group(4));
    }

    private static boolean member(JsonObject realm, JsonObject user) {
        long id = user.get("id").getAsLong();
        for (String list : new String[]{"members", "admins"}) {
            if (realm.has(list)) {
                for (JsonElement element : realm.getAsJsonArray(list)) {
                    if (element.getAsLong() == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
