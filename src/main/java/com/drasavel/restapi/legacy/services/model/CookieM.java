/*
 * Wraps the CookieObject list found under the JSON key cookie, exposed through a getter only.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class CookieM extends GenericJson {
	@Key("cookie")
	private ArrayList<CookieObject> cookies;

	public ArrayList<CookieObject> getCookies() {
		return cookies;
	}
	
}
