/*
 * Holds one section's record parsed from JSON by the Google HTTP client library: the section_id
 * string plus lists of periods, final grades and grading categories. Every field starts null and
 * stays null when its key is absent, and there are getters but no setters.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class USOSectionObject extends com.google.api.client.json.GenericJson {
	public USOSectionObject() {

	}

	@Key(value = "section_id")
	private String section_id = null;
	@Key(value = "period")
	private ArrayList<PeriodObject> periods = null;
	@Key(value = "final_grade")
	private ArrayList<USOFinalGradeObject> finalGrades = null;
	@Key(value = "grading_category")
	private ArrayList<USOGradingCategoryObject> gradingCategories = null;

	public ArrayList<USOFinalGradeObject> getFinalGrades() {
		return finalGrades;
	}

	public ArrayList<USOGradingCategoryObject> getGradingCategories() {
		return gradingCategories;
	}

	public ArrayList<PeriodObject> getPeriods() {
		return periods;
	}

	public String getSection_id() {
		return section_id;
	}

}
