package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's private messages. The data's "messages" are threads: a subject, the author who started it,
 * its recipients ("recipient_ids", comma separated), its messages ("thread", each with author_id and created)
 * and the users who have not read it yet ("unread").
 *
 * A thread is in a user's inbox when the user takes part in it (its author or a recipient) and someone else wrote
 * a message in it; it is in the user's sent folder when the user wrote a message in it.
 */
final class MessageRoutes {

    private MessageRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/messages/{inbox,sent} → {"message": [threads, last changed first], "unread_count"} of the user.
        server.get("/v1/messages/(inbox|sent)", true, call -> {
            long user = call.user.get("id").getAsLong();
            boolean inbox = call.path.group(1).equals("inbox");
            List<JsonObject> found = new ArrayList<>();
            int unread = 0;
            for (JsonElement element : server.list("messages")) {
                JsonObject thread = element.getAsJsonObject();
                boolean wrote = false;
                boolean received = false;
                long lastUpdated = 0;
                for (JsonElement message : thread.getAsJsonArray("thread")) {
                    long author = message.getAsJsonObject().get("author_id").getAsLong();
                    wrote |= author == user;
                    received |= author != user;
                    lastUpdated = Math.max(lastUpdated, message.getAsJsonObject().get("created").getAsLong());
                }
                if (inbox ? !(received && takesPart(thread, user)) : !wrote) {
                    continue;
                }
                boolean isUnread = contains(thread.getAsJsonArray("unread"), user);
                JsonObject shown = new JsonObject();
                for (String key : new String[]{"id", "subject", "author_id", "recipient_ids"}) {
                    shown.add(key, thread.get(key));
                }
                shown.addProperty("last_updated", lastUpdated);
                shown.addProperty("message_status", isUnread ? "unread" : "read");
                found.add(shown);
                if (isUnread) {
                    unread++;
                }
            }
            found.sort((a, b) -> Long.compare(b.get("last_updated").getAsLong(), a.get("last_updated").getAsLong()));
            JsonArray threads = new JsonArray();
            found.forEach(threads::add);
            JsonObject body = new JsonObject();
            body.add("message", threads);
            if (inbox) {
                body.addProperty("unread_count", String.valueOf(unread));
            }
            return StubServer.Reply.json(200, body);
        });
    }

    /** The thread's author or one of its recipients. */
    static boolean takesPart(JsonObject thread, long user) {
        if (thread.get("author_id").getAsLong() == user) {
            return true;
        }
        for (String recipient : thread.get("recipient_ids").getAsString().split(",")) {
            if (!recipient.trim().isEmpty() && Long.parseLong(recipient.trim()) == user) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonArray ids, long user) {
        for (JsonElement id : ids) {
            if (id.getAsLong() == user) {
                return true;
            }
        }
        return false;
    }
}
