/*
 * Each method sets the fields its URI template and query need, passes this object as the params of
 * ApiClientService.execute, and parses the JSON answer. Fields the template does not use go out as
 * query parameters and only null ones are left off, so values set by one call or a setter stay on
 * every later call of the same instance. Concurrent calls on one instance would overwrite each
 * other's fields.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.AssignmentM;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;
import com.drasavel.restapi.legacy.services.model.CookieM;

import com.drasavel.restapi.legacy.services.model.AssignmentPostObject;
import java.io.IOException;

/**
 * A section's assignments (its grade items), and the web session whose cookies let a web view open the site's
 * pages as the signed-in user.
 */
public class CSOAssignment extends GenericData {

    private ApiClientService service;

    @Key("section_id")
    private Long section_id = null;

    @Key("start")
    private Integer startPos = null;

    @Key("limit")
    private Integer limit = null;

    @Key("assignment_id")
    private Long assignment_id = null;

    /**
     * Once setWithAttachments has run, with_attachments=TRUE goes on every later request; nothing
     * clears it.
     */
    @Key("with_attachments")
    private String fetchAttachments = null;

    @Key("richtext")
    private Integer richText = null;

    @Key("domain")
    private String forDomain = null;

    public CSOAssignment(ApiClientService service) {
        this.service = service;
    }

    /** GET sections/{section_id}/assignments: the section's grade items. */
    public AssignmentM listGradeItems(long section_id) throws IOException {
        this.section_id = section_id;
        // Cleared so an id left by viewGradeItem is not appended as an assignment_id query
        // parameter.
        this.assignment_id = null;
        HttpResponse httpResponse = service.execute("GET", "sections/{section_id}/assignments", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), AssignmentM.class);
    }

    /** GET sections/{section_id}/assignments/{assignment_id}: one grade item. */
    public AssignmentObject viewGradeItem(long section_id, long assignment_id) throws IOException {
        this.section_id = section_id;
        this.assignment_id = assignment_id;
        HttpResponse httpResponse = service.execute("GET", "sections/{section_id}/assignments/{assignment_id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), AssignmentObject.class);
    }

    /** GET sessionstart?domain=…: the cookies of a new web session for the domain. */
    public CookieM startSession(String domain) throws IOException {
        // The template uses no fields here, so a section_id or assignment_id left by earlier calls
        // is sent as a query parameter; domain likewise stays on later calls.
        this.forDomain = domain;
        HttpResponse httpResponse = service.execute("GET", "sessionstart", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), CookieM.class);
    }

    public void setWithAttachments() {
        this.fetchAttachments = "TRUE";
    }

    public void setRichText(Boolean richText) {
        // False and null both give null, which leaves richtext off.
        this.richText = Boolean.TRUE.equals(richText) ? 1 : null;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setStartPos(Integer startPos) {
        this.startPos = startPos;
    }

    /** POST sections/{section_id}/assignments: creates an assignment in the section. */
    public AssignmentObject create(long section_id, AssignmentPostObject assignment) throws IOException {
        this.section_id = section_id;
        // assignment_id is not cleared here, so after viewGradeItem it is sent with the POST as a
        // query parameter.
        HttpResponse httpResponse = service.execute("POST", "sections/{section_id}/assignments", this, assignment);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), AssignmentObject.class);
    }
}
