/*
 * Reads one section and its grading categories, periods and scales. Every method writes the
 * section id into the id key, then runs a GET on a sections/{id} path. The four calls differ only
 * in the path suffix and in the model the reply is parsed into. The course_id, method, start and
 * limit keys are declared but never assigned here.
 */
package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.GradingM;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.io.IOException;

public class RSection extends GenericData {

    private ApiClientService service;

    @Key("course_id")
    private Long course_id = null;

    @Key("id")
    private Long section_id = null;

    @Key("method")
    private String method = null;

    @Key("start")
    private Integer startPos = null;

    @Key("limit")
    private Integer limit = null;

    public RSection(ApiClientService service) {
        this.service = service;
    }

    /**
     * The three grading lookups all parse into the same GradingM type. Callers must know which
     * path produced a given result.
     */
    public GradingM getStringGradingCategories(long section_id) throws IOException {
        this.section_id = section_id;
        HttpResponse httpResponse = service.execute("GET", "sections/{id}/grading_categories", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), GradingM.class);
    }

    public GradingM getStringGradingPeriods(long section_id) throws IOException {
        this.section_id = section_id;
        HttpResponse httpResponse = service.execute("GET", "sections/{id}/grading_periods", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), GradingM.class);
    }

    public GradingM getStringGradingScales(long section_id) throws IOException {
        this.section_id = section_id;
        HttpResponse httpResponse = service.execute("GET", "sections/{id}/grading_scales", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), GradingM.class);
    }

    /**
     * Unlike the grading lookups, this uses the bare sections/{id} path and parses a
     * SectionObject.
     */
    public SectionObject view(long section_id) throws IOException {
        this.section_id = section_id;
        HttpResponse httpResponse = service.execute("GET", "sections/{id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), SectionObject.class);
    }
}
