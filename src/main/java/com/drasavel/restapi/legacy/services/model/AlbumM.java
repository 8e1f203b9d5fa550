package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;

import java.util.ArrayList;

public class AlbumM extends k5.b_2 {

    /**
     * Container model for albums
     *
     * @return
     */
    @Getter
    @l_2("album")
    private ArrayList<AlbumObject> albums;

    /**
     * Album total count (optional)
     *
     * @return
     */
    @Getter
    @l_2("total")
    private Integer total = null;

    /**
     * PRE: Typically used when results are more than one page
     * POST: Defines how album links are displayed
     *
     * @return
     */
    @Getter
    @l_2("links")
    private LinksObject links = null;
}
