package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class USOSectionObject extends k5.b_2 {
	public USOSectionObject() {

	}

	@l_2(value = "section_id")
	private String section_id = null;
	@l_2(value = "period")
	private ArrayList<PeriodObject> periods = null;
	@l_2(value = "final_grade")
	private ArrayList<USOFinalGradeObject> finalGrades = null;
	@l_2(value = "grading_category")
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
