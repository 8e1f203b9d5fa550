/*
 * Holds a like listing parsed from JSON: the total count, the users as UserObject entries and the
 * links object. Fields start null and have only getters.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class UserLikeM extends com.google.api.client.json.GenericJson {
	@Key(value = "total")
	private Integer total = null;
	@Key(value = "users")
	private ArrayList<UserObject> users = null;
	@Key(value = "links")
	private LinksObject links = null;
	
	public UserLikeM() {
	
	}

	public LinksObject getLinks() {
		return links;
	}

	public Integer getTotal() {
		return total;
	}

	public ArrayList<UserObject> getUsers() {
		return users;
	}
}
