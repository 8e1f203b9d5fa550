package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class PagesM extends k5.b_2 {
	@l_2("total") private Integer total = null;
	@l_2("links") private LinksObject links = null;
	@l_2("page") private ArrayList<PageObject> pagesList;
	public LinksObject getLinks() { return this.links; }
	public ArrayList<PageObject> getPages() { return this.pagesList; }
	public Integer getTotal() { return this.total; }
}
