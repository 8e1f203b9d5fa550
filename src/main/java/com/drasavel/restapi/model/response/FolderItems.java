/*
 * Gson maps a folder's JSON into the folder itself (self) and its items (read from the
 * "folder-item" key). Both use FolderItem, so the folder and its items share one shape.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A materials folder: itself and its items. */
public class FolderItems {
    @Expose
    private FolderItem self;

    @SerializedName("folder-item")
    @Expose
    private List<FolderItem> folderItemList = new ArrayList<>();

    public FolderItem getSelf() {
        return self;
    }

    public List<FolderItem> getFolderItemList() {
        return folderItemList;
    }
}
