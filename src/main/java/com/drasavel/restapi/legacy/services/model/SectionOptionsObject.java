/*
 * Holds a section's option settings, parsed from JSON or set before sending back. The two hide
 * flags are BigDecimal values that hideGradingPeriodGrade and hideOverallGrade read as booleans,
 * while the posting and upload options stay strings. Per-material visibility sits in the nested
 * SectionOptionsVisibilityObject under content_index_visibility, which
 * SectionObject.extractVisibilityOptions fills with int values.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.math.BigDecimal;

public class SectionOptionsObject extends com.google.api.client.json.GenericJson {
	@Key("hide_grading_period_grade") private BigDecimal hide_grading_period_grade = null;
	
	@Key("hide_overall_grade") private BigDecimal hide_overall_grade = null;
    @Key("weighted_grading_categories") private String weighted_grading_categories = null;
    @Key("upload_documents") private String upload_documents = null;
    @Key("create_discussion") private String create_discussion = null;
    @Key("member_post") private String member_post = null;
    @Key("member_post_comment") private String member_post_comment = null;
    @Key("content_index_visibility") private SectionOptionsVisibilityObject sectionMaterialsVisibility = null;
    
    public String getCreate_discussion() { return this.create_discussion; }
    public String getMember_post() { return this.member_post; }
    public String getMember_post_comment() { return this.member_post_comment; }
    public SectionOptionsVisibilityObject getSectionMaterialsVisibility() { return this.sectionMaterialsVisibility; }
    public String getUpload_documents() { return this.upload_documents; }
    public String getWeighted_grading_categories() { return this.weighted_grading_categories; }
    public boolean hideGradingPeriodGrade() {
		// Returns true only when the int part is 1: null gives false, 0 gives false, and 1.5 gives
		// true because intValue truncates it to 1.
		if (this.hide_grading_period_grade != null && this.hide_grading_period_grade.intValue() == 1) {
    		return true;
    	} else {
			return false;
		}
    }
	public boolean hideOverallGrade() {
		// Same rule as hideGradingPeriodGrade, applied to hide_overall_grade; a value of 2, for
		// example, returns false.
		if (this.hide_overall_grade != null && this.hide_overall_grade.intValue() == 1) {
    		return true;
    	} else {
			return false;
		}
	}
    		
    /**
     * Setters exist only for the five string options; the hide flags and the visibility object are
     * filled by parsing or by GenericJson set.
     */
    public void setCreate_discussion( final String create_discussion ){ this.create_discussion = create_discussion; }
    public void setMember_post( final String member_post ){ this.member_post = member_post; }
    public void setMember_post_comment( final String member_post_comment ){ this.member_post_comment = member_post_comment; }
    public void setUpload_documents( final String upload_documents ){ this.upload_documents = upload_documents; }
    public void setWeighted_grading_categories( final String weighted_grading_categories ){ this.weighted_grading_categories = weighted_grading_categories; }
	
	/**
	 * Holds one Integer per material type, each returned as it is with no mapping to a boolean;
	 * absent keys stay null.
	 */
	public static class SectionOptionsVisibilityObject extends com.google.api.client.json.GenericJson{
		@Key("topics") private Integer topicsVisible = null;
		@Key("assignments") private Integer assignmentsVisible = null;
		@Key("assessments") private Integer assessmentsVisible = null;
		@Key("documents") private Integer documentsVisible = null;
		@Key("discussion") private Integer discussionVisible = null;
		@Key("album") private Integer albumVisible = null;
		@Key("pages") private Integer pagesVisible = null;
		
		public Integer getAlbumVisible() { return this.albumVisible; }
		public Integer getAssessmentsVisible() { return this.assessmentsVisible; }
		public Integer getAssignmentsVisible() { return this.assignmentsVisible; }
		public Integer getDiscussionVisible() { return this.discussionVisible; }
		public Integer getDocumentsVisible() { return this.documentsVisible; }
		public Integer getPagesVisible() { return this.pagesVisible; }
		public Integer getTopicsVisible() { return this.topicsVisible; }
	}
}
