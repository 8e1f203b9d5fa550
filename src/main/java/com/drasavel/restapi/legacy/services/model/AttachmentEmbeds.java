package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;

import java.util.ArrayList;

/**
 * Wraps the embed array. embedList is null, not empty, when the key is absent.
 */
public class AttachmentEmbeds extends com.google.api.client.json.GenericJson {

    /**
     * PRE: none
     * POST: Indicates the embed objects.
     *
     * @return
     */
    @Getter
    @Key("embed")
    private ArrayList<AttachmentEmbedObject> embedList = null;

}
