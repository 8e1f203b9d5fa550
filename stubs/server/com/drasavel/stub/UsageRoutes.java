package com.drasavel.stub;

import com.google.gson.JsonParser;

/** The usage service: each event the app's UsageAnalytics posts is kept in the data's "usage_events" list. */
final class UsageRoutes {

    private UsageRoutes() {
    }

    static void install(StubServer server) {
        server.post("/v2/usage/events", false, call -> {
            server.list("usage_events").add(JsonParser.parseString(call.body));
            return StubServer.Reply.json(201, JsonParser.parseString(call.body));
        });
    }
}
