/*
 * Read-only JSON model with id, title and url; each getter returns null when the reply lacked that
 * key.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class WebPackageObject extends GenericJson {

	@Key("id")
	private Long id = null;

	@Key("title")
	private String title = null;

	@Key("url")
	private String url = null;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

}
