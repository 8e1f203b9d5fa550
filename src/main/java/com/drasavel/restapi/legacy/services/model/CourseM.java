package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

/**
 * This class is a top-level object that is used to represent a list of
 * courses in the Drasavel system, along with a total and links.
 *
 * @see CourseObject
 */
public class CourseM extends GenericJson {

	/**
	 * Read from the singular key course.
	 */
	@Key("course")
	private ArrayList<CourseObject> courses = null;
	/**
	 * A String here, unlike the Integer totals in other wrappers, so callers parse it themselves,
	 * e.g. "12" to 12.
	 */
	@Key
	private String total = null;
	@Key
	private LinksObject links = null;

	public ArrayList<CourseObject> getCourses() {
		return courses;
	}

	public LinksObject getLinks() {
		return links;
	}

	public String getTotal() {
		return total;
	}

	public void setCourses(ArrayList<CourseObject> courses) {
		this.courses = courses;
	}

	public void setLinks(LinksObject links) {
		this.links = links;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
