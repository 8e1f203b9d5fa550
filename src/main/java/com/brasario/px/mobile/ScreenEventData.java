/*
 * Describes the screen the user is on as a value map under fixed keys: screenName, screenClass and
 * properties. The chained setters return the same object.
 */
package com.brasario.px.mobile;

import java.util.Map;

/** A screen the user is on: its name, its class and optional properties. */
public class ScreenEventData extends ValueMap {

    public ScreenEventData() {
    }

    public ScreenEventData(String screenName) {
        put("screenName", screenName);
    }

    public ScreenEventData putScreenClass(String screenClass) {
        put("screenClass", screenClass);
        return this;
    }

    public ScreenEventData putProperties(Map<String, ?> properties) {
        // The given properties are wrapped in a new value map. A null map gives an empty one
        // rather than throwing.
        put("properties", new ValueMap(properties));
        return this;
    }

    public String screenName() {
        return getString("screenName");
    }

    public String screenClass() {
        return getString("screenClass");
    }
}
