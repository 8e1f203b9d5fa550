/*
 * Mutable holder for one folder row: id, section id, parent id, title, body text and a sort order,
 * each nullable. parentId and sectionId hold plain ids. Neither this class nor FolderEntityDao's
 * schema ties them to existing rows.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "FOLDER_ENTITY": a materials folder.
 */
public class FolderEntity {

    /**
     * Null until FolderEntityDao inserts the object and writes the SQLite row id back.
     */
    private Long id;
    private Long sectionId;
    private Long parentId;
    private String title;
    private String body;
    /**
     * Boxed Long so that a missing order can be null; stored as an INTEGER column.
     */
    private Long sortOrder;

    public FolderEntity() {
    }

    public FolderEntity(Long id) {
        this.id = id;
    }

    public FolderEntity(Long id, Long sectionId, Long parentId, String title, String body, Long sortOrder) {
        this.id = id;
        this.sectionId = sectionId;
        this.parentId = parentId;
        this.title = title;
        this.body = body;
        this.sortOrder = sortOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

}
