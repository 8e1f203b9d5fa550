/*
 * Groups three lists from one grading response, categories, scales and periods, each parsed into
 * GradingObject under its own JSON key. Each getter returns its list as parsed, or null when the
 * response lacked that key.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

import java.util.ArrayList;

public class GradingM extends GenericJson {

	@Key("grading_category")
	private ArrayList<GradingObject> category = null;

	@Key("grading_scale")
	private ArrayList<GradingObject> scale = null;

	@Key("grading_period")
	private ArrayList<GradingObject> gradePeriod = null;

	/**
	 * @return the category
	 */
	public ArrayList<GradingObject> getCategories()
	{
		return category;
	}


	/**
	 * @return the gradePeriod
	 */
	public ArrayList<GradingObject> getGradePeriods()
	{
		return gradePeriod;
	}

	/**
	 * @return the scale
	 */
	public ArrayList<GradingObject> getScales()
	{
		return scale;
	}



}
