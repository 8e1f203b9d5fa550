package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Where and how to upload a file the API was told about. */
public class UploadInfo {
    @Expose
    private Long id;

    /**
     * Used as sent; nothing here resolves it against the API base URL.
     */
    @SerializedName("upload_location")
    @Expose
    private String uploadLocation;

    public Long getId() {
        return id;
    }

    public String getUploadLocation() {
        return uploadLocation;
    }
}
