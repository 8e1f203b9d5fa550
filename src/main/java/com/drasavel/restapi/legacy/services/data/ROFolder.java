/*
 * Fetches a section's materials folders under courses/{section_id}/folder. Both calls write
 * section_id and folder_id into this object's @Key fields, pass the object as the request
 * parameters, and parse the reply into FolderM. A limit set through setLimit stays for every later
 * call.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.FolderM;

import java.io.IOException;

/**
 * The materials folders of a section: its root folder and each subfolder, with the items they hold.
 */
public class ROFolder extends GenericData {

    private ApiClientService service;

    @Key("section_id")
    private Integer section_id = null;

    @Key("folder_id")
    private Integer folder_id = null;

    @Key("start")
    private Integer startPos = null;

    @Key("limit")
    private Integer limit = null;

    public ROFolder(ApiClientService service) {
        this.service = service;
    }

    /**
     * Takes a primitive int, so a limit, once set, cannot be cleared through this method.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** The section's root folder. */
    public FolderM listFolder(Integer section_id) throws IOException {
        this.section_id = section_id;
        // Reset so that a folder id left by an earlier viewFolder call is not passed with the
        // root-folder request.
        this.folder_id = null;
        HttpResponse httpResponse = service.execute("GET", "courses/{section_id}/folder", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), FolderM.class);
    }

    /** A folder of the section. */
    public FolderM viewFolder(Integer section_id, Integer folder_id) throws IOException {
        this.section_id = section_id;
        this.folder_id = folder_id;
        HttpResponse httpResponse = service.execute("GET", "courses/{section_id}/folder/{folder_id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), FolderM.class);
    }
}
