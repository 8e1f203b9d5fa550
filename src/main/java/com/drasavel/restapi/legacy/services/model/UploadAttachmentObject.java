/*
 * Describes one uploaded file as JSON fields bound by @Key. All seven fields have setters, but
 * only the id, location, timestamp and MIME type have getters; size, name and checksum have no
 * getter here.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class UploadAttachmentObject extends com.google.api.client.json.GenericJson {
	@Key(value = "id")
	private Long uploadFileID;
	@Key(value = "filesize")
	private Long uploadFileSize;
	@Key(value = "filename")
	private String uploadFilename;
	@Key(value = "upload_location")
	private String uploadFileLocation;
	/**
	 * An Integer holds values only up to 2147483647, so a larger number under the timestamp key
	 * can't be stored in this field.
	 */
	@Key(value = "timestamp")
	private Integer uploadFileTimestamp;
	@Key(value = "md5_checksum")
	private String uploadFileMD5;
	@Key(value = "filemime")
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
