/*
 * One dropbox revision as JSON: revision and user ids, created value, item count, late and draft
 * flags, nested attachments, a text body and an upload attachment model. Getters cover the parsed
 * fields. Setters cover the body, draft, both ids and the upload model, so a caller can fill those
 * in before the object is serialized.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class CSODropboxRevisionObject extends GenericJson {
    
    @Key("revision_id")
    private Long revisionID = null;

    @Key("uid")
    private Long userID = null;

    @Key("created")
    private Integer created = null;

    @Key("num_items")
    private Integer num_items = null;

    @Key("late")
    private Integer late = null;

    @Key("draft")
    private Integer draft = null;

    @Key("attachments")
    private AttachmentM attachments = null;

    /**
     * Bound to the "body" key even though the field and its setter say createBody. getBody reads
     * this same field.
     */
    @Key("body")
    private String createBody = null;

    /**
     * Goes under the hyphenated "file-attachment" key. It has a setter but no getter.
     */
    @Key("file-attachment")
    private UploadAttachmentM uploadAttacmentModel = null;

    public AttachmentM getAttachments() {
        return attachments;
    }

    public String getBody() {
        return createBody;
    }

    public Integer getCreated() {
        return created;
    }

    public Integer getDraft() {
        return draft;
    }

    public Integer getLate() {
        return late;
    }

    public Integer getNum_items() {
        return num_items;
    }

    public Long getRevisionID() {
        return revisionID;
    }

    public Long getUserID() {
        return userID;
    }

    public void setCreateBody(String createBody) {
        this.createBody = createBody;
    }

    public void setDraft(Integer draft) {
        this.draft = draft;
    }

    public void setRevisionID(Long revisionID) {
        this.revisionID = revisionID;
    }

    public void setUploadAttacmentModel(UploadAttachmentM uploadAttacmentModel) {
        this.uploadAttacmentModel = uploadAttacmentModel;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }
    
}
