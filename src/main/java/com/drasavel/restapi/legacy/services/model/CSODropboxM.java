/*
 * Maps one dropbox response into a list of revisions from the "revision" key plus a links object.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class CSODropboxM extends GenericJson {
    
    @Key("revision")
    private ArrayList<CSODropboxRevisionObject> dropboxRevisions = null;

    @Key("links")
    private LinksObject link = null;

    /**
     * Returns true only when at least one revision was parsed, and false for a null or empty list.
     * For example, two revisions give true.
     */
    public boolean checkReSubmitAssignment() {
        if(dropboxRevisions != null && dropboxRevisions.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public ArrayList<CSODropboxRevisionObject> getDropboxRevisions() {
        return dropboxRevisions;
    }

    public LinksObject getLink() {
        return link;
    }
}
