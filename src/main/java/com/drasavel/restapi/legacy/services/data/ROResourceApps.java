/*
 * Fetches the resource_apps collection with one GET and parses the reply into a CollectionsM. This
 * object is passed to the service but declares no keyed fields of its own.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.CollectionsM;

import java.io.IOException;

@SuppressWarnings("unused")
public class ROResourceApps extends GenericData {

    private ApiClientService service;

    public ROResourceApps(ApiClientService service) {
        this.service = service;
    }

    public CollectionsM list() throws IOException {
        HttpResponse httpResponse = service.execute("GET", "resource_apps", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), CollectionsM.class);
    }
}
