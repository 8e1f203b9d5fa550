package com.drasavel.restapi.model.requestParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Tells the API about a file to upload: its name, size and MD5 checksum. */
public class UploadFileParams {
    /**
     * filename and filesize are sent under their field names; only the checksum is renamed.
     */
    @Expose
    private String filename;

    @Expose
    private Long filesize;

    @SerializedName("md5_checksum")
    @Expose
    private String md5Checksum;

    /**
     * filesize is boxed from the long, so a 1 MiB file gives 1048576.
     */
    public UploadFileParams(String filename, long filesize, String md5Checksum) {
        this.filename = filename;
        this.filesize = filesize;
        this.md5Checksum = md5Checksum;
    }
}
