/*
 * Turns the comma-separated body of an OPTIONS sub-response into a map of GET, POST, PUT and
 * DELETE permissions. Each can method derives its answer from that map.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS.PERMISSION_TO;

import java.util.LinkedHashMap;

public class MultioptionsObject extends com.google.api.client.json.GenericJson {
	@Key("location")
	private String location = null;
	@Key("response_code")
	private Integer response_code = null;
	@Key("body")
	private String body = null;

	/**
	 * Every call builds a fresh map, inserted in GET, POST, PUT, DELETE order and all set to
	 * false.
	 */
	public LinkedHashMap<PERMISSION_TO, Boolean> getPermissionMap() {
		LinkedHashMap<PERMISSION_TO, Boolean> permissions = new LinkedHashMap<PERMISSION_TO, Boolean>(
				4);
		permissions.put(PERMISSION_TO.GET, false);
		permissions.put(PERMISSION_TO.POST, false);
		permissions.put(PERMISSION_TO.PUT, false);
		permissions.put(PERMISSION_TO.DELETE, false);

		// A missing body grants nothing.
		if (body == null) {
			return permissions;
		}
		// Tokens are trimmed, then compared by exact case, so GET, POST sets GET and POST true and
		// leaves PUT and DELETE false. The token get matches nothing, and unknown tokens are
		// ignored.
		String splitArgs[] = body.split(",");

		for (String tok : splitArgs) {
			tok = tok.trim();
			if (tok.equals(PERMISSION_TO.GET.name())) {
				permissions.put(PERMISSION_TO.GET, true);
			}
			if (tok.equals(PERMISSION_TO.POST.name())) {
				permissions.put(PERMISSION_TO.POST, true);
			}
			if (tok.equals(PERMISSION_TO.PUT.name())) {
				permissions.put(PERMISSION_TO.PUT, true);
			}
			if (tok.equals(PERMISSION_TO.DELETE.name())) {
				permissions.put(PERMISSION_TO.DELETE, true);
			}
		}
		return permissions;
	}

	/**
	 * Each can method reparses the body on every call. Nothing is cached.
	 */
	public boolean canDELETE() {
		return getPermissionMap().get(PERMISSION_TO.DELETE);
	}

	public boolean canGET() {
		return getPermissionMap().get(PERMISSION_TO.GET);
	}

	public boolean canPOST() {
		return getPermissionMap().get(PERMISSION_TO.POST);
	}

	public boolean canPUT() {
		return getPermissionMap().get(PERMISSION_TO.PUT);
	}

	public String getBody() {
		return body;
	}

	public String getLocation() {
		return location;
	}

	public Integer getResponse_code() {
		return response_code;
	}

}
