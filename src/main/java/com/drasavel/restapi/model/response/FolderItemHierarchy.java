/*
 * Gson reads a section's materials tree into this class. The class nests itself: each node's
 * children list holds more nodes of the same type, so callers walk the whole tree by recursing
 * through getChildren.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

/** The whole materials tree of a section, each folder with its children. */
public class FolderItemHierarchy {
    /**
     * Starts empty, so a node whose JSON lacks a children key reads as a leaf, not null.
     */
    @Expose
    private List<FolderItemHierarchy> children = new ArrayList<>();

    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private String type;

    public List<FolderItemHierarchy> getChildren() {
        return children;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
