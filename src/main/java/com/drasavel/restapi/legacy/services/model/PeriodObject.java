/*
 * Holds one grading period from a JSON response: its id, title and weight (kept as a string), its
 * assignment grades, the computed grade, a comment with its status code, and two optional
 * overrides, one text and one numeric.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class PeriodObject extends com.google.api.client.json.GenericJson {
	@Key("period_id") private String period_id = null;
	@Key("period_title") private String period_title = null;
	@Key("weight") private String weight = null;
	@Key("assignment") private ArrayList<GradeAssignmentObject> assignment = null;
	@Key("grade") private Double grade = null;
	/**
	 * The text and numeric overrides come from separate JSON keys, and no getter here merges them,
	 * so callers read each one on its own.
	 */
	@Key("override_str") private String overrideStringGrade = null;
	@Key("override_numeric") private Integer overrideNumericGrade = null;
	@Key("comment") private String comment = null;
	@Key("comment_status") private Integer commentStatus = null;
	public ArrayList<GradeAssignmentObject> getAssignment() { return this.assignment; }
	public String getComment() { return this.comment; }
	public Integer getCommentStatus() { return this.commentStatus; }
	public Double getGrade() { return this.grade; }
	public Integer getNumericGradeOverride() { return this.overrideNumericGrade; }
	public String getPeriod_id() { return this.period_id; }
	public String getPeriod_title() { return this.period_title; }
	public String getStringGradeOverride() { return this.overrideStringGrade; }
	public String getWeight() { return this.weight; }
}
