/*
 * Holds the self, next and prev locations of a paged reply; next or prev is null when the reply
 * lacks that key.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class LinksObject extends GenericJson {

	@Key("self")
	private String self = null;

	@Key("next")
	private String next = null;

	@Key("prev")
	private String prev = null;

	public String getSelf() {
		return self;
	}

	public String getNext() {
		return next;
	}

	public String getPrev() {
		return prev;
	}

}
