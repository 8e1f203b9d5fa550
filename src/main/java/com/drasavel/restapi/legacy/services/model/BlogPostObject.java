/*
 * One blog post parsed from JSON, with its id, title, body, created value and links. Only title
 * and body have setters, so those are the only fields a caller can change after parsing.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class BlogPostObject extends GenericJson {

    @Key("id")
    private String post_id = null;

    @Key("title")
    private String title = null;

    @Key("body")
    private String body = null;

    /**
     * Held as an Integer, so a missing "created" key leaves null and unboxing it would throw.
     */
    @Key("created")
    private Integer created = null;

    @Key("links")
    private LinksObject links = null;

    public String getBody() {
        return body;
    }

    public Integer getCreated() {
        return created;
    }

    public LinksObject getLinks() {
        return links;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
