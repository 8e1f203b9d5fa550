package com.brasario.px.mobile;

import java.util.Map;

/** Values the app (or its web views) attaches to every event the SDK sends from now on. */
public class GlobalContext extends ValueMap {

    /**
     * Null adds nothing. Keys already present are overwritten.
     */
    public GlobalContext put(Map<String, ?> values) {
        if (values != null) {
            putAll(values);
        }
        return this;
    }

    public boolean hasKey(String key) {
        return containsKey(key);
    }

    /**
     * Keys that are not present are ignored.
     */
    public GlobalContext removeKey(String... keys) {
        for (String key : keys) {
            remove(key);
        }
        return this;
    }
}
