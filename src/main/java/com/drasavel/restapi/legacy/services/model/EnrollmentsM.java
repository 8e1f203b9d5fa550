package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

/**
 * This top-level object represents an array of {@link EnrollmentsObject} and
 * describes how they are returned by the API. This object also contains data
 * regarding the number of returned items and an object to access subsequent
 * pages of data.
 * <p>
 * Top-Level Object
 *
 *
 */
public class EnrollmentsM extends GenericJson {

	/**
	 * Read from the singular key enrollment; there are no setters, so only parsing fills it.
	 */
	@Key("enrollment")
	private ArrayList<EnrollmentsObject> enrollments = null;
	/**
	 * A String, so callers parse it; for example, "25" becomes 25.
	 */
	@Key
	private String total = null;
	@Key
	private LinksObject links = null;

	public ArrayList<EnrollmentsObject> getEnrollments() {
		return enrollments;
	}

	public LinksObject getLinks() {
		return links;
	}

	public String getTotal() {
		return total;
	}

}
