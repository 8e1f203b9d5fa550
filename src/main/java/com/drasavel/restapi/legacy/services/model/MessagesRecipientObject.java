/*
 * Holds one message recipient: id, name, school and picture link, bound by JSON key.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class MessagesRecipientObject extends com.google.api.client.json.GenericJson {
	/**
	 * The JSON key id fills recipientID.
	 */
	@Key("id")
	private Long recipientID = null;
	@Key("name")
	private String recipientName = null;
	@Key("school")
	private String school = null;
	@Key("picture_url")
	private String picture_url = null;

	public String getPicture_url() {
		return picture_url;
	}

	public Long getRecipientID() {
		return recipientID;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public String getSchool() {
		return school;
	}

}
