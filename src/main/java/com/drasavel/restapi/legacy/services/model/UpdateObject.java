/*
 * Maps one update entry to and from JSON through @Key annotations, so the Google JSON parser fills
 * the private fields by key name and serializes them back the same way. Every field is a boxed
 * type that starts at null, so a missing key reads as null. The numeric setters take primitives
 * and autobox. Attachments, the poll and the file attachment are nested GenericJson models.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class UpdateObject extends com.google.api.client.json.GenericJson {	
	@Key(value = "id")
	private Long id = null;
	@Key(value = "body")
	private String body = null;
	@Key(value = "uid")
	private Long uid = null;
	@Key(value = "created")			// in timestamp
	private Long created = null;
	@Key(value = "likes")
	private Integer likes = null;
	/**
	 * Read from the user_like_action key; null means the key was absent, which is distinct from
	 * false.
	 */
	@Key(value = "user_like_action")
	private Boolean userLiked = null;
	@Key(value="realm")
	private String realm = null;
	@Key(value = "user_id")
	private Long user_id = null;
	@Key(value = "section_id")
	private Long section_id = null;
	@Key(value = "group_id")
	private Long group_id = null;
	@Key(value = "school_id")
	private Long school_id = null;
	@Key(value = "num_comments")
	private Integer num_comments = null;
	@Key(value = "display_name")
	private String display_name = null;
	@Key(value = "last_updated")
	private String last_updated = null;
	@Key(value = "attachments")
	private AttachmentM attachmentModel = null;
	@Key(value = "poll")
	private PollinUpdateM pollUpdateModel = null;
	@Key(value = "file-attachment")
	private UploadAttachmentM uploadAttacmentModel = null;
	
	/**
	 * Returns the model bound to the attachments key, which is stored in the field
	 * attachmentModel.
	 */
	public AttachmentM getAttachments() {
		return this.attachmentModel;
	}
	
	public String getBody() {
		return this.body;
	}
	
	public Long getCreated() {
		return this.created;
	}
	
	public String getDisplay_name() {
		return this.display_name;
	}
	
	public Long getGroup_id() {
		return this.group_id;
	}
	
	public Long getId() {
		return this.id;
	}
	
	public String getLast_updated() {
		return this.last_updated;
	}
	
	public Integer getLikes() {
		return this.likes;
	}
	
	public Integer getNum_comments() {
		return this.num_comments;
	}
	
	public PollinUpdateM getPollUpdateModel() {
		return this.pollUpdateModel;
	}
	
	public String getRealm() {
		return this.realm;
	}
	
	public Long getSchool_id() {
		return this.school_id;
	}
	
	public Long getSection_id() {
		return this.section_id;
	}
	
	public Long getUid() {
		return this.uid;
	}
	
	/**
	 * Returns null when user_like_action was absent, so unboxing the result straight into a
	 * boolean would throw NullPointerException.
	 */
	public Boolean getUserLiked() {
		return this.userLiked;
	}

	public Long getUser_id() {
		return this.user_id;
	}
		
	public void setAttachmentModel(AttachmentM attachmentModel) {
		this.attachmentModel = attachmentModel;
	}
	
	public void setBody(String value) {
		this.body = value;
	}
	
	/**
	 * Takes a primitive, so this setter can set a value but can never reset the field to null.
	 */
	public void setCreated(long value) {
		this.created = value;
	}
	
	public void setDisplay_name(String value) {
		this.display_name = value;
	}
	
	public void setId(long value) {
		this.id = value;
	}
	
	public void setLast_updated(String value) {
		this.last_updated = value;
	}
	
	public void setNum_comments(int value) {
		this.num_comments = value;
	}
	
	public void setRealm(String value) {
		this.realm = value;
	}
	
	public void setSchool_id(long value) {
		this.school_id = value;
	}
	
	public void setSection_id(long value) {
		this.section_id = value;
	}
	
	public void setUid(long value) {
		this.uid = value;
	}
	
	public void setUploadAttacmentModel(UploadAttachmentM uploadAttacmentModel) {
		this.uploadAttacmentModel = uploadAttacmentModel;
	}
	
	/**
	 * Unlike the numeric setters, this one takes a boxed Boolean, so null is accepted and leaves
	 * the like action unset.
	 */
	public void setUserLiked(final Boolean value) {
		this.userLiked = value;
	}
	
	public void setUser_id(long value) {
		this.user_id = value;
	}
	
}
