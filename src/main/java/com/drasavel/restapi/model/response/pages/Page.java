package com.drasavel.restapi.model.response.pages;

import com.google.gson.annotations.Expose;

/** A page of a realm, with its body. */
public class Page {
    @Expose
    private Long id;

    @Expose
    private String title;

    /**
     * The page content as sent; nothing here renders it.
     */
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
