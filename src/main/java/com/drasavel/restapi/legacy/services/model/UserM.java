package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class can contain multiple users
 * It is returned in the response section as the "user:{ }" list
 * It also contains the links and total #
 */
public class UserM extends k5.b_2 {
	@l_2(value = "user")
	private ArrayList<UserObject> users = null;
	
	@l_2(value = "total")
	private String total = null;
	
	@l_2(value = "links")
	private LinksObject links = null;
	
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
