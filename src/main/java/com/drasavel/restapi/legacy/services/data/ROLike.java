/*
 * Reads like permissions and likes or unlikes an update or one of its comments. Every request
 * passes this object as the parameters, so update_id, comment_id and method fill the path and
 * request fields. like and likeComment share post, which sends {"like_action": action} and returns
 * the "likes" number of the reply.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;

import java.io.IOException;
import java.util.Map;

/** Likes of an update (like/{update_id}). */
public class ROLike extends GenericData {

    private ApiClientService service;

    @Key("update_id")
    private Long update_id = null;

    @Key("method")
    private String method = null;

    public ROLike(ApiClientService service) {
        this.service = service;
    }

    public Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> getPermissions(long update_id) throws IOException {
        this.update_id = update_id;
        // method is set only for this GET and cleared in finally, even when execute or
        // parsePermissions throws, so later like posts never carry it.
        this.method = "OPTIONS";
        try {
            HttpResponse httpResponse = service.execute("GET", "like/{update_id}", this);
            return service.parsePermissions(httpResponse);
        } finally {
            this.method = null;
        }
    }

    @Key("comment_id")
    private Long comment_id = null;

    /** Likes the update (action true) or takes the like back; returns its likes count. */
    public int like(long update_id, boolean action) throws IOException {
        // comment_id is not cleared, so after likeComment it still holds that comment's id.
        this.update_id = update_id;
        return post("like/{update_id}", action);
    }

    /** Likes a comment on the item update_id (or takes the like back); returns the comment's likes count. */
    public int likeComment(long update_id, long comment_id, boolean action) throws IOException {
        this.update_id = update_id;
        this.comment_id = comment_id;
        return post("like/{update_id}/comment/{comment_id}", action);
    }

    private int post(String path, boolean action) throws IOException {
        GenericData body = new GenericData();
        body.put("like_action", action);
        HttpResponse httpResponse = service.execute("POST", path, this, body);
        GenericData answer = service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), GenericData.class);
        // The cast to Number accepts whatever numeric type the parser produced, so a reply of
        // {"likes": 3} returns 3. A reply without "likes" makes get return null, and intValue then
        // throws.
        return ((Number) answer.get("likes")).intValue();
    }
}
