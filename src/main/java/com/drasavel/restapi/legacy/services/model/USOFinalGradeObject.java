package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.f_2;
import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class USOFinalGradeObject extends k5.b_2 {
	@l_2("period_id") private String period_id = null;
	@l_2("grade") private Double grade = null;
	@l_2("weight") private Double weight = null;
	@l_2("grading_category") private ArrayList< USOGradingCategoryObject > gradingCategory = null;
	@l_2("comment") private String comment = null;
	@l_2("scale_id") private Long scaleID = null;
	@l_2("override_str") private String overrideStringGrade = null;
	@l_2("override_numeric") private Integer overrideNumericGrade = null;
	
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
	public Double getGrade() { return f_2.d(this.grade) ? null : this.grade; }
	public ArrayList< USOGradingCategoryObject > getGradingCategory() { return this.gradingCategory; }
	public Integer getNumericGradeOverride() { return this.overrideNumericGrade; }
	public String getPeriod_id() { return this.period_id; }
	public Long getScaleID() { return this.scaleID; }
	public String getStringGradeOverride() { return this.overrideStringGrade; }
	public Double getWeight() { return this.weight; }
}
