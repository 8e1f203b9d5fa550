package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;

import java.util.ArrayList;

/**
 * Top-level album list response. The album key holds the items, and total and links stay null when
 * absent. Keys not mapped here are kept by GenericJson.
 */
public class AlbumM extends com.google.api.client.json.GenericJson {

    /**
     * Container model for albums
     *
     * @return
     */
    @Getter
    @Key("album")
    private ArrayList<AlbumObject> albums;

    /**
     * Album total count (optional)
     *
     * @return
     */
    @Getter
    @Key("total")
    private Integer total = null;

    /**
     * PRE: Typically used when results are more than one page
     * POST: Defines how album links are displayed
     *
     * @return
     */
    @Getter
    @Key("links")
    private LinksObject links = null;
}
