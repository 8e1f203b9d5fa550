/*
 * Revision payload built from a body text and a draft flag. The constructor turns the flag into 1
 * or 0 for the JSON "draft" key. The other keyed fields are never assigned here, so they stay
 * null.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class CSODropboxPostRevisionObject extends GenericJson {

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

    @Key("body")
    private String body;

    /**
     * These static constants carry no Key annotation, so they never appear in the JSON. They only
     * supply the two numeric draft values.
     */
    private static final int DRAFT_TRUE = 1;
    private static final int DRAFT_FALSE = 0;

    public CSODropboxPostRevisionObject(String body, boolean isDraft) {
        this.body = body;
        if(isDraft) {
            draft = DRAFT_TRUE;
        } else {
            draft = DRAFT_FALSE;
        }
    }
}
