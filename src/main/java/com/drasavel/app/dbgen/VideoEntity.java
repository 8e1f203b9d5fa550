/*
 * Plain holder for one VIDEO_ENTITY row, read and written by VideoEntityDao. Every field is a
 * nullable boxed value, with null standing for a SQL NULL column, and id stays null until an
 * insert sets it.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "VIDEO_ENTITY": an attached video.
 */
public class VideoEntity {

    private Long id;
    /**
     * Kept as a bare INTEGER column. The table declares no foreign key, so nothing in the database
     * links it to another row.
     */
    private Long attachmentsId;
    private String title;
    private String url;
    private String thumbnail;

    public VideoEntity() {
    }

    public VideoEntity(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that VideoEntityDao.readEntity reads.
     */
    public VideoEntity(Long id, Long attachmentsId, String title, String url, String thumbnail) {
        this.id = id;
        this.attachmentsId = attachmentsId;
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
