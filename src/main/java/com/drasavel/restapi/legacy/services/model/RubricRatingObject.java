/*
 * Holds one rating level of a rubric criterion from JSON: the points it is worth and its
 * description text.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class RubricRatingObject extends com.google.api.client.json.GenericJson {
	@Key("points") private Double points = null;
	@Key("description") private String description = null;
	public String getDescription() { return this.description; }
	public Double getPoints() { return this.points; }
}
