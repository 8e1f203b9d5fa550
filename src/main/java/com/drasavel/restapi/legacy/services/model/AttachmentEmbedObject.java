package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;

/**
 * One embed attachment. embed_code is kept as unparsed text, and every field stays null when its
 * key is absent.
 */
public class AttachmentEmbedObject extends com.google.api.client.json.GenericJson {

    /**
     * PRE: none
     * POST: Indicates the embed's identifier.
     *
     * @return
     */
    @Getter
    @Key("id")
    private Long embedID = null;

    /**
     * PRE: none
     * POST: Indicates the type of attachment.
     *
     * @return
     */
    @Getter
    @Key("type")
    private String attachmentType = null;

    /**
     * PRE: none
     * POST: Indicates the embed code.
     *
     * @return
     */
    @Getter
    @Key("embed_code")
    private String embedCode = null;

}
