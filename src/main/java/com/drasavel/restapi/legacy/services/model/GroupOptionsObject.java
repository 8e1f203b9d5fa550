/*
 * Holds a group's option flags as nullable Integers bound by JSON key. GroupObject.extractOptions
 * fills them from a nested options map, one set call per key.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class GroupOptionsObject extends com.google.api.client.json.GenericJson {
	/**
	 * Each flag stays null when its key is absent from the JSON.
	 */
	@Key("member_post")
	private Integer member_post = null;
	@Key("member_post_comment")
	private Integer member_post_comment = null;
	@Key("create_discussion")
	private Integer create_discussion = null;
	@Key("create_files")
	private Integer create_files = null;
	@Key("invite_type")
	private Integer invite_type = null;

	public Integer getCreate_discussion() {
		return create_discussion;
	}

	public Integer getCreate_files() {
		return create_files;
	}

	public Integer getInvite_type() {
		return invite_type;
	}

	public Integer getMember_post() {
		return member_post;
	}

	public Integer getMember_post_comment() {
		return member_post_comment;
	}
}
