/*
 * Posts a list of request locations as the JSON body and parses the combined answer. This object
 * has no @Key fields, so it adds no query parameters and only the body differs between calls.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.MultiGetM;
import com.drasavel.restapi.legacy.services.model.MultiOptionsM;
import com.drasavel.restapi.legacy.services.model.MultiRequestsObject;

import java.io.IOException;

/**
 * Several requests in one call: the permissions (OPTIONS) of each listed location.
 */
public class MultiCalls extends GenericData {

    private ApiClientService service;

    public MultiCalls(ApiClientService service) {
        this.service = service;
    }

    /**
     * POST multioptions: the answer gives what each listed location allows.
     */
    public MultiOptionsM multiOptions(MultiRequestsObject requests) throws IOException {
        HttpResponse httpResponse = service.execute("POST", "multioptions", this, requests);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), MultiOptionsM.class);
    }

    /** POST multiget {"request": [locations]}: the GET answer of each listed location. */
    public MultiGetM multiGet(MultiRequestsObject requests) throws IOException {
        HttpResponse httpResponse = service.execute("POST", "multiget", this, requests);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), MultiGetM.class);
    }
}
