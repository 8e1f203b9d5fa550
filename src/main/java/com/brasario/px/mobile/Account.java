package com.brasario.px.mobile;

import java.util.Map;

/** The account (customer organisation) the tracked user belongs to: an id and custom attributes. */
public class Account extends ValueMap {

    public Account() {
    }

    public Account(String id) {
        put("id", id);
    }

    public String getId() {
        return getString("id");
    }

    /**
     * Merges into the customAttributes map, creating it on first use, so attributes from earlier
     * calls are kept.
     */
    public Account putCustomAttributes(Map<String, ?> attributes) {
        ValueMap custom = getValueMap("customAttributes");
        if (custom == null) {
            custom = new ValueMap();
            put("customAttributes", custom);
        }
        custom.putAll(attributes);
        return this;
    }
}
