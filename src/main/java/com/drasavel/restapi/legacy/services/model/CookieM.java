package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class CookieM extends BaseModel {
	@Key("cookie")
	private ArrayList<CookieObject> cookies;

	public ArrayList<CookieObject> getCookies() {
		return cookies;
	}
	
}
