/*
 * Wraps two independent calls that share this object's keyed fields. startSession sends a domain
 * to sessionstart and parses a CookieM. view fetches one web package by realm, realm id and
 * package id.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.CookieM;
import com.drasavel.restapi.legacy.services.model.WebPackageObject;

import java.io.IOException;

public class ROWebPackages extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("realm_id")
    private Long realm_id = null;

    /**
     * Keyed as id so that it fills the {id} placeholder in the view path template.
     */
    @Key("id")
    private Long package_id = null;

    @Key("method")
    private String method = null;

    @Key("limit")
    private Integer limit = null;

    @Key("domain")
    private String forDomain = null;

    public ROWebPackages(ApiClientService service) {
        this.service = service;
    }

    public CookieM startSession(String domain) throws IOException {
        // The domain key is not cleared afterwards, so it is still set when a later view request
        // runs on the same instance.
        this.forDomain = domain;
        HttpResponse httpResponse = service.execute("GET", "sessionstart", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), CookieM.class);
    }

    public WebPackageObject view(String realm, long realm_id, long package_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.package_id = package_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/web_packages/{id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), WebPackageObject.class);
    }
}
