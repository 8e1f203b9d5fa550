package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class RubricCriteriaObject extends k5.b_2 {
	@l_2("id") private Long id = null;
	@l_2("title") private String title = null;
	@l_2("description") private String description = null;
	@l_2("max_points") private Double max_points = null;
	@l_2("weight") private Double weight = null;
	@l_2("ratings") private ArrayList< RubricRatingObject > ratingsList = null;
	public String getDescription() { return this.description; }
	public Long getId() { return this.id; }
	public Double getMax_points() { return this.max_points; }
	public ArrayList< RubricRatingObject > getRatingsList() { return this.ratingsList; }
	public String getTitle() { return this.title; }
	public Double getWeight() { return this.weight; }
}
