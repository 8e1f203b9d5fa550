package com.drasavel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A section's gradebook setup: its grading scales ("grading_scales", each of a section, with its type and
 * levels), grading periods ("grading_periods") and grading categories ("grading_categories", each of a section).
 * Also what the grade items (a section's assignments) and a user's grades carry for the gradebook: each item's
 * period, category, maximum points and scale, and the user's final grades, a period's and the course's
 * percentages of the points earned (with each category's), computed from the "grades" list.
 */
final class GradeRoutes {

    private GradeRoutes() {
    }

    static void install(StubServer server) {
        // GET /v1/sections/{id}/grading_{scales,periods,categories} → {"grading_scale": [...]} etc., to members.
        server.get("/v1/sections/(\\d+)/grading_(scales|periods|categories)", true, call -> {
            JsonObject section = server.find("sections", "id", call.path.group(1));
            if (section == null) {
                return StubServer.Reply.error(404, "Not found");
            }
            if (!member(section, call.user)) {
                return StubServer.Reply.error(403, "Forbidden");
            }
            String kind = call.path.group(2);
            JsonArray shown = new JsonArray();
            JsonArray all = server.list("grading_" + kind);
            for (JsonElement element : all == null ? new JsonArray() : all) {
                JsonObject item = element.getAsJsonObject();
                if (!item.has("section_id") || item.get("section_id").getAsString().equals(call.path.group(1))) {
                    shown.add(item);
                }
            }
            JsonObject body = new JsonObject();
            body.add(kind.equals("scales") ? "grading_scale" : kind.equals("periods") ? "grading_period" : "grading_category",
                    shown);
            return StubServer.Reply.json(200, body);
        });
    }

    /** Adds a grade item's gradebook fields (period, category, final flag, points, scale and its type). */
    static void gradeItem(StubServer server, JsonObject item, JsonObject shown) {
        shown.addProperty("grading_period", text(item, "grading_period", "0"));
        shown.addProperty("grading_category", text(item, "grading_category", "0"));
        shown.addProperty("is_final", text(item, "is_final", "0"));
        shown.addProperty("max_points", text(item, "max_points", "0"));
        shown.addProperty("grading_scale", text(item, "grading_scale", "0"));
        shown.addProperty("allow_dropbox", text(item, "allow_dropbox", "0"));
        shown.addProperty("due", text(item, "due", ""));
        JsonObject scale = item.has("grading_scale")
                ? find(server.list("grading_scales"), item.get("grading_scale").getAsString()) : null;
        shown.addProperty("grading_scale_type", scale == null ? 0 : scale.get("type").getAsInt());
    }

    /** Adds a graded assignment's category (its grade item's) to a user's grade. */
    static void category(StubServer server, JsonObject grade, JsonObject shown) {
        JsonObject item = server.find("materials", "id", grade.get("assignment_id").getAsString());
        shown.addProperty("category_id", item == null ? 0 : Long.parseLong(text(item, "grading_category", "0")));
    }

    /**
     * A user's final grades in a section: per grading period ("p{id}") the percentage of the points earned, with
     * each category's, and the course's ("final") over all periods; scaled by the section's grading scale.
     */
    static JsonArray finalGrades(StubServer server, String userId, String sectionId) {
        JsonObject section = server.find("sections", "id", sectionId);
        JsonElement scaleId = section == null ? null : section.get("grading_scale");
        Map<String, double[]> periods = new LinkedHashMap<>();
        Map<String, Map<Long, double[]>> categories = new LinkedHashMap<>();
        double[] course = new double[2];
        for (JsonElement element : server.list("grades")) {
            JsonObject grade = element.getAsJsonObject();
            if (!grade.get("uid").getAsString().equals(userId) || !grade.get("section_id").getAsString().equals(sectionId)) {
                continue;
            }
            String period = "p" + grade.get("period_id").getAsString();
            JsonObject item = server.find("materials", "id", grade.get("assignment_id").getAsString());
            long categoryId = item == null ? 0 : Long.parseLong(text(item, "grading_category", "0"));
            double points = grade.get("grade").getAsDouble();
            double max = grade.get("max_points").getAsDouble();
            add(periods.computeIfAbsent(period, k -> new double[2]), points, max);
            add(categories.computeIfAbsent(period, k -> new LinkedHashMap<>())
                    .computeIfAbsent(categoryId, k -> new double[2]), points, max);
            add(course, points, max);
        }
        JsonArray finals = new JsonArray();
        for (Map.Entry<String, double[]> period : periods.entrySet()) {
            JsonObject shown = percent(period.getValue(), scaleId);
            shown.addProperty("period_id", period.getKey());
            JsonArray byCategory = new JsonArray();
            for (Map.Entry<Long, double[]> category : categories.get(period.getKey()).entrySet()) {
                JsonObject one = percent(category.getValue(), null);
                one.addProperty("category_id", category.getKey());
                byCategory.add(one);
            }
            shown.add("grading_category", byCategory);
            finals.add(shown);
        }
        if (course[1] > 0) {
            JsonObject shown = percent(course, scaleId);
            shown.addProperty("period_id", "final");
            finals.add(shown);
        }
        return finals;
    }

    private static void add(double[] sum, double points, double max) {
        sum[0] += points;
        sum[1] += max;
    }

    private static JsonObject percent(double[] sum, JsonElement scaleId) {
        JsonObject shown = new JsonObject();
        shown.addProperty("grade", Math.round(sum[0] / sum[1] * 10000) / 100.0);
        if (scaleId != null) {
            shown.add("scale_id", scaleId);
        }
        return shown;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list == null ? new JsonArray() : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject item, String key, String otherwise) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : otherwise;
    }

    private static boolean member(JsonObject realm, JsonObject user) {
        for (String key : new String[]{"members", "admins"}) {
            JsonArray ids = realm.getAsJsonArray(key);
            for (JsonElement id : ids == null ? new JsonArray() : ids) {
                if (id.getAsLong() == user.get("id").getAsLong()) {
                    return true;
                }
            }
        }
        return false;
    }
}
