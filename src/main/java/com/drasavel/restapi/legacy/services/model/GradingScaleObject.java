/*
 * Wraps the ordered GradingScaleLevelObject list under JSON key "level"; getLevels returns it as
 * parsed, or null when absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

import java.util.ArrayList;

public class GradingScaleObject extends GenericJson {

	@Key("level")
	private ArrayList<GradingScaleLevelObject> levels = null;

	/**
	 * @return the levels
	 */
	public ArrayList<GradingScaleLevelObject> getLevels()
	{
		return levels;
	}

}
