package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "ATTACHMENTS_ENTITY": the attachments of a material; files, videos, embeds and links point at it.
 */
public class AttachmentsEntity {

    /**
     * Stays null until the row is inserted; the DAO then writes the SQLite row id back here.
     */
    private Long id;
    /**
     * parentType and parentId are nullable and stored as given; the table does not check that they
     * name an existing row.
     */
    private String parentType;
    private Long parentId;

    public AttachmentsEntity() {
    }

    public AttachmentsEntity(Long id) {
        this.id = id;
    }

    public AttachmentsEntity(Long id, String parentType, Long parentId) {
        this.id = id;
        this.parentType = parentType;
        this.parentId = parentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

}
