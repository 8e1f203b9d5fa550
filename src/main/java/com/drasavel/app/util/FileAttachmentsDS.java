package com.drasavel.app.util;

import java.io.Serializable;

/**
 * A file attached to a post or a material: where it downloads from, its name and type, its id on the server once
 * uploaded, and how its upload is going.
 */
public class FileAttachmentsDS implements Serializable {

    /** Where the upload of an attachment stands. */
    public enum NetworkStatus {
        IN_PROGRESS, DONE, FAILED
    }

    /**
     * Fields are public and start null; whoever builds the attachment fills in those it knows.
     */
    public String fileDownloadUrl;
    public String fileName;
    public Long fileId;
    public String mimeType;
    public NetworkStatus networkStatus;
    /** What the attachment is (an uploaded file or a resource); its id is fileId. */
    public FileAttachmentType type;
}
