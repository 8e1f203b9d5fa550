/*
 * Plain mutable holder for one row of the embed table: an id, the id of the attachments group it
 * belongs to, a title and a URL, each nullable. All access goes through the constructors and the
 * accessors below.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "EMBED_ENTITY": an attached embed.
 */
public class EmbedEntity {

    /**
     * Stays null on a new object until EmbedEntityDao inserts it and writes the SQLite row id back
     * through setId.
     */
    private Long id;
    private Long attachmentsId;
    private String title;
    private String url;

    public EmbedEntity() {
    }

    public EmbedEntity(Long id) {
        this.id = id;
    }

    public EmbedEntity(Long id, Long attachmentsId, String title, String url) {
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
