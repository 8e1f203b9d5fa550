package com.drasavel.restapi.model.requestParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of a multiget request: the locations (/v1/…) to read at once. */
public class MultiGetParams {
    /**
     * Sent under "request", e.g. {"request": ["/v1/…", "/v1/…"]}.
     */
    @SerializedName("request")
    @Expose
    private List<String> requestList;

    public void setRequestList(List<String> requestList) {
        this.requestList = requestList;
    }

    /** How many locations are asked for. */
    public int size() {
        // A list that was never set counts as 0.
        return requestList == null ? 0 : requestList.size();
    }

    public MultiGetParams withRequestList(List<String> requestList) {
        setRequestList(requestList);
        return this;
    }
}
