/*
 * Holds one message thread as read from JSON, bound by @Key. It keeps the thread id, subject,
 * author, recipients and status. isUnread reports whether message_status matches unread, ignoring
 * case.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class MessageObject extends com.google.api.client.json.GenericJson {

	/**
	 * The JSON key id fills threadId.
	 */
	@Key("id")
	private Long threadId = null;
	@Key("subject")
	private String subject = null;
	@Key("recipient_ids")
	private String recipient_ids = null;
	@Key("last_updated")
	private Integer last_updated = null;
	@Key("author_id")
	private Long author_id = null;
	@Key("message_status")
	private String message_status = null;
	@Key("message")
	private String message = null;

	@Key("attachments")
	private AttachmentM attachmentModel = null;
	@Key("file-attachment")
	private UploadAttachmentM uploadAttacmentModel = null;
	private final static String MESSAGE_STATUS_UNREAD = "unread";
	public final static String MESSAGE_STATUS_READ = "read";

	public AttachmentM getAttachments() {
		return attachmentModel;
	}

	public Long getAuthor_id() {
		return author_id;
	}

	public Integer getLast_updated() {
		return last_updated;
	}

	public String getMessage() {
		return message;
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

	/**
	 * The comparison ignores case, so UNREAD also counts. A missing message_status leaves the
	 * field null, and this call then throws NullPointerException.
	 */
	public boolean isUnread() {
		return message_status.equalsIgnoreCase(MESSAGE_STATUS_UNREAD);
	}

	public void setUploadAttacmentModel(UploadAttachmentM uploadAttacmentModel) {
		this.uploadAttacmentModel = uploadAttacmentModel;
	}
}
