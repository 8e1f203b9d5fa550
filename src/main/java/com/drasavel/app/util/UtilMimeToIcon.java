/*
 * Maps a file name's extension to an image, video or document icon. getIconForFileName makes the
 * same call.
 */
package com.drasavel.app.util;

import com.drasavel.app.R;

import java.util.Locale;

/**
 * Picks the icon shown beside an attached file, from its file name.
 */
public class UtilMimeToIcon {

    public static int getIconResource(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        // With no dot, lastIndexOf gives -1 and the whole name is the extension. "Photo.JPG" gives
        // "jpg", while a null name gives "", which gets the document icon.
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.ic_attach_image;
            case "mp4": case "mov": case "avi": case "wmv": case "3gp": case "mkv":
                return R.drawable.attachment_video_icon;
            default:
                return R.drawable.attachment_document_icon;
        }
    }

    public static int getIconForFileName(String fileName) {
        return getIconResource(fileName);
    }
}
