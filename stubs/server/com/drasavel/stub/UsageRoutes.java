package com.drasavel.stub;

import com.google.gson.JsonParser;

/** The usage service: each JWT-signed event the app's UsageAnalytics posts is kept in the data's "usage_events" list. */
final class UsageRoutes {

    private UsageRoutes() {
    }

    static void install(StubServer server) {
        // POST /v2/usage/events: JWT-signed (the token of /v1/jwt, ToolWebRoutes); else 401.
        server.post("/v2/usage/events", false, call -> {
            if (ToolWebRoutes.jwtUser(server, call.authorization) == null) {
                return StubServer.Reply.error(401, "Unauthorized");
            }
            server.list("usage_events").add(JsonParser.parseString(call.body));
            return StubServer.Reply.json(201, JsonParser.parseString(call.body));
        });
    }
}
