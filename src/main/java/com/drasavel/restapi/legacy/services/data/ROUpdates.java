/*
 * Issues the update calls for a realm and realm id: create, view, delete, list, recent and two
 * permission lookups. Each call first writes its arguments into the @Key fields, whose names match
 * the placeholders in its path template, and then passes this object to the service. No method
 * resets these fields. Values set by one call, or by the setters for start, limit, attachments and
 * rich text, stay set for later calls on the same instance.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.model.UpdateObject;
import com.drasavel.restapi.legacy.services.model.UpdatePostObject;
import com.drasavel.restapi.legacy.services.model.UpdatesM;

import java.io.IOException;
import java.util.Map;

public class ROUpdates extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("realm_id")
    private Long realm_id = null;

    @Key("update_id")
    private Long update_id = null;

    /**
     * Only the two getPermissions methods set this, to OPTIONS. They still send a GET, and they
     * pass the response to the service's permission parser rather than a JSON model.
     */
    @Key("method")
    private String method = null;

    @Key("start")
    private Integer start = null;

    @Key("limit")
    private Integer limit = null;

    /**
     * Holds the string TRUE once setWithAttachments has run and is null before that.
     */
    @Key("with_attachments")
    private String fetchAttachments = null;

    /**
     * Set to 1 by setWithRichText and null otherwise.
     */
    @Key("richtext")
    private Integer richText = null;

    /**
     * Holds the last model parsed by list. updateObject holds the last one from create or view.
     * Both are only written in this class.
     */
    private UpdatesM updatesModel;
    private UpdateObject updateObject;

    public ROUpdates(ApiClientService service) {
        this.service = service;
    }

    public UpdateObject create(String realm, long realm_id, UpdatePostObject postObject) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        HttpResponse httpResponse = service.execute("POST", "{realm}/{realm_id}/updates", this, postObject);
        return this.updateObject = service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), UpdateObject.class);
    }

    public boolean delete(String realm, long realm_id, long update_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.update_id = update_id;
        HttpResponse httpResponse = service.execute("DELETE", "{realm}/{realm_id}/updates/{update_id}", this);
        // Success is judged from the HTTP status alone, and the response body is not parsed.
        return httpResponse.isSuccessStatusCode();
    }

    public Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> getPermissions(String realm, long realm_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.method = "OPTIONS";
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/updates", this);
        return this.service.parsePermissions(httpResponse);
    }

    public UpdatesM list(String realm, long realm_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/updates", this);
        this.updatesModel = service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), UpdatesM.class);
        // Unlike recent, list copies the response headers onto the returned model, so a caller can
        // read them from the UpdatesM.
        this.updatesModel.setResponseHeaders(httpResponse.getHeaders());
        return updatesModel;
    }

    /**
     * Sets no paging of its own, so start and limit are whatever setStart, setLimit or an earlier
     * recent(start, limit) left on this instance.
     */
    public UpdatesM recent() throws IOException {
        HttpResponse httpResponse = service.execute("GET", "recent", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), UpdatesM.class);
    }

    public void setWithAttachments() {
        this.fetchAttachments = "TRUE";
    }

    /**
     * The instance lock is held while the three path fields are written and the request runs, so
     * two concurrent view calls cannot mix their ids. Other methods here take no lock.
     */
    public synchronized UpdateObject view(String realm, long realm_id, long update_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.update_id = update_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/updates/{update_id}", this);
        return this.updateObject = service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), UpdateObject.class);
    }

    public UpdatesM recent(int start, int limit) throws IOException {
        this.start = start;
        this.limit = limit;
        HttpResponse httpResponse = service.execute("GET", "recent", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), UpdatesM.class);
    }

    /**
     * Works like the two-argument form but for a single update: item_id goes into the update_id
     * field that this path template names.
     */
    public Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> getPermissions(String realm, long realm_id, long item_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.update_id = item_id;
        this.method = "OPTIONS";
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/updates/{update_id}", this);
        return this.service.parsePermissions(httpResponse);
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setWithRichText() {
        this.richText = 1;
    }
}
