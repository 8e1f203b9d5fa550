/*
 * Holds a tracked user as a value map with an id, a role and a nested map of custom attributes.
 * The setters return the same user for chaining.
 */
package com.brasario.px.mobile;

import java.util.Map;

/** The user the SDK tracks: an id, a role and custom attributes. */
public class User extends ValueMap {

    public User() {
    }

    public User(String id) {
        put("id", id);
    }

    public String getId() {
        return getString("id");
    }

    public User putRole(String role) {
        put("role", role);
        return this;
    }

    public User putCustomAttributes(Map<String, ?> attributes) {
        // Repeated calls merge into one nested map, and a key given again replaces the earlier
        // value.
        ValueMap custom = getValueMap("customAttributes");
        if (custom == null) {
            custom = new ValueMap();
            put("customAttributes", custom);
        }
        custom.putAll(attributes);
        return this;
    }
}
