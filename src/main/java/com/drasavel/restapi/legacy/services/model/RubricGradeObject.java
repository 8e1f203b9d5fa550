/*
 * Holds the grade and comment for one rubric criterion, identified by criteria_id; it can be read
 * from JSON or filled by its setters for sending back.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.math.BigDecimal;

public class RubricGradeObject extends com.google.api.client.json.GenericJson {
	@Key("criteria_id") private Long criteria_id = null;
	@Key("grade") private Object grade = null;
	@Key("comment") private String comment = null;
	
	public Double getGrade() { 
		Double gradeVal;
		try{
			// The grade is an Object so that any JSON number fits; a null or non-number value
			// throws here and falls into the catch.
			gradeVal = ((Number)grade).doubleValue();
    	}catch( Exception e){
    		// missing or non-numeric grade is treated as no grade
    		gradeVal = null;
    		grade = null;
    	}		
		return gradeVal;
	}
	public String getComment() { return this.comment; }
	public Long getCriteria_id() { return this.criteria_id; }
	
	public void setComment( String comment ){ this.comment = comment; }
	public void setCriteria_id( Long criteria_id ){ this.criteria_id = criteria_id; }
	public void setGrade( Double grade ) { this.grade = grade; }
	
}
