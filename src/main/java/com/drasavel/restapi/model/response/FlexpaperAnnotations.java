package com.drasavel.restapi.model.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** The annotations drawn on a file (the older Flexpaper viewer), each as the viewer wrote it. */
public class FlexpaperAnnotations {
    /**
     * Raw JsonObjects, so every field the viewer wrote is kept unparsed; empty when the key is
     * absent.
     */
    @SerializedName("annotation")
    @Expose
    private List<JsonObject> annotationList = new ArrayList<>();

    public List<JsonObject> getAnnotationList() {
        return annotationList;
    }
}
