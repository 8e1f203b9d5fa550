/*
 * Reads a realm's albums through the shared ApiClientService. Each call writes realm, realm_id and
 * album_id into this object's @Key fields, so their key names match the {…} placeholders of the
 * path. It then passes the object itself as the request parameters and parses the JSON body into
 * AlbumM for the list or AlbumObject for one album.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.AlbumM;
import com.drasavel.restapi.legacy.services.model.AlbumObject;

import java.io.IOException;

public class ROAlbums extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("realm_id")
    private Long realm_id = null;

    @Key("album_id")
    private Long album_id = null;

    public ROAlbums(ApiClientService service) {
        this.service = service;
    }

    /**
     * album_id is not cleared here, so after a view call it still holds that album's id when this
     * object is passed to execute.
     */
    public AlbumM list(String realm, long realm_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/albums", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), AlbumM.class);
    }

    /** One album with its content (photos, videos, audio). */
    public AlbumObject view(String realm, long realm_id, long album_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.album_id = album_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/albums/{album_id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), AlbumObject.class);
    }
}
