/*
 * Lists a user's grades with a GET on users/{user_id}/grades, parsed into USOGradesM. The optional
 * section_id and timestamp keys are set through setters before calling list and stay on the
 * instance for later calls.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.USOGradesM;

import java.io.IOException;

public class USOGrades extends GenericData {

    private ApiClientService service;

    @Key("user_id")
    private Long user_id = null;

    @Key("section_id")
    private Long section_id = null;

    @Key("timestamp")
    private Integer timestamp = null;

    @Key("method")
    private String method = null;

    public USOGrades(ApiClientService service) {
        this.service = service;
    }

    public USOGradesM list(long user_id) throws IOException {
        this.user_id = user_id;
        HttpResponse httpResponse = service.execute("GET", "users/{user_id}/grades", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), USOGradesM.class);
    }

    /**
     * Passing null clears the section filter for the next list call.
     */
    public void setSection_id(Long section_id) {
        this.section_id = section_id;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }
}
