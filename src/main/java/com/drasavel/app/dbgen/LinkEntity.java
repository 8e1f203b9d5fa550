/*
 * Holds one LINK_ENTITY row as a mutable bean whose fields mirror the table's four columns.
 * LinkEntityDao builds it from cursor rows and reads its getters when writing it back.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "LINK_ENTITY": an attached link.
 */
public class LinkEntity {

    /**
     * May be null before insert; LinkEntityDao.updateKeyAfterInsert then writes the row id back
     * here.
     */
    private Long id;
    private Long attachmentsId;
    private String title;
    private String url;

    public LinkEntity() {
    }

    public LinkEntity(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order, which LinkEntityDao.readEntity passes
     * positionally.
     */
    public LinkEntity(Long id, Long attachmentsId, String title, String url) {
        this.id = id;
        this.attachmentsId = attachmentsId;
        this.title = title;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAttachmentsId() {
        return attachmentsId;
    }

    public void setAttachmentsId(Long attachmentsId) {
        this.attachmentsId = attachmentsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
