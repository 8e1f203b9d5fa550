package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

/**
 * This object represents a group of discussions and describes how they are
 * returned by the Drasavel API. It contains an array of
 * {@link DiscussionObject}s as well as a total of the number of discussions
 * returned.
 * <p>
 * Top Level Object
 *
 * @see DiscussionObject
 * @see LinksObject
 *
 */
public class DiscussionM extends GenericJson {

	/**
	 * Read from the singular key discussion; the class has no setters, so only parsing fills it.
	 */
	@Key("discussion")
	private ArrayList<DiscussionObject> discussions = null;
	/**
	 * Integer here, while CourseM and EnrollmentsM carry total as a String.
	 */
	@Key
	private Integer total = null;
	@Key
	private LinksObject links = null;

	public ArrayList<DiscussionObject> getDiscussions() {
		return discussions;
	}

	public LinksObject getLinks() {
		return links;
	}

	public Integer getTotal() {
		return total;
	}

}
