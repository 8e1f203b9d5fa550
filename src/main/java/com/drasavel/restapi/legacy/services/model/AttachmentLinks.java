/*
 * Wraps the JSON "link" array as a list of AttachmentLinkObject entries, and the list stays null
 * when that key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttachmentLinks extends GenericJson {
    
    @Key("link")
    private ArrayList<AttachmentLinkObject> linksList = null;

    public ArrayList<AttachmentLinkObject> getLinksList() {
        return linksList;
    }
    
}
