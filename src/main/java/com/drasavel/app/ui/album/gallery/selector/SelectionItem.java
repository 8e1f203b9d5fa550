package com.drasavel.app.ui.album.gallery.selector;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * One gallery row. Selection changes only through toggleSelected.
 */
public class SelectionItem {

    /**
     * Value of MediaStore.Files.FileColumns.MEDIA_TYPE
     */
    private int mediaType;

    /**
     * Value of MediaStore.Files.FileColumns._ID associated with this item.
     */
    private String mediaId;

    /**
     * Whether or not this item has been selected by the user.
     */
    private boolean selected = false;

    public SelectionItem(int mediaType, String mediaId) {
        this.mediaType = mediaType;
        this.mediaId = mediaId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void toggleSelected() {
        this.selected = !this.selected;
    }

    public boolean isImage() {
        return this.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    }

    /**
     * Non-image types get a video Uri. The id becomes the last path segment; for example, id "42"
     * gives the images content Uri followed by "/42".
     */
    public Uri getUri() {
        return this.isImage() ?
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId) :
                Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
    }

}
