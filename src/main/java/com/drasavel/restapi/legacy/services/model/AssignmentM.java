package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;

import java.util.ArrayList;

/**
 * Assignment list response. The assignment key holds the items, and total and links stay null when
 * absent. Unmapped keys are kept by GenericJson.
 */
public class AssignmentM extends com.google.api.client.json.GenericJson {
    /**
     * Class that represents the model fields for an assignment
     * list.
     */

    /**
     * Container model for assignments
     *
     * @return
     */
    @Getter
    @Key("assignment")
    private ArrayList<AssignmentObject> assignments;

    /**
     * Assignments total count (optional)
     *
     * @return
     */
    @Getter
    @Key("total")
    private Integer total = null;


    /**
     * PRE: Typically used when results are more than one page
     * POST: Defines how assignment links are displayed
     *
     * @return
     */
    @Getter
    @Key("links")
    private LinksObject links = null;
}
