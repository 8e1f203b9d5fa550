package com.drasavel.restapi.model.requestParams.annotations;

import com.drasavel.restapi.model.response.FlexpaperAnnotations;
import com.google.gson.annotations.Expose;

/** The body that creates or updates a file's Flexpaper annotations. */
public class AnnotationsParams {
    /**
     * Sent under "annotations".
     */
    @Expose
    private FlexpaperAnnotations annotations;

    public AnnotationsParams(FlexpaperAnnotations annotations) {
        this.annotations = annotations;
    }
}
