package com.drasavel.restapi.model.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The answers of a multiget call: each requested location's own GET, in the order asked. */
public class MultiGet {
    @SerializedName("response")
    @Expose
    private List<Response> list = new ArrayList<>();

    public List<Response> getList() {
        return list;
    }

    /** One location's answer: its status and its body (the resource's JSON). */
    public static class Response {
        @Expose
        private String location;

        @SerializedName("response_code")
        @Expose
        private Integer responseCode;

        /**
         * A JsonElement because each location returns its own type; parse it per location.
         */
        @Expose
        private JsonElement body;

        public String getLocation() {
            return location;
        }

        public Integer getResponseCode() {
            return responseCode;
        }

        public JsonElement getBody() {
            return body;
        }

        /**
         * False for a missing code and for 1xx, 3xx, 4xx and 5xx; 204 counts as success, 300 does
         * not.
         */
        public boolean isResponse2xx() {
            return responseCode != null && responseCode >= 200 && responseCode < 300;
        }
    }
}
