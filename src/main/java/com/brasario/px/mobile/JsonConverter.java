package com.brasario.px.mobile;

import java.util.Map;

/** Writes maps (value maps, with nested maps and lists) as JSON text. */
enum JsonConverter {
    INSTANCE;

    String toJson(Map<String, ?> map) {
        // Dates become epoch milliseconds, enums their names and nulls JSON null.
        return ValueMap.toJson(map).toString();
    }

    /** A JSON object's text as a value map; null when it is not one. */
    ValueMap fromJson(String json) {
        try {
            // Text that is not a JSON object, such as an array, gives null.
            return ValueMap.fromJson(new org.json.JSONObject(json));
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
