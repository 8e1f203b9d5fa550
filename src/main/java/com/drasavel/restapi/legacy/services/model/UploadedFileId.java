package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class UploadedFileId extends k5.b_2 {
	@l_2(value = "title")
	private String assignmentTitle;
	@l_2(value = "type")
	private String type;
	@l_2(value = "encode")
	private Boolean encode;
	
	public void setAssignmentTitle(String assignmentTitle) {
		this.assignmentTitle = assignmentTitle;
	}
	
	public void setEncode(Boolean encode) {
		this.encode = encode;
	}
	
	public void setType(String type) {
		this.type = type;
	}
}
