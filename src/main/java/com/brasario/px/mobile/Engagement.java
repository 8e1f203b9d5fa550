package com.brasario.px.mobile;

import java.util.Date;
import java.util.Map;

/**
 * An event the SDK records and sends to the guides service (a screen, a custom event, a tap, an engagement...):
 * its type, the product key, time, session, user and its properties.
 */
class Engagement extends ValueMap {

    enum EngagementType {
        IDENTIFY, SCREEN, CUSTOM, TAP, ENGAGEMENT, APP_OPENED
    }

    Engagement(EngagementType type, String apiKey, Date timestamp, Map<String, Object> customProperties,
               String experienceId, String sessionId, String aptrinsicId, boolean async) {
        put("type", type);
        put("apiKey", apiKey);
        // A missing timestamp means the moment the payload is made.
        put("timestamp", timestamp == null ? new Date() : timestamp);
        if (customProperties != null) {
            // The properties are copied, so later changes to the caller's map do not reach the
            // payload.
            put("customProperties", new ValueMap(customProperties));
        }
        put("experienceId", experienceId);
        put("sessionId", sessionId);
        put("aptrinsicId", aptrinsicId);
        put("async", async);
    }

    EngagementType getType() {
        Object type = get("type");
        // The type is held as the enum or, once read back from JSON, as its name. valueOf throws
        // IllegalArgumentException for an unknown or missing name ("null").
        return type instanceof EngagementType ? (EngagementType) type : EngagementType.valueOf(String.valueOf(type));
    }

    PropertyMap getPropertyMap() {
        return getValueMap("properties", PropertyMap.class);
    }

    void setPropertyMap(PropertyMap properties) {
        if (properties == null) {
            remove("properties");
        } else {
            put("properties", properties);
        }
    }

    /**
     * This reads the same "properties" entry as getPropertyMap().
     */
    ValueMap getProperties() {
        return getPropertyMap();
    }

    /**
     * This writes the same "properties" entry as setPropertyMap(); null removes it.
     */
    void setAttributes(PropertyMap attributes) {
        setPropertyMap(attributes);
    }
}
