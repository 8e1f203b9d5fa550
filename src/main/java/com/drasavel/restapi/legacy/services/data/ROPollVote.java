/*
 * Wraps the vote endpoint of one poll update. Both calls write update_id into the keyed field that
 * the poll/{update_id}/vote template names, then pass this object to the service. getPermissions
 * also sets method to OPTIONS and hands the raw response to the service's permission parser.
 * postPollVote instead parses the reply into an UpdateObject.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.model.UpdateObject;

import java.io.IOException;
import java.util.Map;

@SuppressWarnings("unused")
public class ROPollVote extends GenericData {

    private ApiClientService service;

    @Key("update_id")
    private Long update_id = null;

    @Key("method")
    private String method = null;

	public ROPollVote(ApiClientService service) {
        this.service = service;
    }

    public Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> getPermissions(long update_id) throws IOException {
        this.update_id = update_id;
        this.method = "OPTIONS";
        HttpResponse httpResponse = service.execute("GET", "poll/{update_id}/vote", this);
        return service.parsePermissions(httpResponse);
    }

    public UpdateObject postPollVote(long update_id, long option_id, boolean isChecked) throws IOException {
        this.update_id = update_id;
        // The option id and select flag go in a separate GenericData sent as the request body, so
        // this object supplies only the path values.
        GenericData data = new GenericData();
        data.put("id", option_id);
        data.put("select", isChecked);
        HttpResponse httpResponse = service.execute("POST", "poll/{update_id}/vote", this, data);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), UpdateObject.class);
    }

}
