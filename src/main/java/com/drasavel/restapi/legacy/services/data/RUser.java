/*
 * Calls the user endpoints: listing all users page by page, listing a user's groups, friend
 * requests and sections, updating a user and viewing one. Each call writes the user id or paging
 * values into keyed fields that the path templates or query read, then passes this object to the
 * service. The fields are not reset between calls, so paging set by listAll or the flag set by
 * setExtended carries over to later requests on the same instance.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.FriendRequestsM;
import com.drasavel.restapi.legacy.services.model.GroupM;
import com.drasavel.restapi.legacy.services.model.SectionM;
import com.drasavel.restapi.legacy.services.model.UserM;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.io.IOException;

public class RUser extends GenericData {

    private ApiClientService service;

    @Key("id")
    private Long user_id;

    @Key("school_uid")
    private String schoolUid;

    @Key("method")
    private String method = null;

    @Key("start")
    private Integer startPos = null;

    @Key("limit")
    private Integer limit = null;

    @Key("extended")
    private String extended = null;

    @Key("update_existing")
    private String updateExisting = null;

    @Key("ignore_email_conflicts")
    private String ignoreEmailConflict = null;

    public RUser(ApiClientService service) {
        this.service = service;
    }

    /**
     * Fetches the first page of 200 users, then uses its reported total to request the remaining
     * pages and append their users to the first page's list. The returned object is the first page
     * with all later users added.
     */
    public UserM listAll() throws IOException {
        setStartPos(0);
        setLimit(200);
        HttpResponse httpResponse = this.service.execute("GET", "users", this);
        UserM users = this.service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), UserM.class);
        // The total arrives as a string and is parsed here. A non-numeric value throws
        // NumberFormatException, and null throws NullPointerException.
        double total = Double.parseDouble(users.getTotal());
        int count = (int) Math.ceil(total / 200);
        // Example: a total of 450 gives ceil(450 / 200) = 3, so follow-up requests start at 200,
        // 400 and 600. A total of 0 gives no follow-up requests.
        for (int i = 1; i <= count; i++) {
            setStartPos(i * 200);
            setLimit(200);
            HttpResponse newHttpResponse = this.service.execute("GET", "users", this);
            UserM new_users = this.service.jsonParser.parseAndClose(newHttpResponse.getContent(), newHttpResponse.getContentCharset(), UserM.class);
            users.getUsers().addAll(new_users.getUsers());
        }
        return users;
    }

    /**
     * The instance lock is held while user_id is written and the request runs, so concurrent
     * synchronized calls cannot swap ids. update and view do not take the lock.
     */
    public synchronized GroupM listGroups(long user_id) throws IOException {
        this.user_id = user_id;
        HttpResponse httpResponse = service.execute("GET", "users/{id}/groups", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), GroupM.class);
    }

    /** The friend requests sent to the user. */
    public synchronized FriendRequestsM listFriendRequests(long user_id) throws IOException {
        this.user_id = user_id;
        HttpResponse httpResponse = service.execute("GET", "users/{id}/requests/friends", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), FriendRequestsM.class);
    }

    public synchronized SectionM listSections(long user_id) throws IOException {
        this.user_id = user_id;
        HttpResponse httpResponse = service.execute("GET", "users/{id}/sections", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), SectionM.class);
    }

    public void setExtended() {
        this.extended = "true";
    }

    /**
     * The response is not read, so a failure shows only through whatever the service throws.
     */
    public void update(long user_id, UserObject userObject) throws IOException {
        this.user_id = user_id;
        service.execute("PUT", "users/{id}", this, userObject);
    }

    @Deprecated
    public UserObject view(long user_id) throws IOException {
        // The extended flag stays true after this call, so later requests from this instance also
        // carry it.
        setExtended();
        this.user_id = user_id;
        HttpResponse httpResponse = service.execute("GET", "users/{id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), UserObject.class);
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setStartPos(Integer startPos) {
        this.startPos = startPos;
    }
}
