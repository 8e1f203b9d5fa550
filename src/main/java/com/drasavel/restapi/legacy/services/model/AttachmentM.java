/*
 * Groups each kind of attachment a JSON payload can carry under its own key: external tools,
 * files, embeds, links, videos, annotation files and a plain attachment list. Each nested wrapper
 * stays null unless its key is present, so callers check for null before going into it.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttachmentM extends GenericJson {

    /**
     * Has no explicit initializer, unlike the fields below, but Java still starts it as null.
     */
    @Key("external_tools")
    private ExternalToolM externalTools;

    @Key("files")
    private AttachmentFiles attachmentFiles = null;

    @Key("embeds")
    private AttachmentEmbeds attachmentEmbeds = null;

    @Key("links")
    private AttachmentLinks attachmentLinks = null;

    @Key("videos")
    private AttachmentVideos attachmentVideos = null;

    @Key("annotation_files")
    private AnnotationFiles annotationFiles = null;
    
    /**
     * This is the only field with a setter, so it is the one part callers can replace after
     * parsing.
     */
    @Key("attachment")
    private ArrayList<AttachmentObject> attachments;

    public AnnotationFiles getAnnotationFiles() {
        return annotationFiles;
    }

    public AttachmentEmbeds getAttachmentEmbeds() {
        return attachmentEmbeds;
    }

    public AttachmentFiles getAttachmentFiles() {
        return attachmentFiles;
    }

    public AttachmentLinks getAttachmentLinks() {
        return attachmentLinks;
    }

    public AttachmentVideos getAttachmentVideos() {
        return attachmentVideos;
    }

    public ArrayList<AttachmentObject> getAttachments() {
        return attachments;
    }

    public ExternalToolM getExternalTools() {
        return externalTools;
    }
    
    public void setAttachments(ArrayList<AttachmentObject> attachments) {
        this.attachments = attachments;
    }

}
