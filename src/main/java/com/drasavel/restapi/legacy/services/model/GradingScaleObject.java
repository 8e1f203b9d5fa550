package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import k5.BaseModel;

import java.util.ArrayList;

public class GradingScaleObject extends BaseModel {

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
