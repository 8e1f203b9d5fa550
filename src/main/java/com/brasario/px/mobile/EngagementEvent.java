/*
 * Builds engagement events of type ENGAGEMENT with extra attributes. The nested builder gathers
 * those attributes from a source map and a JSON payload, and build passes the collected map to the
 * constructor. There it is copied into a PropertyMap and set on the event.
 */
package com.brasario.px.mobile;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

class EngagementEvent extends Engagement {

    private EngagementEvent(String eventName, Date timestamp, Map<String, Object> properties, String userId, String clientId, String sessionId, ValueMap metainfo, boolean offline) {
        super(EngagementType.ENGAGEMENT, eventName, timestamp, properties, userId, clientId, sessionId, offline);
        // When metainfo is null, no attributes are set; the builder always passes its own non-null
        // map.
        if (metainfo != null) {
            PropertyMap attributes = new PropertyMap();
            attributes.putAll(metainfo);
            setAttributes(attributes);
        }
    }


    static class EngagementEventBuilder
            extends PayloadBuilder<EngagementEvent, EngagementEvent.EngagementEventBuilder> {

        private final ValueMap attributes = new ValueMap();

        EngagementEventBuilder(JSONObject payload, Map<String, Object> source) {
            super();
            // Any throwable during extraction is swallowed, leaving whatever attributes were put
            // before the failure.
            try {
                if (source != null) {
                    // Source entries go in first, so payload keys of the same name overwrite them.
                    attributes.putAll(source);
                }
                if (payload != null) {
                    // org.json's optLong and optString give 0 and an empty string for missing
                    // keys, so these three attributes are always present once a payload is given.
                    Long executionDate = payload.optLong("executionTimestamp");
                    attributes.put("executionDate", executionDate);
                    String executionId = payload.optString("executionId");
                    attributes.put("executionId", executionId);
                    String contentLocale = payload.optString("contentLocale");
                    attributes.put("contentLocale", contentLocale);

                    // Unlike the keys above, accountId is added only when the payload has it.
                    if (payload.has("accountId")) {
                        String accountId = payload.optString("accountId");
                        attributes.put("accountId", accountId);
                    }

                    JSONObject engagementPayload = payload.optJSONObject("engagementPayload");
                    if (engagementPayload != null) {
                        attributes.put("engagementId", engagementPayload.optString("engagementId"));
                        attributes.put("contentId", engagementPayload.optJSONObject("content").optString("id"));
                        JSONObject content = engagementPayload.optJSONObject("content");
                        if (content != null) {
                            String contentType = content.optString("contentType");
                            if (contentType != null) {
                                attributes.put("contentType", contentType);
                            }
                        }
                    }
                }
            } catch (Throwable t) {

            }
        }

        @Override
        protected EngagementEvent build(String eventName, Date timestamp, Map<String, Object> properties, String userId, String clientId, String sessionId, boolean offline) {
            // Each built event gets the attributes gathered when this builder was constructed.
            return new EngagementEvent(eventName, timestamp, properties, userId, clientId, sessionId, attributes, offline);
        }

        @Override
        EngagementEvent.EngagementEventBuilder self() {
            return this;
        }
    }


}
