package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;

/** The annotations of an attachment in XFDF (XML). */
public class XFDFAnnotations {
    @Expose
    private Long id;

    /**
     * The XFDF XML as one string; nothing here parses it.
     */
    @Expose
    private String xfdf;

    public Long getId() {
        return id;
    }

    public String getXfdf() {
        return xfdf;
    }
}
