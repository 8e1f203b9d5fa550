/*
 * Holds one level of a grading scale: a text grade label, a numeric cutoff and points value, and a
 * description, all read-only once parsed.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

public class GradingScaleLevelObject extends GenericJson {
	
	@Key("grade")
	private String grade = null;
	
	/**
	 * Parsed as Float, so a value such as 89.5 keeps its fraction; stays null when the key is
	 * absent.
	 */
	@Key("cutoff")
	private Float cutoff = null;
	
	@Key("points")
	private Float points = null;
	
	@Key("description")
	private String description = null;

	/**
	 * @return the cutoff
	 */
	public Float getCutoff() {
		return cutoff;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the grade
	 */
	public String getGrade() {
		return grade;
	}

	/**
	 * @return the points
	 */
	public Float getPoints() {
		return points;
	}

}
