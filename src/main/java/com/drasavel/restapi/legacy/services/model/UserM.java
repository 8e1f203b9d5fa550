package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class can contain multiple users
 * It is returned in the response section as the "user:{ }" list
 * It also contains the links and total #
 */
public class UserM extends com.google.api.client.json.GenericJson {
	@Key(value = "user")
	private ArrayList<UserObject> users = null;
	
	/**
	 * A String, so callers must parse it before doing arithmetic.
	 */
	@Key(value = "total")
	private String total = null;
	
	@Key(value = "links")
	private LinksObject links = null;
	
	/**
	 * Replaces any existing list instead of appending to it. The new list is a copy, so later
	 * changes to userList do not reach it.
	 */
	public void addAll(Collection<UserObject> userList) {
		users = new ArrayList<UserObject>(userList);
	}
	
	public LinksObject getLinks() {
		return links;
	}
	
	public String getTotal() {
		return total;
	}
	
	public ArrayList<UserObject> getUsers() {
		return users;
	}
}
