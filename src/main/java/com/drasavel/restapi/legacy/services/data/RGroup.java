/*
 * Fetches one group by its id: view stores the id in the @Key("id") field and passes the whole
 * object to the service as the request parameters for GET groups/{id}. It then parses the reply
 * body into a GroupObject.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.GroupObject;

import java.io.IOException;

public class RGroup extends GenericData {

    private ApiClientService service;

    @Key("id")
    private Long group_id = null;

    public RGroup(ApiClientService service) {
        this.service = service;
    }

    public GroupObject view(long group_id) throws IOException {
        this.group_id = group_id;
        HttpResponse httpResponse = service.execute("GET", "groups/{id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), GroupObject.class);
    }
}
