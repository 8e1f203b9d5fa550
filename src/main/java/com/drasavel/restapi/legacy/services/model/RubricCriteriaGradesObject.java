/*
 * Carries the rubric grades for one submission in both directions: parsed from JSON, or filled by
 * setters before being serialized back. Per-criterion grades sit in a list of RubricGradeObject
 * beside a comment, a total grade and a comment status. The total override is stored as a plain
 * Object so that any JSON number type can land there, and getOverrideRubricScore converts it to
 * Double.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RubricCriteriaGradesObject extends com.google.api.client.json.GenericJson {
	@Key("criteria_grades") private ArrayList< RubricGradeObject > rubricGradesList = null;
	@Key("comment") private String comment = null;
	@Key("total_grade") private Double total_grade = null;
	@Key("comment_status") private Integer comment_status = null;
	@Key("total_grade_override") private Object overrideGrade = null;
	/**
	 * setClearOverrideFlag sets this to 1; no other code here sets it, and nothing here reads it.
	 */
	@Key("clear_total_grade_override") private Integer clearOverrideFlag = null;
	
	public Double getOverrideRubricScore() { 
		Double rgrade;
		try{
			// A parsed number may be any Number subclass, for example BigDecimal 7.5, which yields
			// 7.5; a null value throws NullPointerException and a non-number throws
			// ClassCastException, and both reach the catch.
			rgrade = ((Number)this.overrideGrade).doubleValue();
    	}catch( Exception e){
    		// missing or non-numeric override is treated as no override
    		rgrade = null;
    		// Clearing the field as well means later reads and serialization no longer carry a
    		// value that cannot be converted.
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
