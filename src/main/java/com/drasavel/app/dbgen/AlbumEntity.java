/*
 * Holds one ALBUM_ENTITY row as nullable fields, which AlbumEntityDao binds and reads by column
 * position; a null field stands for a NULL column.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "ALBUM_ENTITY": a section album.
 */
public class AlbumEntity {

    /**
     * Null for an album not yet inserted; the DAO writes the new rowid back into it after the
     * insert.
     */
    private Long id;
    private Long sectionId;
    private String title;
    private String description;
    private Long attachmentsId;

    public AlbumEntity() {
    }

    public AlbumEntity(Long id) {
        this.id = id;
    }

    /**
     * The argument order follows the table's columns, and AlbumEntityDao.readEntity passes the
     * cursor values in that order.
     */
    public AlbumEntity(Long id, Long sectionId, String title, String description, Long attachmentsId) {
        this.id = id;
        this.sectionId = sectionId;
        this.title = title;
        this.description = description;
        this.attachmentsId = attachmentsId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getAttachmentsId() {
        return attachmentsId;
    }

    public void setAttachmentsId(Long attachmentsId) {
        this.attachmentsId = attachmentsId;
    }

}
