/*
 * Adds a user's id, names, picture and messaging flag to the keys inherited from
 * MultigetBodyObject.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class MultigetBodyUsersObject extends MultigetBodyObject {

	/**
	 * The JSON key id fills userid.
	 */
	@Key("id")
	private Long userid = null;
	@Key("name_first")
	private String name_first = null;
	@Key("name_last")
	private String name_last = null;
	@Key("picture_url")
	private String picture_url = null;

	/**
	 * An Integer flag that stays null when the key is absent.
	 */
	@Key("send_message")
	private Integer send_message = null;

	public String getName_first() {
		return name_first;
	}

	public String getName_last() {
		return name_last;
	}

	public String getPictureURL() {
		return picture_url;
	}

	public Integer getSend_message() {
		return send_message;
	}

	public Long getUserId() {
		return userid;
	}
}
