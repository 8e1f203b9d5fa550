package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class RubricRatingObject extends k5.b_2 {
	@l_2("points") private Double points = null;
	@l_2("description") private String description = null;
	public String getDescription() { return this.description; }
	public Double getPoints() { return this.points; }
}
