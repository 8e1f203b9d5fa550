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
        this.method = "OPTIONS";
        try {
            HttpResponse httpResponse = service.execute("GET", "like/{update_id}", this);
            return service.parsePermissions(httpResponse);
        } finally {
            this.method = null;
        }
    }
}
