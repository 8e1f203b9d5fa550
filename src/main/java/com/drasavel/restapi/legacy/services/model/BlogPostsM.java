/*
 * Wraps the JSON "post" array as a list of BlogPostObject entries, and the list is null when the
 * key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class BlogPostsM extends GenericJson {

    @Key("post")
    private ArrayList<BlogPostObject> posts;

    public ArrayList<BlogPostObject> getPosts() {
        return posts;
    }
}
