/*
 * JSON payload with setters only, holding a title, a type and an encode flag, each serialized
 * under its @Key name.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class UploadedFileId extends com.google.api.client.json.GenericJson {
	@Key(value = "title")
	private String assignmentTitle;
	@Key(value = "type")
	private String type;
	@Key(value = "encode")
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
