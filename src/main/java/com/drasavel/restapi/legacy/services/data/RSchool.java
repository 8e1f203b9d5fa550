/*
 * Reads either the permissions or the full record of one school. Both calls use the same
 * schools/{id} path with the id held in the id key, and they differ only in the method field.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.model.SchoolObject;

import java.io.IOException;
import java.util.Map;

public class RSchool extends GenericData {

    private ApiClientService service;

    @Key("id")
    private Long school_id = null;

    @Key("method")
    private String method = null;

    public RSchool(ApiClientService service) {
        this.service = service;
    }

    public Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> getPermissions(long school_id) throws IOException {
        this.school_id = school_id;
        this.method = "OPTIONS";
        HttpResponse httpResponse = service.execute("GET", "schools/{id}", this);
        return this.service.parsePermissions(httpResponse);
    }

    public SchoolObject view(long school_id) throws IOException {
        this.school_id = school_id;
        // Clears method so that an OPTIONS value left by an earlier getPermissions on this
        // instance is not sent with the view request.
        this.method = null;
        HttpResponse httpResponse = service.execute("GET", "schools/{id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), SchoolObject.class);
    }
}
