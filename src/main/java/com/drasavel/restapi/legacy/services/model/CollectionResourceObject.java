/*
 * One resource inside a collection: template id, type and title, a color label, folder and owner
 * ids, notes, template fields, a last-update stamp, attachments and the collection id, each bound
 * to a JSON key. A separate isImportCollection flag has no key, so it lives only in memory and is
 * neither parsed nor serialized.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class CollectionResourceObject extends GenericJson {

    /**
     * Template id from the "id" key. It has no initializer but is still null by default, like the
     * other object fields.
     */
    @Key("id")
    private Long templateID;

    /**
     * The raw color stays null when absent. getColor substitutes blue at read time without writing
     * it back to this field.
     */
    @Key("color")
    private String color = null;

    /**
     * Known color names. Only COLOR_BLUE is used in this class, as the fallback in getColor.
     */
    public static final String COLOR_BLACK = "black";
    public static final String COLOR_BLUE = "blue";
    public static final String COLOR_GRAY = "gray";
    public static final String COLOR_GREEN = "green";
    public static final String COLOR_ORANGE = "orange";
    public static final String COLOR_PINK = "pink";
    public static final String COLOR_PURPLE = "purple";
    public static final String COLOR_RED = "red";
    public static final String COLOR_YELLOW = "yellow";

    @Key("folder_id")
    private Long folderID;

    @Key("type")
    private String templateType;

    @Key("title")
    private String templateTitle;

    @Key("resource_notes")
    private String resourceNotes;

    @Key("template_fields")
    private CollectionTemplateObject template;
    
    @Key("uid")
    private Long ownerID;

    /**
     * Boxed Long that stays null until parsed or set.
     */
    @Key("last_updated")
    private Long lastUpdatedTimeStamp;

    @Key("attachments")
    private AttachmentM attachment;

    @Key("collection_id")
    private Long collectionId;

    /**
     * Has no Key annotation, so this flag is never read from or written to JSON. It starts false
     * and changes only through setIsImportCollection.
     */
    private boolean isImportCollection = false;

    public AttachmentM getAttachment() {
        return attachment;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    /**
     * For example, a resource parsed without a "color" key returns "blue", and one with "red"
     * returns "red". Any non-null string, even one outside the constants, is returned unchanged.
     */
    public String getColor() {
        return this.color == null ? COLOR_BLUE : this.color;
    }

    public Long getFolderID() {
        return folderID;
    }

    public Long getLastUpdatedTimeStamp() {
        return lastUpdatedTimeStamp;
    }

    public Long getOwnerID() {
        return ownerID;
    }

    public String getResourceNotes() {
        return resourceNotes;
    }

    public CollectionTemplateObject getTemplate() {
        return template;
    }

    public Long getTemplateID() {
        return templateID;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public String getTemplateType() {
        return templateType;
    }

    public boolean isImportCollection() {
        return isImportCollection;
    }

    public void setAttachment(AttachmentM attachment) {
        this.attachment = attachment;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public void setFolderID(Long folderID) {
        this.folderID = folderID;
    }

    public void setIsImportCollection(boolean isImportCollection) {
        this.isImportCollection = isImportCollection;
    }

    public void setLastUpdatedTimeStamp(Long lastUpdatedTimeStamp) {
        this.lastUpdatedTimeStamp = lastUpdatedTimeStamp;
    }

    public void setOwnerID(Long ownerID) {
        this.ownerID = ownerID;
    }

    public void setResourceNotes(String resourceNotes) {
        this.resourceNotes = resourceNotes;
    }

    public void setTemplate(CollectionTemplateObject template) {
        this.template = template;
    }

    public void setTemplateID(Long templateID) {
        this.templateID = templateID;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

}
