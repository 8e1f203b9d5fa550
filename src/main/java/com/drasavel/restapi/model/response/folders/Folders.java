/*
 * Reads the "folders" array into FolderItem, the same type a folder's own items use, plus the
 * server's total. The list starts empty, so an absent key yields no folders.
 */
package com.drasavel.restapi.model.response.folders;

import com.drasavel.restapi.model.response.FolderItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A section's folders. */
public class Folders {
    @SerializedName("folders")
    @Expose
    private List<FolderItem> folderList = new ArrayList<>();

    @Expose
    private Integer total;

    public List<FolderItem> getFolderList() {
        return folderList;
    }

    public Integer getTotal() {
        return total;
    }
}
