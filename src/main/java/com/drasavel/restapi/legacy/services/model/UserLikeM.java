package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class UserLikeM extends k5.b_2 {
	@l_2(value = "total")
	private Integer total = null;
	@l_2(value = "users")
	private ArrayList<UserObject> users = null;
	@l_2(value = "links")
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
