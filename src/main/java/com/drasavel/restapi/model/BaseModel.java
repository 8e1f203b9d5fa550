package com.drasavel.restapi.model;

import com.google.gson.GsonBuilder;

/** Base of the API's gson models: shown as the JSON of their exposed fields. */
public class BaseModel {

    @Override
    public String toString() {
        // Only @Expose fields appear in the output. A new Gson is built on each call.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
