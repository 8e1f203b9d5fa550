package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;

import java.util.ArrayList;

public class AssignmentM extends k5.b_2 {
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
    @l_2("assignment")
    private ArrayList<AssignmentObject> assignments;

    /**
     * Assignments total count (optional)
     *
     * @return
     */
    @Getter
    @l_2("total")
    private Integer total = null;


    /**
     * PRE: Typically used when results are more than one page
     * POST: Defines how assignment links are displayed
     *
     * @return
     */
    @Getter
    @l_2("links")
    private LinksObject links = null;
}
