/*
 * Collects a folder id and a depth through chained with-methods, then turns them into a string
 * query map.
 */
package com.drasavel.restapi.model.requestParams;

import java.util.HashMap;
import java.util.Map;

/** The query of a materials-tree request: from which folder, and how deep. */
public class FolderHierarchyParams {
    private Long folderId;
    private Integer depth;

    public FolderHierarchyParams withFolderId(long folderId) {
        this.folderId = folderId;
        return this;
    }

    public FolderHierarchyParams withDepth(int depth) {
        this.depth = depth;
        return this;
    }

    /**
     * Only values that were set go in, as strings, into a new map on each call. For example,
     * folder 42 at depth 2 gives {folder_id=42, depth=2}, and nothing set gives an empty map.
     */
    public Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();
        if (folderId != null) {
            map.put("folder_id", String.valueOf(folderId));
        }
        if (depth != null) {
            map.put("depth", String.valueOf(depth));
        }
        return map;
    }
}
