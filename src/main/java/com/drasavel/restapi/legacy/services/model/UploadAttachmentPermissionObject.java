/*
 * Reads four integer flags from JSON, and each can* method turns one of them into a boolean
 * permission check.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class UploadAttachmentPermissionObject extends com.google.api.client.json.GenericJson {
	
	@Key(value = "files")
	private Integer files;
	@Key(value = "links")
	private Integer links;
	@Key(value = "recording")
	private Integer recording;
	@Key(value = "polls")
	private Integer polls;
	
	public UploadAttachmentPermissionObject() {

	}
	
	/**
	 * Returns true only when files is exactly 1; a missing key, 0 or any other number such as 2
	 * gives false. The null check runs first so that a null Integer is never unboxed.
	 */
	public boolean canUploadFiles() {
		return (this.files != null && this.files == 1) ? true : false;
	}
	
	public boolean canUploadLinks() {
		return (this.links != null && this.links == 1) ? true : false;
	}
	
	public boolean canUploadPolls() {
		return (this.polls != null && this.polls == 1) ? true : false;
	}
	
	public boolean canUploadRecording() {
		return (this.recording != null && this.recording == 1) ? true : false;
	}
}
