package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class UploadAttachmentPermissionObject extends k5.b_2 {
	
	@l_2(value = "files")
	private Integer files;
	@l_2(value = "links")
	private Integer links;
	@l_2(value = "recording")
	private Integer recording;
	@l_2(value = "polls")
	private Integer polls;
	
	public UploadAttachmentPermissionObject() {

	}
	
	public boolean canUploadFiles() {
		return (this.files == 1) ? true : false;
	}
	
	public boolean canUploadLinks() {
		return (this.links == 1) ? true : false;
	}
	
	public boolean canUploadPolls() {
		return (this.polls == 1) ? true : false;
	}
	
	public boolean canUploadRecording() {
		return (this.recording == 1) ? true : false;
	}
}
