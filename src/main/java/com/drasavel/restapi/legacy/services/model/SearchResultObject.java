package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class SearchResultObject extends k5.b_2 {
	@l_2("search_result") private ArrayList< SearchObject > results = null;
	@l_2("links") private LinksObject links = null;
	public LinksObject getLinks() { return this.links; }
	public ArrayList< SearchObject > getResults() { return this.results; }
}
