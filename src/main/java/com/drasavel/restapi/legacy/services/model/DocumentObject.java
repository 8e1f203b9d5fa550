/*
 * Holds one document as read from the API: id, title, course id, availability and publish flags,
 * and attachments, exposed only through getters, so the parser fills it.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class DocumentObject extends GenericJson{

	@Key("attachments")
	private AttachmentM attachments = null;
	@Key
	private Integer available;
	@Key("course_fid")
	private Long courseFID;
	/**
	 * Starts at 0 rather than null, so getHasRules returns 0 when the response omits has_rules.
	 */
	@Key("has_rules")
	private Integer hasRules = 0;
	@Key("id")
	private Long documentID;
	@Key
	private Integer published;
	@Key
	private String title;
	
	public AttachmentM getAttachments() {
		return attachments;
	}
	public Integer getAvailable() {
		return available;
	}
	public Long getCourseFID() {
		return courseFID;
	}
	public Long getDocumentID() {
		return documentID;
	}
	public Integer getHasRules() {
		return hasRules;
	}
	public Integer getPublished() {
		return published;
	}
	public String getTitle() {
		return title;
	}

	
}
