/*
 * One entry of a multioptions answer. canGET, canPOST, canPUT and canDELETE all delegate to
 * allows, which reads body as a comma-separated list of method names.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** What the user may do at one location: its body lists the allowed methods ("GET, POST"). */
public class Permission {
    @Expose
    private String location;

    @SerializedName("response_code")
    @Expose
    private Integer responseCode;

    @Expose
    private String body;

    public String getLocation() {
        return location;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public String getBody() {
        return body;
    }

    public boolean canGET() {
        return allows("GET");
    }

    public boolean canPOST() {
        return allows("POST");
    }

    public boolean canPUT() {
        return allows("PUT");
    }

    public boolean canDELETE() {
        return allows("DELETE");
    }

    /**
     * Splits on commas and trims each part, so "GET, POST" allows POST. The match is exact and
     * case-sensitive, so "get" allows nothing, and a null body allows no method.
     */
    private boolean allows(String method) {
        if (body == null) {
            return false;
        }
        for (String allowed : body.split(",")) {
            if (allowed.trim().equals(method)) {
                return true;
            }
        }
        return false;
    }
}
