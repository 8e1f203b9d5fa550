/*
 * Mutable holder linking one file id to one reference id plus a reference type string, each
 * nullable. FileReferenceUsageDao stores each object as one row. Several rows may share a fileId,
 * because the table puts no uniqueness rule on it.
 */
package com.drasavel.app.dbgen;

/**
 * Entity mapped to table "FILE_REFERENCE_USAGE": which material uses a downloaded file, so the file is removed when none does.
 */
public class FileReferenceUsage {

    /**
     * Null until the DAO inserts the row and writes the SQLite row id back.
     */
    private Long id;
    private Long fileId;
    private Long referenceId;
    /**
     * Free text with no fixed set of values enforced here or in the table schema.
     */
    private String referenceType;

    public FileReferenceUsage() {
    }

    public FileReferenceUsage(Long id) {
        this.id = id;
    }

    public FileReferenceUsage(Long id, Long fileId, Long referenceId, String referenceType) {
        this.id = id;
        this.fileId = fileId;
        this.referenceId = referenceId;
        this.referenceType = referenceType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public Long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Long referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

}
