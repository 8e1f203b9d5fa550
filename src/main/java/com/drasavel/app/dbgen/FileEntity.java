/*
 * Mutable holder for one row of the file table. It stores the id, the attachments group id, a
 * title, file name, size, MIME type string, a download path and a local path, each nullable.
 * FileEntityDao reads and writes these fields in exactly this order, one column each. Nothing here
 * checks the values, so a missing size or path simply ends up as SQL NULL.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "FILE_ENTITY": an attached file.
 */
public class FileEntity {

    /**
     * Null until FileEntityDao inserts the object and copies the new SQLite row id back through
     * setId.
     */
    private Long id;
    private Long attachmentsId;
    private String title;
    private String filename;
    /**
     * Boxed Long so that an unknown size can be null; the DAO stores it in an INTEGER column and
     * reads it back with getLong.
     */
    private Long filesize;
    private String filemime;
    private String downloadPath;
    /**
     * Kept separate from downloadPath; the DAO persists both independently, and either may be
     * null.
     */
    private String localPath;

    public FileEntity() {
    }

    public FileEntity(Long id) {
        this.id = id;
    }

    public FileEntity(Long id, Long attachmentsId, String title, String filename, Long filesize, String filemime, String downloadPath, String localPath) {
        this.id = id;
        this.attachmentsId = attachmentsId;
        this.title = title;
        this.filename = filename;
        this.filesize = filesize;
        this.filemime = filemime;
        this.downloadPath = downloadPath;
        this.localPath = localPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAttachmentsId() {
        return attachmentsId;
    }

    public void setAttachmentsId(Long attachmentsId) {
        this.attachmentsId = attachmentsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Long getFilesize() {
        return filesize;
    }

    public void setFilesize(Long filesize) {
        this.filesize = filesize;
    }

    public String getFilemime() {
        return filemime;
    }

    public void setFilemime(String filemime) {
        this.filemime = filemime;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
