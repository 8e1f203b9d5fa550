package com.drasavel.app.util;

import com.drasavel.restapi.legacy.services.model.AttachmentConversionStatus;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;

/**
 * The name and type of an attached file as it is downloaded: the converted file's when the server converted it
 * (the file resolveDownloadUrl points at), else the uploaded file's.
 */
public class SGYFileUtils {

    private static boolean isConverted(AttachmentFileObject file) {
        // String.valueOf lets a null or non-string status be compared without throwing.
        return AttachmentConversionStatus.SUCCESS.equals(String.valueOf(file.getConvertedStatus()))
                && file.getFileConvertedDownloadURL() != null;
    }

    /** The file name to save or show the attachment under; its title when it has no file name. */
    public static String getAttachmentFileName(AttachmentFileObject file) {
        String name = isConverted(file) ? file.getFilenameConverted() : file.getFileName();
        if (name == null || name.trim().isEmpty()) {
            // A blank converted name falls back to the uploaded file's name, then to the title;
            // the result may still be null.
            name = file.getFileName() != null ? file.getFileName() : file.getFileTitle();
        }
        return name;
    }

    /** The MIME type of the file that is downloaded. */
    public static String getMimeType(AttachmentFileObject file) {
        String mime = isConverted(file) ? file.getFileConvertedFileMime() : file.getFileMIME();
        // A converted file without its own MIME type falls back to the upload's, which may itself
        // be null.
        return mime != null ? mime : file.getFileMIME();
    }
}
