/*
 * Stores JSON-shaped data in insertion order and converts it in both directions. fromJson turns
 * JSON objects, arrays and JSON null into value maps, lists and Java null. toJson turns maps,
 * collections, dates and enums back into JSON values. The typed getters coerce strings and numbers
 * and fall back to a default or to null, and getValueMap rebuilds nested maps as the requested
 * subclass.
 */
package com.brasario.px.mobile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of string keys to JSON-like values (strings, numbers, booleans, maps, lists) with typed getters that
 * convert what they can. The SDK's payloads, users, accounts and remote configuration are value maps.
 */
public class ValueMap extends LinkedHashMap<String, Object> {

    public ValueMap() {
    }

    public ValueMap(Map<String, ?> map) {
        if (map != null) {
            putAll(map);
        }
    }

    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        // A number or boolean comes back as its text, while a missing key and JSON null both give
        // null.
        return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            // Fractions are truncated and large values wrap, so 3.9 becomes 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Any string other than "true" (in any case) gives false, not the default.
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    /** The value under key as a value map (a nested map or JSON object is converted), or null. */
    public ValueMap getValueMap(String key) {
        return getValueMap(key, ValueMap.class);
    }

    @SuppressWarnings("unchecked")
    public <T extends ValueMap> T getValueMap(String key, Class<T> type) {
        Object value = get(key);
        // A value that is already of the requested type is returned as it is, so changes to it
        // change this map.
        if (type.isInstance(value)) {
            return (T) value;
        }
        Map<String, Object> map = null;
        if (value instanceof Map) {
            map = (Map<String, Object>) value;
        } else if (value instanceof JSONObject) {
            map = fromJson((JSONObject) value);
        }
        if (map == null) {
            return null;
        }
        try {
            // The type needs a no-argument constructor; if reflection fails, the result is null.
            T result = type.getDeclaredConstructor().newInstance();
            result.putAll(map);
            return result;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The string at a path of nested maps (keys, or one dotted path "a.b.c"), or null. */
    public String getNestedString(String... path) {
        ValueMap map = this;
        // A single argument is split on dots, so ("a.b.c") and ("a", "b", "c") read the same
        // value. Any missing or non-map step gives null.
        String[] keys = path.length == 1 ? path[0].split("\\.") : path;
        for (int i = 0; i < keys.length - 1 && map != null; i++) {
            map = map.getValueMap(keys[i]);
        }
        return map == null ? null : map.getString(keys[keys.length - 1]);
    }

    /** The section of the remote configuration under key, or, when absent and asked, an empty map. */
    public static ValueMap fromConfig(RemoteConfig config, String key, boolean emptyIfMissing) {
        ValueMap section = config == null ? null : config.getValueMap(key);
        // The empty map lets callers read a missing section's settings without a null check.
        return section == null && emptyIfMissing ? new ValueMap() : section;
    }

    public JSONObject toJsonObject() {
        // The cast holds because toJson turns any Map into a JSONObject.
        return (JSONObject) toJson(this);
    }

    public static ValueMap fromJson(JSONObject json) {
        ValueMap map = new ValueMap();
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, fromJsonValue(json.opt(key)));
        }
        return map;
    }

    private static Object fromJsonValue(Object value) {
        if (value instanceof JSONObject) {
            return fromJson((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            java.util.List<Object> list = new java.util.ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.opt(i)));
            }
            return list;
        }
        // JSON null becomes Java null, so getString and the other getters treat it as missing.
        return value == JSONObject.NULL ? null : value;
    }

    @SuppressWarnings("unchecked")
    static Object toJson(Object value) {
        try {
            if (value instanceof Map) {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    json.put(entry.getKey(), toJson(entry.getValue()));
                }
                return json;
            }
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<Object>) value) {
                    array.put(toJson(item));
                }
                return array;
            }
            if (value instanceof java.util.Date) {
                // Dates are written as milliseconds since the epoch, not as text.
                return ((java.util.Date) value).getTime();
            }
            if (value instanceof Enum) {
                // Enums are written by name, which Engagement.getType can turn back with valueOf.
                return ((Enum<?>) value).name();
            }
            return value == null ? JSONObject.NULL : value;
        } catch (JSONException e) {
            // If the JSON library rejects an entry, the whole map or list being built becomes JSON
            // null.
            return JSONObject.NULL;
        }
    }

    /** Keeps the last remote configuration the SDK received, so a manager built later starts from it. */
    public static class Holder {
        /**
         * Volatile, so a configuration set on one thread is seen by managers created on another.
         */
        private volatile RemoteConfig value;

        public RemoteConfig get() {
            return value;
        }

        public void set(RemoteConfig value) {
            this.value = value;
        }
    }
}
