/*
 * Lists and reads the pages of a realm. Each call writes its path values into this object's @Key
 * fields, passes the object to the service as the request parameters, and parses the reply into
 * PagesM or PageObject. The with_attachments and limit options set beforehand stay for every later
 * call.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.PageObject;
import com.drasavel.restapi.legacy.services.model.PagesM;

import java.io.IOException;

/**
 * The pages of a realm.
 */
public class ROPages extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("realm_id")
    private Long realm_id = null;

    @Key("page_id")
    private Long page_id = null;

    /**
     * Holds "1" once setWithAttachments is called; no method here clears it.
     */
    @Key("with_attachments")
    private String withAttachments = null;

    @Key("limit")
    private Integer limit = null;

    public ROPages(ApiClientService service) {
        this.service = service;
    }

    /** GET {realm}/{realm_id}/pages: the realm's pages. */
    public PagesM list(String realm, long realm_id) throws IOException {
        // page_id is not cleared, so a value from an earlier view call is still on the object when
        // it is passed.
        this.realm = realm;
        this.realm_id = realm_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/pages", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), PagesM.class);
    }

    /** GET {realm}/{realm_id}/pages/{page_id}: one page with its body. */
    public PageObject view(String realm, long realm_id, long page_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.page_id = page_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/pages/{page_id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), PageObject.class);
    }

    /** Asks for the pages' attachments too. */
    public void setWithAttachments() {
        this.withAttachments = "1";
    }

    /**
     * Passing null clears a limit that was set before.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
