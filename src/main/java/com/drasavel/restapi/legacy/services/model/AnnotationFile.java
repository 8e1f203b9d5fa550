package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import lombok.Getter;

import java.util.Objects;

/**
 * Use this class to deserialize just the files and does not
 * contain the attachment embeds.
 */
public class AnnotationFile extends com.google.api.client.json.GenericJson {

    /**
     * PRE: Typically used when a file needs to be downloaded using
     * an HTTP request.
     * POST: Indicates the file's identifier.
     *
     * @return
     */
    @Getter
    @Key("id")
    private Long fileID = null;

    /**
     * PRE: none
     * POST: Indicates the file's identifier.
     *
     * @return
     */
    @Getter
    @Key("fid")
    private Long fid = null;

    /**
     * PRE: none
     * POST: Indicates the type of attachment.
     *
     * @return
     */
    @Getter
    @Key("type")
    private String attachmentType = null;

    /**
     * PRE: none
     * POST: Indicates the name of the file.
     *
     * @return
     */
    @Getter
    @Key("title")
    private String fileTitle = null;

    /**
     * PRE: none
     * POST: Indicates the name of the file is originally named
     * while uploading.
     *
     * @return
     */
    @Getter
    @Key("filename")
    private String fileName = null;

    /**
     * PRE: none
     * POST: Indicates the file's size in bytes.
     *
     * @return
     */
    @Getter
    @Key("filesize")
    private Integer fileSize = null;

    /**
     * PRE: none
     * POST: Indicates the file's MD5 checksum.
     *
     * @return
     */
    @Getter
    @Key("md5_checksum")
    private String checksumMD5 = null;

    /**
     * PRE: none
     * POST: Indicates the timestamp of the file.
     *
     * @return
     */
    @Getter
    @Key("timestamp")
    private Integer fileTimestamp = null;

    /**
     * PRE: none
     * POST: Indicates the MIME type of the file.
     *
     * @return
     */
    @Getter
    @Key("filemime")
    private String fileMIME = null;

    /**
     * PRE: Typically used when a file needs to be downloaded using
     * an HTTP request.
     * POST: Defines the resource location for the file.
     *
     * @return
     */
    @Getter
    @Key("download_path")
    private String fileDownloadURL = null;

    /**
     * PRE: none
     * POST: Indicates the file's extension.
     *
     * @return
     */
    @Getter
    @Key("extension")
    private String fileExtension = null;

    /**
     * Converted Type
     *
     * @return
     */
    @Getter
    @Key("converted_type")
    private Integer convertedType = null;
    
    /**
     * Converted Status
     * 
     * Valid Values:
     *     1=success
     *     2=pending
     *     3=failed
     *     4=inactive
     * 
     * @return
     */
    @Key("converted_status")
    private String convertedStatus = null;
    
	/**
	 * Parses the stored converted_status text on every call, while serialization still writes it
	 * as text. A missing key gives null, "3" gives 3, and any non-numeric text throws
	 * NumberFormatException.
	 */
	public Integer getConvertedStatus() {
		return convertedStatus == null ? null : Integer.valueOf(convertedStatus);
	}
    

    /**
     * Filename of the converted file
     *
     * @return
     */
    @Getter
    @Key("converted_filename")
    private String filenameConverted = null;

    /**
     * PRE: Typically used when a file needs to be downloaded using
     * an HTTP request.
     * POST: Defines the resource location for the converted file.
     *
     * @return
     */
    @Getter
    @Key("converted_download_path")
    private String fileConvertedDownloadURL = null;


    /**
     * PRE: none
     * POST: Indicates the converted file's extension.
     *
     * @return
     */
    @Getter
    @Key("converted_extension")
    private String fileConvertedExtension = null;

    /**
     * PRE: none
     * POST: Indicates the converted file's size in bytes.
     *
     * @return
     */
    @Getter
    @Key("converted_filesize")
    private Integer fileConvertedSize = null;

    /**
     * PRE: none
     * POST: Indicates the converted file's MD5 checksum.
     *
     * @return
     */
    @Getter
    @Key("converted_md5_checksum")
    private String fileConvertedChecksum = null;

    /**
     * PRE: none
     * POST: Indicates the MIME type of the converted file.
     *
     * @return
     */
    @Getter
    @Key("converted_filemime")
    private String fileConvertedFileMime = null;

    /**
     * PRE: typically used to preview file metadata
     * POST: Defines the resource location for the file thumbnail,
     * if applicable.
     *
     * @return
     */
    @Key("thumbnail")
    private String thumbnail = null;

    /**
     * The thumbnail key is exposed only under this URL-style name. There is no getThumbnail.
     */
    public String getFileThumbnailURL() {
        return thumbnail;
    }

    /**
     * Annotations type
     */
    @Key("annotations_type")
    private Integer annotationsType = null;
    
    /**
     * Returns the URL that should be accessed to download this file.
     * If the file was converted properly, this is the converted download,
     * otherwise it is the non-converted URL.
     * @return The URL to hit to download the file.
     */
    public String resolveDownloadUrl() {
    	String url;
    	
        // Compares the raw string rather than the value getConvertedStatus parses. Only the exact
        // text "1" picks the converted path, so "01" parses to 1 yet still falls back.
        // Objects.equals makes a null status fall back instead of throwing.
        if( Objects.equals(convertedStatus, AttachmentConversionStatus.SUCCESS) ) {
    		// Returned as is, so this is null when converted_download_path was absent even though
    		// conversion succeeded.
    		url = fileConvertedDownloadURL;
    	}
    	else {
    		// Taken for pending, failed, inactive, missing and any unlisted status.
    		url = fileDownloadURL;
    	}
		
		return url;
    }

    // Written out (Lombok's getters are not seen by the Kotlin callers, compiled first).
    public String getFileTitle() {
        return fileTitle;
    }

    public String getFileDownloadURL() {
        return fileDownloadURL;
    }

    public String getFileConvertedDownloadURL() {
        return fileConvertedDownloadURL;
    }
}
