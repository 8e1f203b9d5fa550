/*
 * Holds one kind of search results: the hits under the JSON key search_result as SearchObject
 * entries, plus a LinksObject for the result set.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class SearchResultObject extends com.google.api.client.json.GenericJson {
	@Key("search_result") private ArrayList< SearchObject > results = null;
	@Key("links") private LinksObject links = null;
	public LinksObject getLinks() { return this.links; }
	public ArrayList< SearchObject > getResults() { return this.results; }
}
