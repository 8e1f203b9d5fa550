/*
 * Read-only JSON model with id, type, title and url; each getter returns null for a missing key,
 * and other keys stay in the GenericJson map.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class ExternalToolObject extends GenericJson {

	@Key("id")
	private Long id = null;

	@Key("type")
	private String type = null;

	@Key("title")
	private String title = null;

	@Key("url")
	private String url = null;

	public Long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

}
