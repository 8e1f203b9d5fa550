/*
 * Each call points the shared fields at one item's comments through target(), then hands this
 * object to ApiClientService.execute. The template fills realm, realm_id, comment_on and
 * comment_on_id, while fetchAttachments, richText and method go as query parameters when not null.
 * list and create parse the answer into comment models; getPermissions asks the same location with
 * method=OPTIONS and reads what it allows. The attachment and rich-text flags stay set for every
 * later call.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.model.CommentM;
import com.drasavel.restapi.legacy.services.model.CommentObject;
import com.drasavel.restapi.legacy.services.model.CommentPostObject;

import java.io.IOException;
import java.util.Map;

/**
 * The comments on an item of a realm ({realm}/{realm_id}/{comment_on}/{comment_on_id}/comments): list, post, and
 * what the user may do there.
 */
public class Comments_RO_CSO extends GenericData {

    private ApiClientService service;

    @Key("realm")
    private String realm = null;

    @Key("realm_id")
    private Long realm_id = null;

    @Key("comment_on")
    private String comment_on = null;

    @Key("comment_on_id")
    private Long comment_on_id = null;

    @Key("with_attachments")
    private String fetchAttachments = null;

    @Key("richtext")
    private Integer richText = null;

    @Key("method")
    private String method = null;

    public Comments_RO_CSO(ApiClientService service) {
        this.service = service;
    }

    /**
     * Resetting method keeps an OPTIONS probe from reaching a list or create.
     */
    private void target(String realm, long realm_id, String comment_on, long comment_on_id) {
        this.realm = realm;
        this.realm_id = realm_id;
        this.comment_on = comment_on;
        this.comment_on_id = comment_on_id;
        this.method = null;
    }

    public CommentM list(String realm, long realm_id, String comment_on, long comment_on_id) throws IOException {
        target(realm, realm_id, comment_on, comment_on_id);
        HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/{comment_on}/{comment_on_id}/comments", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), CommentM.class);
    }

    public CommentObject create(String realm, long realm_id, String comment_on, long comment_on_id, CommentPostObject comment) throws IOException {
        target(realm, realm_id, comment_on, comment_on_id);
        HttpResponse httpResponse = service.execute("POST", "{realm}/{realm_id}/{comment_on}/{comment_on_id}/comments", this, comment);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), CommentObject.class);
    }

    public Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> getPermissions(String realm, long realm_id, String comment_on, long comment_on_id) throws IOException {
        target(realm, realm_id, comment_on, comment_on_id);
        // Sent as the query parameter method=OPTIONS, which turns the GET into a permission probe
        // whose Allow header parsePermissions reads.
        this.method = "OPTIONS";
        try {
            HttpResponse httpResponse = service.execute("GET", "{realm}/{realm_id}/{comment_on}/{comment_on_id}/comments", this);
            return service.parsePermissions(httpResponse);
        } finally {
            this.method = null;
        }
    }

    /**
     * Like setWithRichText, this has no way to unset it on this instance.
     */
    public void setWithAttachments() {
        this.fetchAttachments = "TRUE";
    }

    public void setWithRichText() {
        this.richText = 1;
    }
}
