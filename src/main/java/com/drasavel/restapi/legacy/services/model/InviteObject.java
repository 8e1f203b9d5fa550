/*
 * Holds one invitation record bound by @Key. Group and section ids are numeric, while the school
 * id and the invite's own id stay strings. Each field has a plain getter and setter, so a caller
 * can build an invite by hand as well as parse one.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class InviteObject extends com.google.api.client.json.GenericJson {
	/**
	 * Parsed as a Long, so a non-numeric group_id value fails to bind.
	 */
	@Key("group_id")
	private Long group_id = null;
	@Key("section_id")
	private Long section_id = null;
	@Key("group_name")
	private String group_name = null;
	@Key("section_name")
	private String section_name = null;
	@Key("picture_url")
	private String picture_url = null;
	@Key("school_name")
	private String school_name = null;
	/**
	 * Unlike group_id and section_id, school_id is kept as text.
	 */
	@Key("school_id")
	private String school_id = null;
	/**
	 * The JSON key is id, not invite_id.
	 */
	@Key("id")
	private String inviteId = null;
	/**
	 * The created value is kept exactly as sent, with no date parsing.
	 */
	@Key("created")
	private String created = null;

	public String getCreated() {
		return created;
	}

	public Long getGroup_id() {
		return group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public String getInviteId() {
		return inviteId;
	}

	public String getPicture_url() {
		return picture_url;
	}

	public String getSchool_id() {
		return school_id;
	}

	public String getSchool_name() {
		return school_name;
	}

	public Long getSection_id() {
		return section_id;
	}

	public String getSection_name() {
		return section_name;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setGroup_id(Long group_id) {
		this.group_id = group_id;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public void setSection_id(Long section_id) {
		this.section_id = section_id;
	}

	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}

}
