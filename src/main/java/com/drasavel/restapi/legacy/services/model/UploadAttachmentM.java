/*
 * JSON model with setters only: file ids under the id key, a resource id and content imports, each
 * serialized under its @Key name.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class UploadAttachmentM extends com.google.api.client.json.GenericJson {
	/**
	 * The id key holds a list of ids, not a single value.
	 */
	@Key(value = "id")
	private ArrayList<Long> fileIDsAsAttachment;
	@Key(value = "resource")
	private Long collectionTemplateID;
	@Key(value = "content_imports")
	private ArrayList<String> contentImport;

	public void setCollectionTemplateID(Long collectionTemplateID) {
		this.collectionTemplateID = collectionTemplateID;
	}

	public void setContentImport(ArrayList<String> contentImport) {
		this.contentImport = contentImport;
	}

	public void setFileIDsAsAttachment(ArrayList<Long> fileIDs) {
		this.fileIDsAsAttachment = fileIDs;
	}
}
