package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

/**
 * This top level object represents an array of {@link CommentObject}s for one
 * model returned by the library.
 * <p>
 * Top Level Object
 */
public class CommentM extends GenericJson {

	/**
	 * Read from the singular key comment; null when the response has no such key, and there is no
	 * setter.
	 */
	@Key("comment")
	private ArrayList<CommentObject> comments;

	public ArrayList<CommentObject> getComments() {
		return comments;
	}

}
