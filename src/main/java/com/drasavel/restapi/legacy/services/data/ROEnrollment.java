package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.EnrollmentsObject;

import java.io.IOException;

public class ROEnrollment extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    public ROEnrollment(ApiClientService service) {
        this.service = service;
    }

    /** Joins the section or group ("sections", "groups") that the access code opens; the server refuses a bad code. */
    public EnrollmentsObject joinByAccessCode(String realm, String accessCode) throws IOException {
        this.realm = realm;
        GenericData body = new GenericData();
        body.put("access_code", accessCode);
        HttpResponse httpResponse = service.execute("POST", "{realm}/accesscode", this, body);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), EnrollmentsObject.class);
    }
}
