package com.drasavel.restapi.model.requestParams.annotations;

import com.google.gson.annotations.Expose;

/** The body that replaces an attachment's annotations with an XFDF document. */
public class XFDFAnnotationsParams {
    /**
     * Holds the whole XFDF document as one string, sent under "xfdf".
     */
    @Expose
    private String xfdf;

    public XFDFAnnotationsParams(String xfdf) {
        this.xfdf = xfdf;
    }
}
