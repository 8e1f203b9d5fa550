package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;

import java.util.ArrayList;

public class AttachmentEmbeds extends k5.b_2 {

    /**
     * PRE: none
     * POST: Indicates the embed objects.
     *
     * @return
     */
    @Getter
    @l_2("embed")
    private ArrayList<AttachmentEmbedObject> embedList = null;

}
