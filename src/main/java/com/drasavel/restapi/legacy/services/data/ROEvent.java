/*
 * Reads one event of a realm and adds events to it, passing this object as the request parameters
 * so its @Key fields fill the path. viewWithV2 parses the reply as EventObjectV2. create sends an
 * EventObject as the body and parses the reply back into an EventObject. Attachment and rich-text
 * options set beforehand stay on the object for later calls.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.EventObjectV2;

import com.drasavel.restapi.legacy.services.model.EventObject;
import java.io.IOException;

/** An event of a realm ({realm}/{realm_id}/events/{event_id}). */
public class ROEvent extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("realm_id")
    private Long realm_id = null;

    @Key("event_id")
    private Long event_id = null;

    @Key("with_attachments")
    private String fetchAttachments = null;

    @Key("richtext")
    private Integer richText = null;

    public ROEvent(ApiClientService service) {
        this.service = service;
    }

    public EventObjectV2 viewWithV2(String realm, long realm_id, long event_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.event_id = event_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/events/{event_id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), EventObjectV2.class);
    }

    public void setWithAttachments() {
        this.fetchAttachments = "TRUE";
    }

    /**
     * true gives 1, while false and null both give null, so the option is dropped instead of being
     * sent as 0.
     */
    public void setRichText(Boolean richText) {
        this.richText = Boolean.TRUE.equals(richText) ? 1 : null;
    }

    /** POST {realm}/{realm_id}/events: adds an event to the realm's calendar. */
    public EventObject create(String realm, long realm_id, EventObject event) throws IOException {
        // event_id is left as it is, so a value from an earlier viewWithV2 call is still on the
        // object when it is passed.
        this.realm = realm;
        this.realm_id = realm_id;
        HttpResponse httpResponse = service.execute("POST", "{realm}/{realm_id}/events", this, event);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), EventObject.class);
    }
}
