package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;

public class AttachmentEmbedObject extends k5.b_2 {

    /**
     * PRE: none
     * POST: Indicates the embed's identifier.
     *
     * @return
     */
    @Getter
    @l_2("id")
    private Long embedID = null;

    /**
     * PRE: none
     * POST: Indicates the type of attachment.
     *
     * @return
     */
    @Getter
    @l_2("type")
    private String attachmentType = null;

    /**
     * PRE: none
     * POST: Indicates the embed code.
     *
     * @return
     */
    @Getter
    @l_2("embed_code")
    private String embedCode = null;

}
