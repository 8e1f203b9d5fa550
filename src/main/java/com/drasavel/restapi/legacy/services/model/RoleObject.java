package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class RoleObject extends k5.b_2 {
	@l_2("id") private String id = null;
	@l_2("title") private String title = null;
	@l_2("links") private LinksObject links = null;
	public String getId() { return this.id; }
	public LinksObject getLinks() { return this.links; }
	public String getTitle() { return this.title; }
}
