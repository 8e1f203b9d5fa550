/*
 * Describes one rubric criterion from JSON: its id, title, description, maximum points, weight,
 * and the list of rating levels, each a RubricRatingObject with points and a description. The
 * object is read-only here, with getters and no setters.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class RubricCriteriaObject extends com.google.api.client.json.GenericJson {
	@Key("id") private Long id = null;
	@Key("title") private String title = null;
	@Key("description") private String description = null;
	@Key("max_points") private Double max_points = null;
	@Key("weight") private Double weight = null;
	@Key("ratings") private ArrayList< RubricRatingObject > ratingsList = null;
	public String getDescription() { return this.description; }
	public Long getId() { return this.id; }
	public Double getMax_points() { return this.max_points; }
	public ArrayList< RubricRatingObject > getRatingsList() { return this.ratingsList; }
	public String getTitle() { return this.title; }
	public Double getWeight() { return this.weight; }
}
