/*
 * Plain holder for one DOCUMENT_ENTITY row: a boxed id key, section and folder ids, a title, and
 * an attachmentsId that DocumentEntityDao stores in the ATTACHMENTS_ID column.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "DOCUMENT_ENTITY": a document.
 */
public class DocumentEntity {

    private Long id;
    private Long sectionId;
    private Long folderId;
    private String title;
    private Long attachmentsId;

    public DocumentEntity() {
    }

    public DocumentEntity(Long id) {
        this.id = id;
    }

    /**
     * The parameter order id, sectionId, folderId, title, attachmentsId matches column order 0 to
     * 4, which DocumentEntityDao.readEntity relies on when it passes cursor values by position.
     */
    public DocumentEntity(Long id, Long sectionId, Long folderId, String title, Long attachmentsId) {
        this.id = id;
        this.sectionId = sectionId;
        this.folderId = folderId;
        this.title = title;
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

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getAttachmentsId() {
        return attachmentsId;
    }

    public void setAttachmentsId(Long attachmentsId) {
        this.attachmentsId = attachmentsId;
    }

}
