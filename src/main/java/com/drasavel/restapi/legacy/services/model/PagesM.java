/*
 * Holds a paged list response parsed by the Google HTTP client JSON layer, where each @Key
 * annotation binds a JSON key (total, links, page) to its field.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class PagesM extends com.google.api.client.json.GenericJson {
	@Key("total") private Integer total = null;
	@Key("links") private LinksObject links = null;
	@Key("page") private ArrayList<PageObject> pagesList;
	public LinksObject getLinks() { return this.links; }
	public ArrayList<PageObject> getPages() { return this.pagesList; }
	public Integer getTotal() { return this.total; }
}
