/*
 * A key and value pair parsed from JSON; each getter returns null when its key was absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class CookieObject extends GenericJson {

	@Key("key")
	private String key = null;

	@Key("value")
	private String value = null;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
