package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home menu's Resources, People, Grades and Children open: the user's collections and the resource apps
 * of their school, a realm's or a collection's resources, the school's people directory, a user's grades of a
 * section (with the section's assignments that title them), and the parent page that a web session's cookie
 * (ProfileRoutes' session start) opens.
 *
 * Who sees what: a user their own collections and their school's apps; a realm's resources its members (a school's
 * users, a group's or a section's listed members and admins), a collection's its owner; the directory the users of
 * the signed-in user's school; a user's grades the user and their parents (users whose child_uids name them).
 */
final class MenuRoutes {

    private MenuRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/resource_apps → {"collection": the user's collections, "resource_apps": their school's apps, "count"}.
        server.get("/v1/resource_apps", true, call -> {
            JsonArray collections = new JsonArray();
            for (JsonElement element : server.list("collections")) {
                if (element.getAsJsonObject().get("uid").getAsLong() == id(call.user)) {
                    collections.add(element);
                }
            }
            JsonArray apps = new JsonArray();
            for (JsonElement element : server.list("resource_apps")) {
                if (element.getAsJsonObject().get("school_id").equals(call.user.get("school_id"))) {
                    apps.add(element);
                }
            }
            JsonObject body = new JsonObject();
            body.add("collection", collections);
            body.add("resource_apps", apps);
            body.addProperty("count", collections.size() + apps.size());
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/{schools,groups,sections,collections}/{id}/resources → {"resources": [...], "total"}.
        server.get("/v1/(schools|groups|sections|collections)/(\\d+)/resources", true, call -> {
            JsonObject realm = server.find(call.path.group(1), "id", call.path.group(2));
            if (realm == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!mayRead(call.path.group(1), realm, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonArray resources = new JsonArray();
            for (JsonElement element : server.list("resources")) {
                JsonObject resource = element.getAsJsonObject();
                if (resource.get("realm").getAsString().equals(call.path.group(1))
                        && resource.get("realm_id").getAsString().equals(call.path.group(2))) {
                    resources.add(resource);
                }
            }
            JsonObject body = new JsonObject();
            body.add("resources", resources);
            body.addProperty("total", resources.size());
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/users?start&limit → the people of the signed-in user's school, {"user": [...], "total": "n"}.
        server.get("/v1/users", true, call -> {
            List<JsonObject> people = new ArrayList<>();
            for (JsonElement element : server.list("users")) {
                if (element.getAsJsonObject().get("school_id").equals(call.user.get("school_id"))) {
                    JsonObject person = StubServer.publicUser(element.getAsJsonObject());
                    person.addProperty("name_display", name(person));
                    people.add(person);
                }
            }
            int start = Integer.parseInt(call.query.getOrDefault("start", "0"));
            int limit = Integer.parseInt(call.query.getOrDefault("limit", "20"));
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(people.size(), start + limit); i++) {
                page.add(people.get(i));
            }
            JsonObject body = new JsonObject();
            body.add("user", page);
            body.addProperty("total", String.valueOf(people.size())); // UserM reads its total as a string
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/sections/{id}/assignments → the section's grade items (its materials of type assignment).
        server.get("/v1/sections/(\\d+)/assignments", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!mayRead("sections", section, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            JsonArray assignments = new JsonArray();
            for (JsonElement element : server.list("materials")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("section_id").getAsString().equals(call.path.group(1))
                        && item.get("type").getAsString().matches("assignment|assessment")) {
                    JsonObject shown = new JsonObject();
                    shown.add("id", item.get("id"));
                    shown.add("title", item.get("title"));
                    shown.add("type", item.get("type"));
                    GradeRoutes.gradeItem(server, item, shown);
                    assignments.add(shown);
                }
            }
            JsonObject body = new JsonObject();
            body.add("assignment", assignments);
            body.addProperty("total", assignments.size());
            return StubServer.Reply.json(200, body);
        });

        // GET /v1/users/{id}/grades[?section_id] → {"section": [{section_id, period: [{period_id, period_title,
        // grade (percent of the period's points), assignment: [...]}]}]}, for the user and their parents.
        server.get("/v1/users/(\\d+)/grades", true, call -> {
            JsonObject student = server.find("users", "id", call.path.group(1));
            if (student == null) {
                return StubServer.Reply.error(404, "No such user");
            }
            if (id(student) != id(call.user) && !isParentOf(call.user, call.path.group(1))) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            String onlySection = call.query.get("section_id");
            JsonArray sections = new JsonArray();
            for (JsonElement sectionElement : server.list("sections")) {
                String sectionId = sectionElement.getAsJsonObject().get("id").getAsString();
                if (onlySection != null && !onlySection.equals(sectionId)) {
                    continue;
                }
                JsonArray periods = new JsonArray();
                for (JsonElement periodElement : server.list("grading_periods")) {
                    JsonObject period = periodElement.getAsJsonObject();
                    JsonArray graded = new JsonArray();
                    double points = 0;
                    double max = 0;
                    for (JsonElement gradeElement : server.list("grades")) {
                        JsonObject grade = gradeElement.getAsJsonObject();
                        if (grade.get("uid").getAsString().equals(call.path.group(1))
                                && grade.get("section_id").getAsString().equals(sectionId)
                                && grade.get("period_id").equals(period.get("id"))) {
                            JsonObject shown = new JsonObject();
                            shown.add("assignment_id", grade.get("assignment_id"));
                            shown.add("grade", grade.get("grade"));
                            shown.add("max_points", grade.get("max_points"));
                            shown.addProperty("type", "assignment");
                            GradeRoutes.category(server, grade, shown);
                            graded.add(shown);
                            points += grade.get("grade").getAsDouble();
                            max += grade.get("max_points").getAsDouble();
                        }
                    }
                    if (graded.size() == 0) {
                        continue;
                    }
                    JsonObject shown = new JsonObject();
                    shown.addProperty("period_id", period.get("id").getAsString());
                    shown.add("period_title", period.get("title"));
                    shown.addProperty("grade", Math.round(points / max * 10000) / 100.0);
                    shown.add("assignment", graded);
                    periods.add(shown);
                }
                if (periods.size() > 0) {
                    JsonObject section = new JsonObject();
                    section.addProperty("section_id", sectionId);
                    section.add("period", periods);
                    section.add("final_grade", GradeRoutes.finalGrades(server, call.path.group(1), sectionId));
                    sections.add(section);
                }
            }
            JsonObject body = new JsonObject();
            body.add("section", sections);
            return StubServer.Reply.json(200, body);
        });

        // GET /parent: the parent page of the session's user, listing their children; without a session, 401.
        server.get("/parent", false, call -> {
            JsonObject parent = sessionUser(server, call.cookie);
            if (parent == null) {
                return new StubServer.Reply(401, "<html><body><p>Please log in.</p></body></html>", "text/html");
            }
            StringBuilder page = new StringBuilder("<html><body><h1>Parent resources</h1><p>")
                    .append(name(parent)).append("</p><ul>");
            for (JsonElement element : server.list("users")) {
                if (isParentOf(parent, element.getAsJsonObject().get("id").getAsString())) {
                    page.append("<li>").append(name(element.getAsJsonObject())).append("</li>");
                }
            }
            page.append("</ul></body></html>");
            return new StubServer.Reply(200, page.toString(), "text/html");
        });
    }

    /** The user of the web session (ProfileRoutes' session start) that the Cookie header names, or null. */
    static JsonObject sessionUser(StubServer server, String cookieHeader) {
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(ProfileRoutes.SESSION_COOKIE)) {
                    return server.webSessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static String name(JsonObject user) {
        return user.get("name_first").getAsString() + " " + user.get("name_last").getAsString();
    }

    /** Whether the user's child_uids ("101,102") name the child. */
    private static boolean isParentOf(JsonObject user, String childId) {
        if (!user.has("child_uids")) {
            return false;
        }
        for (String uid : user.get("child_uids").getAsString().split(",")) {
            if (uid.trim().equals(childId)) {
                return true;
            }
        }
        return false;
    }

    /** A school's resources its users see, a collection's its owner, a group's or section's its members. */
    private static boolean mayRead(String kind, JsonObject realm, JsonObject user) {
        switch (kind) {
            case "schools":
                return realm.get("id").equals(user.get("school_id"));
            case "collections":
                return realm.get("uid").equals(user.get("id"));
            default:
                return contains(realm.getAsJsonArray("members"), user) || contains(realm.getAsJsonArray("admins"), user);
        }
    }

    private static boolean contains(JsonArray ids, JsonObject user) {
        if (ids != null) {
            for (JsonElement id : ids) {
                if (id.getAsLong() == id(user)) {
                    return true;
                }
            }
        }
        return false;
    }
}
