package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class PeriodObject extends k5.b_2 {
	@l_2("period_id") private String period_id = null;
	@l_2("period_title") private String period_title = null;
	@l_2("weight") private String weight = null;
	@l_2("assignment") private ArrayList<GradeAssignmentObject> assignment = null;
	@l_2("grade") private Double grade = null;
	@l_2("override_str") private String overrideStringGrade = null;
	@l_2("override_numeric") private Integer overrideNumericGrade = null;
	@l_2("comment") private String comment = null;
	@l_2("comment_status") private Integer commentStatus = null;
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
