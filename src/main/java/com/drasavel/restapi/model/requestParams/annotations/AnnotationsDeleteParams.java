/*
 * Gson body listing the annotations to delete, each given as a raw JsonObject.
 */
package com.drasavel.restapi.model.requestParams.annotations;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body that deletes some of a file's Flexpaper annotations. */
public class AnnotationsDeleteParams {
    @SerializedName("annotation")
    @Expose
    private List<JsonObject> annotationList;

    public AnnotationsDeleteParams withAnnotationList(List<JsonObject> annotationList) {
        this.annotationList = annotationList;
        return this;
    }
}
