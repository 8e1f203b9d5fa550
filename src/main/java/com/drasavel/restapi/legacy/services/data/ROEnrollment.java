package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.model.EnrollmentsObject;

import java.io.IOException;
import java.util.Map;

public class ROEnrollment extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("method")
    private String method = null;

    public ROEnrollment(ApiClientService service) {
        this.service = service;
    }

    /** Joins the section or group ("sections", "groups") that the access code opens; the server refuses a bad code. */
    public EnrollmentsObject joinByAccessCode(String realm, String accessCode) throws IOException {
        // Only realm goes into the path. The code travels in the JSON body under "access_code".
        this.realm = realm;
        GenericData body = new GenericData();
        body.put("access_code", accessCode);
        HttpResponse httpResponse = service.execute("POST", "{realm}/accesscode", this, body);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), EnrollmentsObject.class);
    }

    /** What the user may do with the access codes of the realm ("sections", "groups"): POST = join by code. */
    public Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> getPermissions(String realm) throws IOException {
        this.realm = realm;
        // The GET carries method "OPTIONS" as a parameter, so the answer holds permissions instead
        // of data.
        this.method = "OPTIONS";
        HttpResponse httpResponse = service.execute("GET", "{realm}/accesscode", this);
        // Reset so that later requests from this object do not carry the OPTIONS parameter.
        this.method = null;
        return service.parsePermissions(httpResponse);
    }
}
