/*
 * Wraps the JSON "video" array as a list of AttachmentVideoObject entries, and the list stays null
 * when that key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttachmentVideos extends GenericJson {
    
    @Key("video")
    private ArrayList<AttachmentVideoObject> videoList = null;

    public ArrayList<AttachmentVideoObject> getVideoList() {
        return videoList;
    }
    
}
