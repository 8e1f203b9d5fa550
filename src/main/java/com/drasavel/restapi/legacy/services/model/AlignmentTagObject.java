package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;
import lombok.Setter;

/**
 * One alignment tag in the tags array of the assignment models. The setters let callers build tags
 * to send. id is a String while vid is a Long, so the two are set with different types.
 */
public class AlignmentTagObject extends com.google.api.client.json.GenericJson {

    /**
     * Class that represents the model fields for a Alignment tags
     * object.
     */

    /**
     * PRE: none
     * POST: Indicates the alignment's description.
     *
     * @return
     */
    @Getter
    @Setter
    @Key("description")
    private String alignmentDescription;

    /**
     * PRE: none
     * POST: Indicates the alignment's GUID.
     *
     * @return
     */
    @Getter
    @Setter
    @Key("guid")
    private String alignmentGUID;

    /**
     * PRE: none
     * POST: Internal ID of the alignment.
     *
     * @return
     */
    @Getter
    @Setter
    @Key("id")
    private String alignmentID;

    /**
     * PRE: none
     * POST: Indicates the title of the alignment.
     *
     * @return
     */
    @Getter
    @Setter
    @Key("title")
    private String alignmentTitle;

    /**
     * PRE: none
     * POST: Indicates the alignment version ID.
     *
     * @return
     */
    @Getter
    @Setter
    @Key("vid")
    private Long alignmentVID;

}
