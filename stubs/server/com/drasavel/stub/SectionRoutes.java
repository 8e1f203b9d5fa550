package com.drasavel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Joining sections by access code: whether the signed-in user may (a {@code ?method=OPTIONS} probe of
 * sections/accesscode answers with an Allow header). A school lets its users join its courses by code when it
 * has "section_join_by_code"; the join itself is RealmRoutes' POST {groups,sections}/accesscode.
 */
final class SectionRoutes {

    private SectionRoutes() {
    }

    static void install(StubServer server) {
        server.route("OPTIONS", "/v1/sections/accesscode", true, call ->
                StubServer.Reply.json(200, new JsonObject()).header("Allow", mayJoin(server, call.user) ? "POST" : ""));
    }

    /** Whether the user's school lets its users join sections by access code. */
    static boolean mayJoin(StubServer server, JsonObject user) {
        JsonObject school = server.find("schools", "id", user.get("school_id").getAsString());
        JsonElement allowed = school == null ? null : school.get("section_join_by_code");
        return allowed != null && allowed.getAsBoolean();
    }
}
