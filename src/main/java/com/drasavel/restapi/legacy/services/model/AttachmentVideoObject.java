/*
 * Holds one video attachment parsed from JSON, mapping the id, type, url, title, favicon and
 * thumbnail keys onto private fields that only have getters.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class AttachmentVideoObject extends GenericJson {

    /**
     * Boxed Long, so a missing "id" key reads as null instead of zero.
     */
    @Key("id")
    private Long videoID = null;
    
    @Key("type")
    private String attachmentType = null;
    
    @Key("url")
    private String videoURL = null;
    
    @Key("title")
    private String videoTitle = null;

    @Key("favicon")
    private String videoFaviconURL = null;
    
    /**
     * Thumbnail address string, kept apart from the favicon string.
     */
    @Key("thumbnail")
    private String videoThumbnailURL = null;

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getVideoFaviconURL() {
        return videoFaviconURL;
    }

    public Long getVideoID() {
        return videoID;
    }

    public String getVideoThumbnailURL() {
        return videoThumbnailURL;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoURL() {
        return videoURL;
    }
    
}
