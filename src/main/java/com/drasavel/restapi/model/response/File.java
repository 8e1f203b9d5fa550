package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drasavel.restapi.model.BaseModel;

/**
 * Response model for one file record, read by Gson. Every field is a boxed type, so a key missing
 * from the JSON leaves it null rather than 0; callers should check for null before unboxing.
 */
public class File extends BaseModel {
    @Expose
    private Integer id;

    @Expose
    private Integer fid;

    @Expose
    private String type;

    @Expose
    private String title;

    @Expose
    private String filename;

    /**
     * Integer caps the size at 2,147,483,647 bytes. A larger number in the JSON does not fit and
     * makes Gson fail the parse.
     */
    @Expose
    private Integer filesize;

    @SerializedName("md5_checksum")
    @Expose
    private String md5Checksum;

    /**
     * Kept as the raw integer from the JSON; no unit or time zone conversion happens here.
     */
    @Expose
    private Integer timestamp;

    @Expose
    private String filemime;

    /**
     * The download path is stored exactly as sent, with no joining to a base URL in this class.
     */
    @SerializedName("download_path")
    @Expose
    private String downloadPath;

    @Expose
    private String extension;

    @Expose
    private String dimensions;

    @Expose
    private String thumbnail;

    @SerializedName("thumbnail_dimensions")
    @Expose
    private String thumbnailDimensions;

    /**
     * The converted_* fields describe a second, converted copy of the file. They are each null
     * when the record has no such copy.
     */
    @SerializedName("converted_status")
    @Expose
    private String convertedStatus;

    /**
     * Unlike convertedStatus, which is a string, this is numeric; a non-numeric JSON value fails
     * the parse.
     */
    @SerializedName("converted_type")
    @Expose
    private Integer convertedType;

    @SerializedName("converted_filename")
    @Expose
    private String convertedFilename;

    @SerializedName("converted_download_path")
    @Expose
    private String convertedDownloadPath;

    @SerializedName("converted_extension")
    @Expose
    private String convertedExtension;

    /**
     * Same 2,147,483,647 byte ceiling as filesize.
     */
    @SerializedName("converted_filesize")
    @Expose
    private Integer convertedFilesize;

    @SerializedName("converted_md5_checksum")
    @Expose
    private String convertedMd5Checksum;


    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        // Setters store the value as given, null included, with no checks.
        this.id = id;
    }

    /**
     * 
     * @return
     *     The fid
     */
    public Integer getFid() {
        return fid;
    }

    /**
     * 
     * @param fid
     *     The fid
     */
    public void setFid(Integer fid) {
        this.fid = fid;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * 
     * @param filename
     *     The filename
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * 
     * @return
     *     The filesize
     */
    public Integer getFilesize() {
        return filesize;
    }

    /**
     * 
     * @param filesize
     *     The filesize
     */
    public void setFilesize(Integer filesize) {
        this.filesize = filesize;
    }

    /**
     * 
     * @return
     *     The md5Checksum
     */
    public String getMd5Checksum() {
        return md5Checksum;
    }

    /**
     * 
     * @param md5Checksum
     *     The md5_checksum
     */
    public void setMd5Checksum(String md5Checksum) {
        this.md5Checksum = md5Checksum;
    }

    /**
     * 
     * @return
     *     The timestamp
     */
    public Integer getTimestamp() {
        return timestamp;
    }

    /**
     * 
     * @param timestamp
     *     The timestamp
     */
    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 
     * @return
     *     The filemime
     */
    public String getFilemime() {
        return filemime;
    }

    /**
     * 
     * @param filemime
     *     The filemime
     */
    public void setFilemime(String filemime) {
        this.filemime = filemime;
    }

    /**
     * 
     * @return
     *     The downloadPath
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * 
     * @param downloadPath
     *     The download_path
     */
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * 
     * @return
     *     The extension
     */
    public String getExtension() {
        return extension;
    }

    /**
     * 
     * @param extension
     *     The extension
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * 
     * @return
     *     The dimensions
     */
    public String getDimensions() {
        return dimensions;
    }

    /**
     * 
     * @param dimensions
     *     The dimensions
     */
    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * 
     * @return
     *     The thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * 
     * @param thumbnail
     *     The thumbnail
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * 
     * @return
     *     The thumbnailDimensions
     */
    public String getThumbnailDimensions() {
        return thumbnailDimensions;
    }

    /**
     * 
     * @param thumbnailDimensions
     *     The thumbnail_dimensions
     */
    public void setThumbnailDimensions(String thumbnailDimensions) {
        this.thumbnailDimensions = thumbnailDimensions;
    }

    /**
     * 
     * @return
     *     The convertedStatus
     */
    public String getConvertedStatus() {
        return convertedStatus;
    }

    /**
     * 
     * @param convertedStatus
     *     The converted_status
     */
    public void setConvertedStatus(String convertedStatus) {
        this.convertedStatus = convertedStatus;
    }

    /**
     * 
     * @return
     *     The convertedType
     */
    public Integer getConvertedType() {
        return convertedType;
    }

    /**
     * 
     * @param convertedType
     *     The converted_type
     */
    public void setConvertedType(Integer convertedType) {
        this.convertedType = convertedType;
    }

    /**
     * 
     * @return
     *     The convertedFilename
     */
    public String getConvertedFilename() {
        return convertedFilename;
    }

    /**
     * 
     * @param convertedFilename
     *     The converted_filename
     */
    public void setConvertedFilename(String convertedFilename) {
        this.convertedFilename = convertedFilename;
    }

    /**
     * 
     * @return
     *     The convertedDownloadPath
     */
    public String getConvertedDownloadPath() {
        return convertedDownloadPath;
    }

    /**
     * 
     * @param convertedDownloadPath
     *     The converted_download_path
     */
    public void setConvertedDownloadPath(String convertedDownloadPath) {
        this.convertedDownloadPath = convertedDownloadPath;
    }

    /**
     * 
     * @return
     *     The convertedExtension
     */
    public String getConvertedExtension() {
        return convertedExtension;
    }

    /**
     * 
     * @param convertedExtension
     *     The converted_extension
     */
    public void setConvertedExtension(String convertedExtension) {
        this.convertedExtension = convertedExtension;
    }

    /**
     * 
     * @return
     *     The convertedFilesize
     */
    public Integer getConvertedFilesize() {
        return convertedFilesize;
    }

    /**
     * 
     * @param convertedFilesize
     *     The converted_filesize
     */
    public void setConvertedFilesize(Integer convertedFilesize) {
        this.convertedFilesize = convertedFilesize;
    }

    /**
     * 
     * @return
     *     The convertedMd5Checksum
     */
    public String getConvertedMd5Checksum() {
        return convertedMd5Checksum;
    }

    /**
     * 
     * @param convertedMd5Checksum
     *     The converted_md5_checksum
     */
    public void setConvertedMd5Checksum(String convertedMd5Checksum) {
        this.convertedMd5Checksum = convertedMd5Checksum;
    }

    @Expose
    private FlexpaperAnnotations annotations;

    /** The Flexpaper annotations drawn on this file, when asked for. */
    public FlexpaperAnnotations getAnnotations() {
        // There is no setter, so only Gson fills this field.
        return annotations;
    }

}
