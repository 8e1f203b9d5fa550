/*
 * Holds a final grade for one period from JSON, with its weight, grading categories, comment,
 * scale id and optional overrides.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.ArrayList;

public class USOFinalGradeObject extends com.google.api.client.json.GenericJson {
	@Key("period_id") private String period_id = null;
	@Key("grade") private Double grade = null;
	@Key("weight") private Double weight = null;
	@Key("grading_category") private ArrayList< USOGradingCategoryObject > gradingCategory = null;
	@Key("comment") private String comment = null;
	@Key("scale_id") private Long scaleID = null;
	@Key("override_str") private String overrideStringGrade = null;
	@Key("override_numeric") private Integer overrideNumericGrade = null;
	
	/**
	 * Merges the two override keys into one string, with the text override taking priority:
	 * override_str "A" with override_numeric 95 gives "A", 95 alone gives "95", and neither gives
	 * null.
	 */
	public String getGradeOverride() { 
		if( this.overrideStringGrade != null ){
			return this.overrideStringGrade;
		}else if( this.overrideNumericGrade != null ){
			return this.overrideNumericGrade.toString();
		}else{
			return null;
		}
	}	
	public String getComment() { return this.comment; }
	/**
	 * Data.isNull also matches the library's placeholder for a JSON null, which is returned as a
	 * real null here.
	 */
	public Double getGrade() { return Data.isNull(this.grade) ? null : this.grade; }
	public ArrayList< USOGradingCategoryObject > getGradingCategory() { return this.gradingCategory; }
	public Integer getNumericGradeOverride() { return this.overrideNumericGrade; }
	public String getPeriod_id() { return this.period_id; }
	public Long getScaleID() { return this.scaleID; }
	public String getStringGradeOverride() { return this.overrideStringGrade; }
	public Double getWeight() { return this.weight; }
}
