package com.drasavel.restapi.model.requestParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of a multioptions request: the locations (/v1/…) whose permissions are asked for. */
public class PermissionParams {
    /**
     * Sent under "request", the same form as the multiget body.
     */
    @SerializedName("request")
    @Expose
    private List<String> requestList;

    public void setRequestList(List<String> requestList) {
        this.requestList = requestList;
    }

    /**
     * Returns this so the call can be chained.
     */
    public PermissionParams withRequestList(List<String> requestList) {
        setRequestList(requestList);
        return this;
    }
}
