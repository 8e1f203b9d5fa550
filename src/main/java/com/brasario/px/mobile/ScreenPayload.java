/*
 * Builds a SCREEN engagement that keeps its screen data in the property map under
 * "screenEventData". The builder refuses to build without screen data or with an empty screen
 * name.
 */
package com.brasario.px.mobile;

import com.brasario.px.mobile.internal.InternalUtils;

import java.util.Date;
import java.util.Map;

class ScreenPayload extends Engagement {

    ScreenPayload(String apId, Date time, Map<String, Object> customProperties, String experienceId,
                    String sessionId, String aptrinsicId, ScreenEventData screenEventData, boolean isAsync) {
        super(EngagementType.SCREEN, apId, time, customProperties, experienceId, sessionId, aptrinsicId, isAsync);

        PropertyMap propertyMap;
        // Null screen data leaves the property map null, and getScreenEventData then returns null.
        if (!InternalUtils.isNull(screenEventData)) {
            propertyMap = new PropertyMap();
            propertyMap.put("screenEventData", screenEventData);
        } else {
            propertyMap = null;
        }
        this.setPropertyMap(propertyMap);
    }


    public ValueMap getScreenEventData() {
        if (this.getPropertyMap() == null) {
            return null;
        }
        // Reads the stored entry back as a ValueMap of the ScreenEventData type.
        return this.getPropertyMap().getValueMap("screenEventData", ScreenEventData.class);
    }

    @Override
    public String toString() {
        // Casts the stored screen data to ScreenEventData to read its screen name.
        return "ScreenPayload{payload=\"" + ((ScreenEventData) this.getScreenEventData()).screenName() + "\"}";
    }

    /**
     * Screen payload builder
     */
    public static class ScreenPayloadBuilder extends PayloadBuilder<ScreenPayload, ScreenPayloadBuilder> {

        private ScreenEventData screenEventData;


        public ScreenPayloadBuilder setScreenEventData(ScreenEventData screenEventData) {
            InternalUtils.requireNonNull(screenEventData, "ScreenEventData");
            this.screenEventData = screenEventData;
            return this;
        }

        @Override
        protected ScreenPayload buildPayload(String apId, Date time, Map<String, Object> customProperties,
                                             String experienceId, String sessionId, String aptrinsicId, boolean isAsync) {

            // Building throws a NullPointerException when no screen data was set or its name is
            // empty.
            if(this.screenEventData == null || InternalUtils.isEmpty(this.screenEventData.screenName())) {
                throw new NullPointerException("Name is required");
            }
            return new ScreenPayload(apId, time, customProperties, experienceId, sessionId, aptrinsicId, screenEventData, isAsync);
        }

        /**
         * Returns this typed as the concrete builder so that inherited setters can chain.
         */
        @Override
        ScreenPayloadBuilder self() {
            return this;
        }
    }
}
