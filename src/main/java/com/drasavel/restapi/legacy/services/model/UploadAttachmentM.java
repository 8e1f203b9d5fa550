package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class UploadAttachmentM extends k5.b_2 {
	@l_2(value = "id")
	private ArrayList<Long> fileIDsAsAttachment;
	@l_2(value = "resource")
	private Long collectionTemplateID;
	@l_2(value = "content_imports")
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
