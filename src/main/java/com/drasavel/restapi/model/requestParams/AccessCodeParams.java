package com.drasavel.restapi.model.requestParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The body of a join-by-code request: {"access_code": code}. */
public class AccessCodeParams {
    /**
     * Left null until withCode, and Gson omits null fields by default.
     */
    @SerializedName("access_code")
    @Expose
    private String code;

    /**
     * Returns this so the call can be chained.
     */
    public AccessCodeParams withCode(String code) {
        this.code = code;
        return this;
    }
}
