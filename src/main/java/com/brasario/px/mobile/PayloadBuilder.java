/*
 * Collects the fields every event shares through chained setters, then hands them to a subclass
 * hook that creates the payload. build fills in the current time when no timestamp was given and
 * calls buildPayload, which calls build with all the fields. A subclass must override one of these
 * two hooks, or building throws.
 */
package com.brasario.px.mobile;

import java.util.Date;
import java.util.Map;

/** Builds an event payload: the common fields are set here, the payload itself by the subclass's hook. */
abstract class PayloadBuilder<P extends Engagement, B extends PayloadBuilder<P, B>> {

    private String apiKey;
    private Date timestamp;
    private Map<String, Object> customProperties;
    private String experienceId;
    private String sessionId;
    private String aptrinsicId;
    private boolean async;

    B apiKey(String apiKey) {
        this.apiKey = apiKey;
        return self();
    }

    B timestamp(Date timestamp) {
        this.timestamp = timestamp;
        return self();
    }

    B customProperties(Map<String, Object> customProperties) {
        this.customProperties = customProperties;
        return self();
    }

    B sessionId(String sessionId) {
        this.sessionId = sessionId;
        return self();
    }

    B aptrinsicId(String aptrinsicId) {
        this.aptrinsicId = aptrinsicId;
        return self();
    }

    P build() {
        // A missing timestamp becomes the moment build is called, not the moment the builder was
        // created.
        return buildPayload(apiKey, timestamp == null ? new Date() : timestamp, customProperties, experienceId,
                sessionId, aptrinsicId, async);
    }

    protected P buildPayload(String apiKey, Date time, Map<String, Object> customProperties, String experienceId,
                             String sessionId, String aptrinsicId, boolean isAsync) {
        return build(apiKey, time, customProperties, experienceId, sessionId, aptrinsicId, isAsync);
    }

    protected P build(String apiKey, Date time, Map<String, Object> customProperties, String experienceId,
                      String sessionId, String aptrinsicId, boolean isAsync) {
        // This is reached only when a subclass overrides neither buildPayload nor this method.
        throw new UnsupportedOperationException("The payload builder makes no payload");
    }

    /**
     * Returns this as the concrete builder type, so chained setters keep the subclass's own
     * methods available.
     */
    abstract B self();
}
