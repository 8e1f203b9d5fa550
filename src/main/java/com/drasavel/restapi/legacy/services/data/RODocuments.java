/*
 * Lists and reads the documents of a realm. Each call stores its path values in this object's @Key
 * fields, hands the object to the service as the request parameters, and parses the body into
 * DocumentM or DocumentObject. A limit set through setLimit stays on the object for every later
 * call until it is replaced.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.DocumentM;
import com.drasavel.restapi.legacy.services.model.DocumentObject;

import java.io.IOException;

/**
 * The documents of a realm.
 */
public class RODocuments extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("realm_id")
    private Integer realm_id = null;

    @Key("document_id")
    private Integer document_id = null;

    @Key("limit")
    private Integer limit = null;

    public RODocuments(ApiClientService service) {
        this.service = service;
    }

    /** GET {realm}/{realm_id}/documents: the realm's documents. */
    public DocumentM list(String realm, Integer realm_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        // Cleared so that a document id left by an earlier view call is not passed along with the
        // list request.
        this.document_id = null;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/documents", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), DocumentM.class);
    }

    /**
     * Passing null clears a limit that was set before.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public DocumentObject view(String realm, Integer realm_id, Integer document_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.document_id = document_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/documents/{document_id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), DocumentObject.class);
    }
}
