/*
 * Holds one PAGE_ENTITY row: a page's title and body text, three Long references (a section id, a
 * folder id and an attachments id) and its own key. PageEntityDao copies each field to and from
 * its column. Every field is boxed, so null stands for a NULL column.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "PAGE_ENTITY": a page.
 */
public class PageEntity {

    private Long id;
    private Long sectionId;
    private Long folderId;
    private String title;
    private String body;
    private Long attachmentsId;

    public PageEntity() {
    }

    public PageEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the table's column order, which PageEntityDao.readEntity passes
     * positionally. Swapping sectionId and folderId here would still compile but would store each
     * value in the other's field.
     */
    public PageEntity(Long id, Long sectionId, Long folderId, String title, String body, Long attachmentsId) {
        this.id = id;
        this.sectionId = sectionId;
        this.folderId = folderId;
        this.title = title;
        this.body = body;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getAttachmentsId() {
        return attachmentsId;
    }

    public void setAttachmentsId(Long attachmentsId) {
        this.attachmentsId = attachmentsId;
    }

}
