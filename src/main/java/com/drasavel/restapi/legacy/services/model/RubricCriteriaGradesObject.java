package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RubricCriteriaGradesObject extends k5.b_2 {
	@l_2("criteria_grades") private ArrayList< RubricGradeObject > rubricGradesList = null;
	@l_2("comment") private String comment = null;
	@l_2("total_grade") private Double total_grade = null;
	@l_2("comment_status") private Integer comment_status = null;
	@l_2("total_grade_override") private Object overrideGrade = null;
	@l_2("clear_total_grade_override") private Integer clearOverrideFlag = null;
	
	public Double getOverrideRubricScore() { 
		Double rgrade;
		try{
			rgrade = ((BigDecimal)this.overrideGrade).doubleValue();
    	}catch( Exception e){
    		// missing or non-numeric override is treated as no override
    		rgrade = null;
    		overrideGrade = null;
    	}    	
    	return rgrade;
	}
	public String getComment() { return this.comment; }
	public Integer getComment_status() { return this.comment_status; }
	public ArrayList< RubricGradeObject > getRubricGradesList() { return this.rubricGradesList; }
	public Double getTotal_grade() { return this.total_grade; }
	
	public void setClearOverrideFlag() { this.clearOverrideFlag = 1; }
	public void setComment( final String comment ){ this.comment = comment; }
	public void setComment_status( final Integer comment_status ){ this.comment_status = comment_status; }
	public void setOverrideRubricGrade( final Double overrideGrade ){ this.overrideGrade = overrideGrade; }
	public void setRubricGradesList( final ArrayList<RubricGradeObject> rubricGradesList){ this.rubricGradesList = rubricGradesList; }
	public void setTotal_grade( final Double total_grade ){ this.total_grade = total_grade; }
}
