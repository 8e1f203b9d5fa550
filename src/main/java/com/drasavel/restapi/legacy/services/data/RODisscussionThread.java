/*
 * Lists, reads and starts discussions of a realm. Every call writes its path values into this
 * object's @Key fields and passes the object as the request parameters. Options set beforehand
 * through setWithAttachments or setRichText therefore travel with each later request until
 * changed. Replies are parsed into DiscussionM for a list or DiscussionObject otherwise.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.DiscussionM;
import com.drasavel.restapi.legacy.services.model.DiscussionObject;

import com.drasavel.restapi.legacy.services.model.DiscussionPostObject;
import java.io.IOException;

public class RODisscussionThread extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("realm_id")
    private Long realm_id = null;

    @Key("discussion_id")
    private Long discussion_id = null;

    /**
     * Stays null until setWithAttachments stores "TRUE"; no method here sets it back.
     */
    @Key("with_attachments")
    private String fetchAttachments = null;

    @Key("richtext")
    private Integer richText = null;

    public RODisscussionThread(ApiClientService service) {
        this.service = service;
    }

    /**
     * discussion_id keeps any value left by an earlier view call, since only realm and realm_id
     * are written here.
     */
    public DiscussionM list(String realm, long realm_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/discussions", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), DiscussionM.class);
    }

    public DiscussionObject view(String realm, long realm_id, long discussion_id) throws IOException {
        this.realm = realm;
        this.realm_id = realm_id;
        this.discussion_id = discussion_id;
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/discussions/{discussion_id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), DiscussionObject.class);
    }

    public void setWithAttachments() {
        this.fetchAttachments = "TRUE";
    }

    /**
     * true maps to 1, while false and null both map to null, so passing false removes the option
     * rather than sending 0.
     */
    public void setRichText(Boolean richText) {
        this.richText = Boolean.TRUE.equals(richText) ? 1 : null;
    }

    /** POST {realm}/{realm_id}/discussions: starts a discussion in the realm. */
    public DiscussionObject create(String realm, long realm_id, DiscussionPostObject discussion) throws IOException {
        // Only realm and realm_id are written; the DiscussionPostObject goes to execute as its
        // fourth argument, the request body.
        this.realm = realm;
        this.realm_id = realm_id;
        HttpResponse httpResponse = service.execute("POST", "{realm}/{realm_id}/discussions", this, discussion);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), DiscussionObject.class);
    }
}
