/*
 * Holds one package record bound by @Key: id, title, url, completion and availability numbers,
 * grading options, attempt count and a status string. Every field has a plain getter and setter
 * and starts null, so a missing key reads as null, not zero.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class PackageObject extends com.google.api.client.json.GenericJson {
	
	/**
	 * The JSON key id is parsed as a Long.
	 */
	@Key("id")
	private Long id;
	
	/**
	 * completed and available arrive as Integers, not booleans.
	 */
	@Key("completed")
	private Integer completed;
	
	@Key("available")
	private Integer available;
	
	@Key("title")
	private String title;
	
	@Key("url")
	private String url;
	
	/**
	 * The JSON keys are sco_grading_enabled and scorm_grading_enabled, two separate flags.
	 */
	@Key("sco_grading_enabled")
	private Integer scoGradingEnabled;
	
	@Key("scorm_grading_enabled")
	private Integer scormGradingEnabled;
	
	/**
	 * Both grade timing values are raw Integers, kept without mapping to named choices.
	 */
	@Key("grade_timing_option")
	private Integer gradeTimingOption;
	
	@Key("grade_timing_type")
	private Integer gradeTimingType;
	
	/**
	 * Stays null when the key is absent, not zero.
	 */
	@Key("num_attempts")
	private Integer numAttempts;
	
	/**
	 * Held as text, unlike the numeric completed flag.
	 */
	@Key("completion_status")
	private String completionStatus;

	public Integer getAvailable() {
		return available;
	}

	public Integer getCompleted() {
		return completed;
	}

	public String getCompletionStatus() {
		return completionStatus;
	}

	public Integer getGradeTimingOption() {
		return gradeTimingOption;
	}

	public Integer getGradeTimingType() {
		return gradeTimingType;
	}

	public Long getId() {
		return id;
	}

	public Integer getNumAttempts() {
		return numAttempts;
	}

	public Integer getScoGradingEnabled() {
		return scoGradingEnabled;
	}

	public Integer getScormGradingEnabled() {
		return scormGradingEnabled;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setAvailable(Integer available) {
		this.available = available;
	}

	public void setCompleted(Integer completed) {
		this.completed = completed;
	}

	public void setCompletionStatus(String completionStatus) {
		this.completionStatus = completionStatus;
	}

	public void setGradeTimingOption(Integer gradeTimingOption) {
		this.gradeTimingOption = gradeTimingOption;
	}

	public void setGradeTimingType(Integer gradeTimingType) {
		this.gradeTimingType = gradeTimingType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNumAttempts(Integer numAttempts) {
		this.numAttempts = numAttempts;
	}

	public void setScoGradingEnabled(Integer scoGradingEnabled) {
		this.scoGradingEnabled = scoGradingEnabled;
	}

	public void setScormGradingEnabled(Integer scormGradingEnabled) {
		this.scormGradingEnabled = scormGradingEnabled;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
