package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The Retrofit data layer's calls (restapi/services/DrasavelApiInterface and the mediator): answering invitations
 * ("invites") and friend requests ("friend_requests": id, uid (to), from_uid, created), a section's enrollments
 * (its members and admins; an enrollment is known by its member's user id), a section's grades ("grades": uid,
 * section_id, period_id, assignment_id, grade, max_points[, comment]) read and changed by its admins, with each
 * enrollment's final grades, and the revisions of a submission ("revisions": section_id, parent_id, parent_type,
 * revision_id, module_id, uid, ...).
 */
final class DataRoutes {

    private DataRoutes() {
    }

    static void install(StubServer server) {
        // PUT /v1/{groups,sections}/{id}/invites/{invite} joins the realm; DELETE turns the invitation down. 204.
        server.route("PUT", "/v1/(groups|sections)/(\\d+)/invites/(\\d+)", true, call -> answerInvite(server, call, true));
        server.route("DELETE", "/v1/(groups|sections)/(\\d+)/invites/(\\d+)", true, call -> answerInvite(server, call, false));

        // GET /v1/users/{id}/requests/friends → {"request": [{id, requester_id, requester_name, picture_url,
        // school_name, school_id, created}]}, the user's own (the ids, the school's and the time as strings).
        server.get("/v1/users/(\\d+)/requests/friends", true, call -> {
            if (!call.user.get("id").getAsString().equals(call.path.group(1))) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonArray found = new JsonArray();
            for (JsonElement element : server.list("friend_requests")) {
                JsonObject request = element.getAsJsonObject();
                if (request.get("uid").getAsString().equals(call.path.group(1))) {
                    JsonObject from = server.find("users", "id", request.get("from_uid").getAsString());
                    JsonObject school = server.find("schools", "id", from.get("school_id").getAsString());
                    JsonObject shown = new JsonObject();
                    shown.addProperty("id", request.get("id").getAsString());
                    shown.addProperty("requester_id", from.get("id").getAsString());
                    shown.addProperty("requester_name", from.get("name_first").getAsString() + " " + from.get("name_last").getAsString());
                    shown.add("picture_url", from.get("picture_url"));
                    shown.add("school_name", school.get("title"));
                    shown.addProperty("school_id", school.get("id").getAsString());
                    shown.addProperty("created", request.get("created").getAsString());
                    found.add(shown);
                }
            }
            JsonObject body = new JsonObject();
            body.add("request", found);
            return StubServer.Reply.json(200, body);
        });

        // PUT /v1/users/{id}/requests/friends/{request} makes the two users friends; DELETE turns it down. 204.
        server.route("PUT", "/v1/users/(\\d+)/requests/friends/(\\d+)", true, call -> answerRequest(server, call, true));
        server.route("DELETE", "/v1/users/(\\d+)/requests/friends/(\\d+)", true, call -> answerRequest(server, call, false));

        // GET /v1/sections/{id}/enrollments?start&limit → {"enrollment": [...], "total": "N"}, for its members.
        server.get("/v1/sections/(\\d+)/enrollments", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            long viewer = call.user.get("id").getAsLong();
            if (!contains(section, "members", viewer) && !contains(section, "admins", viewer)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            Set<Long> uids = new LinkedHashSet<>();
            for (String list : new String[]{"admins", "members"}) {
                section.getAsJsonArray(list).forEach(id -> uids.add(id.getAsLong()));
            }
            int start = Integer.parseInt(call.query.getOrDefault("start", "0"));
            int limit = Integer.parseInt(call.query.getOrDefault("limit", "20"));
            JsonArray page = new JsonArray();
            int index = 0;
            for (long uid : uids) {
                if (index >= start && index < start + limit) {
                    JsonObject user = server.find("users", "id", String.valueOf(uid));
                    JsonObject enrollment = new JsonObject();
                    enrollment.addProperty("id", uid);
                    enrollment.addProperty("uid", uid);
                    enrollment.add("name_first", user.get("name_first"));
                    enrollment.add("name_last", user.get("name_last"));
                    enrollment.addProperty("admin", contains(section, "admins", uid) ? 1 : 0);
                    enrollment.addProperty("status", 1);
                    page.add(enrollment);
                }
                index++;
            }
            JsonObject body = new JsonObject();
            body.add("enrollment", page);
            body.addProperty("total", String.valueOf(uids.size()));
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/sections/{id}/grades[?assignment_id] → {"grades": {"grade": [...]}, "final_grade": [...]}: all of
        // them for its admins, a member's own for a member.
        server.get("/v1/sections/(\\d+)/grades", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            long viewer = call.user.get("id").getAsLong();
            boolean admin = contains(section, "admins", viewer);
            if (!admin && !contains(section, "members", viewer)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            return StubServer.Reply.json(200, grades(server, section, admin ? null : viewer,
                    call.query.get("assignment_id")));
        });

        // PUT /v1/sections/{id}/grades {"grades": {"grade": [{enrollment_id, assignment_id, grade, comment}]}}: its
        // admins set the grades of its members; the answer is the section's grades.
        server.route("PUT", "/v1/sections/(\\d+)/grades", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!contains(section, "admins", call.user.get("id").getAsLong())) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonArray sent = JsonParser.parseString(call.body).getAsJsonObject()
                    .getAsJsonObject("grades").getAsJsonArray("grade");
            for (JsonElement element : sent) {
                JsonObject grade = element.getAsJsonObject();
                if (!contains(section, "members", grade.get("enrollment_id").getAsLong())) {
                    return StubServer.Reply.error(400, "No such enrollment: " + grade.get("enrollment_id"));
                }
            }
            for (JsonElement element : sent) {
                JsonObject grade = element.getAsJsonObject();
                JsonObject row = null;
                for (JsonElement existing : server.list("grades")) {
                    JsonObject candidate = existing.getAsJsonObject();
                    if (candidate.get("section_id").getAsString().equals(call.path.group(1))
                            && candidate.get("uid").getAsLong() == grade.get("enrollment_id").getAsLong()
                            && candidate.get("assignment_id").getAsLong() == grade.get("assignment_id").getAsLong()) {
                        row = candidate;
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("uid", grade.get("enrollment_id").getAsLong());
                    row.addProperty("section_id", section.get("id").getAsLong());
                    row.add("assignment_id", grade.get("assignment_id"));
                    for (JsonElement other : server.list("grades")) {
                        if (other.getAsJsonObject().get("section_id").getAsString().equals(call.path.group(1))) {
                            row.add("period_id", other.getAsJsonObject().get("period_id"));
                        }
                    }
                    server.list("grades").add(row);
                }
                row.add("grade", grade.get("grade"));
                if (grade.has("max_points")) {
                    row.add("max_points", grade.get("max_points"));
                }
                if (grade.has("comment")) {
                    row.add("comment", grade.get("comment"));
                }
            }
            return StubServer.Reply.json(200, grades(server, section, null, null));
        });

        // GET /v1/sections/{id}/submissions/{parent}/revisions?revision_id&module_id&is_event&is_document →
        // {"revision": [...]}: the matching revisions of the parent (an assignment, or an event or document),
        // all of them for the section's admins, their own for its members.
        server.get("/v1/sections/(\\d+)/submissions/(\\d+)/revisions", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            long viewer = call.user.get("id").getAsLong();
            boolean admin = contains(section, "admins", viewer);
            if (!admin && !contains(section, "members", viewer)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            String type = "true".equals(call.query.get("is_event")) ? "event"
                    : "true".equals(call.query.get("is_document")) ? "document" : "assignment";
            JsonArray found = new JsonArray();
            for (JsonElement element : server.list("revisions")) {
                JsonObject revision = element.getAsJsonObject();
                if (revision.get("section_id").getAsString().equals(call.path.group(1))
                        && revision.get("parent_id").getAsString().equals(call.path.group(2))
                        && revision.get("parent_type").getAsString().equals(type)
                        && matches(revision, "revision_id", call.query.get("revision_id"))
                        && matches(revision, "module_id", call.query.get("module_id"))
                        && (admin || revision.get("uid").getAsLong() == viewer)) {
                    found.add(revision);
                }
            }
            JsonObject body = new JsonObject();
            body.add("revision", found);
            return StubServer.Reply.json(200, body);
        });
    }

    private static StubServer.Reply answerInvite(StubServer server, StubServer.Call call, boolean accept) {
        JsonObject invite = server.find("invites", "id", call.path.group(3));
        if (invite == null || !invite.get("realm").getAsString().equals(call.path.group(1))
                || !invite.get("realm_id").getAsString().equals(call.path.group(2))) {
            return StubServer.Reply.error(404, "No such invitation");
        }
        if (invite.get("uid").getAsLong() != call.user.get("id").getAsLong()) {
            return StubServer.Reply.error(403, "Forbidden");
        }
        if (accept) {
            server.find(call.path.group(1), "id", call.path.group(2)).getAsJsonArray("members").add(invite.get("uid"));
        }
        server.list("invites").remove(invite);
        return new StubServer.Reply(204, "", "application/json");
    }

    private static StubServer.Reply answerRequest(StubServer server, StubServer.Call call, boolean accept) {
        JsonObject request = server.find("friend_requests", "id", call.path.group(2));
        if (request == null || !request.get("uid").getAsString().equals(call.path.group(1))) {
            return StubServer.Reply.error(404, "No such request");
        }
        if (request.get("uid").getAsLong() != call.user.get("id").getAsLong()) {
            return StubServer.Reply.error(403, "Forbidden");
        }
        if (accept) {
            befriend(server.find("users", "id", request.get("uid").getAsString()), request.get("from_uid"));
            befriend(server.find("users", "id", request.get("from_uid").getAsString()), request.get("uid"));
        }
        server.list("friend_requests").remove(request);
        return new StubServer.Reply(204, "", "application/json");
    }

    private static void befriend(JsonObject user, JsonElement friend) {
        if (!user.has("friend_uids")) {
            user.add("friend_uids", new JsonArray());
        }
        user.getAsJsonArray("friend_uids").add(friend);
    }

    /** The section's grades, of one user when uid is set, of one assignment when assignmentId is set. */
    private static JsonObject grades(StubServer server, JsonObject section, Long uid, String assignmentId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.list("grades")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("section_id").getAsLong() == section.get("id").getAsLong()
                    && (uid == null || row.get("uid").getAsLong() == uid)
                    && (assignmentId == null || row.get("assignment_id").getAsString().equals(assignmentId))) {
                JsonObject grade = new JsonObject();
                grade.add("enrollment_id", row.get("uid"));
                grade.add("assignment_id", row.get("assignment_id"));
                grade.add("grade", row.get("grade"));
                if (row.has("max_points")) {
                    grade.add("max_points", row.get("max_points"));
                }
                if (row.has("comment")) {
                    grade.add("comment", row.get("comment"));
                }
                found.add(grade);
            }
        }
        JsonObject grades = new JsonObject();
        grades.add("grade", found);
        JsonObject body = new JsonObject();
        body.add("grades", grades);
        body.add("final_grade", finalGrades(server, section, uid));
        return body;
    }

    /**
     * Each enrollment's final grades (GradeRoutes' percentages of the points earned), per grading period and the
     * course's ("final"), each with its title: {"enrollment_id", "period": [{period_id, period_title, grade}]}.
     */
    private static JsonArray finalGrades(StubServer server, JsonObject section, Long uid) {
        JsonArray enrollments = new JsonArray();
        for (JsonElement member : section.getAsJsonArray("members")) {
            if (uid != null && member.getAsLong() != uid) {
                continue;
            }
            JsonArray periods = GradeRoutes.finalGrades(server, member.getAsString(), section.get("id").getAsString());
            for (JsonElement period : periods) {
                String id = period.getAsJsonObject().get("period_id").getAsString();
                JsonObject titled = id.equals("final") ? null : server.find("grading_periods", "id", id.substring(1));
                period.getAsJsonObject().add("period_title",
                        titled == null ? section.get("course_title") : titled.get("title"));
            }
            if (periods.size() > 0) {
                JsonObject enrollment = new JsonObject();
                enrollment.addProperty("enrollment_id", member.getAsString()); // CSOFinalGradeM reads it as a string
                enrollment.add("period", periods);
                enrollments.add(enrollment);
            }
        }
        return enrollments;
    }

    private static boolean matches(JsonObject item, String field, String wanted) {
        return wanted == null || item.get(field).getAsString().equals(wanted);
    }

    private static boolean contains(JsonObject realm, String list, long uid) {
        if (realm.has(list)) {
            for (JsonElement id : realm.getAsJsonArray(list)) {
                if (id.getAsLong() == uid) {
                    return true;
                }
            }
        }
        return false;
    }
}
