/*
 * A Gson-bound document of a realm with id, title and body; missing keys read as null, since no
 * field is primitive.
 */
package com.drasavel.restapi.model.response.documents;

import com.google.gson.annotations.Expose;

/** A document of a realm. */
public class Document {
    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private String body;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
