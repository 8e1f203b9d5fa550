/*
 * Holds one link attachment parsed from JSON, mapping the id, type, url, title, summary and
 * favicon keys onto private fields that are exposed only through getters.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class AttachmentLinkObject extends GenericJson {

    /**
     * Boxed Long, so a payload without an "id" key leaves null here rather than zero.
     */
    @Key("id")
    private Long linkID = null;
    
    @Key("type")
    private String attachmentType = null;
    
    @Key("url")
    private String linkURL = null;
    
    @Key("title")
    private String linkTitle = null;

    @Key("summary")
    private String linkSummary = null;

    /**
     * Favicon address string, returned by getLinkFavIconURL.
     */
    @Key("favicon")
    private String linkFaviconURL = null;

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getLinkFavIconURL() {
        return linkFaviconURL;
    }

    public Long getLinkID() {
        return linkID;
    }

    public String getLinkSummary() {
        return linkSummary;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkURL() {
        return linkURL;
    }

}
