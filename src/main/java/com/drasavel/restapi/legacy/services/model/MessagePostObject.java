/*
 * Mirrors MessageObject's fields with setters, so a message can be built in code and sent as JSON.
 * The attachments key takes a list of UploadAttachmentM, and file-attachment takes one upload.
 * Links stay untyped.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class MessagePostObject extends com.google.api.client.json.GenericJson {
	/**
	 * The JSON key id fills threadId, as in MessageObject.
	 */
	@Key("id")
	private Long threadId = null;
	@Key("subject")
	private String subject = null;
	/**
	 * Recipient ids travel as one string, not as a list.
	 */
	@Key("recipient_ids")
	private String recipient_ids = null;
	/**
	 * last_updated is an Integer here, while author_id and threadId are Longs.
	 */
	@Key("last_updated")
	private Integer last_updated = null;
	@Key("author_id")
	private Long author_id = null;
	@Key("message_status")
	private String message_status = null;
	@Key("message")
	private String message = null;
	/**
	 * Typed as Object, so whatever JSON shape arrives under links is kept without conversion.
	 */
	@Key("links")
	private Object links = null;

	/**
	 * Same key as MessageObject's attachments, but bound here to a list of uploads.
	 */
	@Key("attachments")
	private ArrayList<UploadAttachmentM> uploadGenericAttachmentModel = null;

	/**
	 * The hyphenated key file-attachment binds only through this annotation.
	 */
	@Key("file-attachment")
	private UploadAttachmentM uploadFileAttacmentModel = null;

	public Long getAuthor_id() {
		return author_id;
	}

	public Integer getLast_updated() {
		return last_updated;
	}

	public Object getLinks() {
		return links;
	}

	public String getMessage() {
		return message;
	}

	public String getMessage_status() {
		return message_status;
	}

	public String getRecipient_ids() {
		return recipient_ids;
	}

	public String getSubject() {
		return subject;
	}

	public Long getThreadId() {
		return threadId;
	}

	public void setAuthor_id(Long author_id) {
		this.author_id = author_id;
	}

	public void setLast_updated(Integer last_updated) {
		this.last_updated = last_updated;
	}

	public void setLinks(Object links) {
		this.links = links;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessage_status(String message_status) {
		this.message_status = message_status;
	}

	public void setRecipient_ids(String recipient_ids) {
		this.recipient_ids = recipient_ids;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setThreadId(Long threadId) {
		this.threadId = threadId;
	}

	/**
	 * Only a setter exists for this field, so it is written for output and has no getter.
	 */
	public void setUploadFileAttacmentModel(
			UploadAttachmentM uploadFileAttacmentModel) {
		this.uploadFileAttacmentModel = uploadFileAttacmentModel;
	}

	/**
	 * A null list leaves the attachments key unset in output, as every field starts null.
	 */
	public void setUploadGenericAttachmentModel(
			ArrayList<UploadAttachmentM> uploadGenericAttachmentModel) {
		this.uploadGenericAttachmentModel = uploadGenericAttachmentModel;
	}

}
