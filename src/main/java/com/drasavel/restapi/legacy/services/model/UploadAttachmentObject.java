package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class UploadAttachmentObject extends k5.b_2 {
	@l_2(value = "id")
	private Long uploadFileID;
	@l_2(value = "filesize")
	private Long uploadFileSize;
	@l_2(value = "filename")
	private String uploadFilename;
	@l_2(value = "upload_location")
	private String uploadFileLocation;
	@l_2(value = "timestamp")
	private Integer uploadFileTimestamp;
	@l_2(value = "md5_checksum")
	private String uploadFileMD5;
	@l_2(value = "filemime")
	private String uploadFileMIMEType;
	
	public Long getUploadFileID() {
		return this.uploadFileID;
	}
	
	public String getUploadFileLocation() {
		return this.uploadFileLocation;
	}
	
	public String getUploadFileMIMEType() {
		return this.uploadFileMIMEType;
	}
	
	public Integer getUploadFileTimestamp() {
		return this.uploadFileTimestamp;
	}
	
	public void setUploadFileID(Long ID) {
		this.uploadFileID = ID;
	}
	
	public void setUploadFileLocation(String uploadLocation) {
		this.uploadFileLocation = uploadLocation;
	}
	
	public void setUploadFileMD5(String md5Checksum) {
		this.uploadFileMD5 = md5Checksum;
	}
	
	public void setUploadFileSize(Long fileSize) {
		this.uploadFileSize = fileSize;
	}
	
	public void setUploadFileTimestamp(Integer timestamp) {
		this.uploadFileTimestamp = timestamp;
	}
	
	public void setUploadFilename(String filename) {
		this.uploadFilename = filename;
	}
}
