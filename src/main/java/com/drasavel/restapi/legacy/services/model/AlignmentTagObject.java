package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;
import lombok.Setter;

public class AlignmentTagObject extends k5.b_2 {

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
    @l_2("description")
    private String alignmentDescription;

    /**
     * PRE: none
     * POST: Indicates the alignment's GUID.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("guid")
    private String alignmentGUID;

    /**
     * PRE: none
     * POST: Internal ID of the alignment.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("id")
    private String alignmentID;

    /**
     * PRE: none
     * POST: Indicates the title of the alignment.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("title")
    private String alignmentTitle;

    /**
     * PRE: none
     * POST: Indicates the alignment version ID.
     *
     * @return
     */
    @Getter
    @Setter
    @l_2("vid")
    private Long alignmentVID;

}
