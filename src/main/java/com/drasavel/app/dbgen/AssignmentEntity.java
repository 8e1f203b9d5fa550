/*
 * Holds one ASSIGNMENT_ENTITY row as nullable fields, which AssignmentEntityDao binds and reads
 * column by column; a null in any field stands for a NULL column, including the due date and the
 * points.
 */
package com.drasavel.app.dbgen;

import java.util.Date;

/**
 * Entity mapped to table "ASSIGNMENT_ENTITY": an assignment.
 */
public class AssignmentEntity {

    /**
     * Null until the assignment is inserted; the DAO then sets it to the new rowid.
     */
    private Long id;
    private Long sectionId;
    private Long folderId;
    private String title;
    private String description;
    /**
     * Stored in the table as epoch milliseconds; null means no due date is stored.
     */
    private Date due;
    /**
     * Boxed, so a missing value stays null rather than reading as 0.0.
     */
    private Double maxPoints;
    /**
     * Nullable like the other references; a null stores as a NULL column.
     */
    private Long attachmentsId;

    public AssignmentEntity() {
    }

    public AssignmentEntity(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the table's columns, and AssignmentEntityDao.readEntity relies on
     * that order when it builds an entity from a cursor.
     */
    public AssignmentEntity(Long id, Long sectionId, Long folderId, String title, String description, Date due, Double maxPoints, Long attachmentsId) {
        this.id = id;
        this.sectionId = sectionId;
        this.folderId = folderId;
        this.title = title;
        this.description = description;
        this.due = due;
        this.maxPoints = maxPoints;
        this.attachmentsId = attachmentsId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDue() {
        return due;
    }

    public void setDue(Date due) {
        this.due = due;
    }

    public Double getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(Double maxPoints) {
        this.maxPoints = maxPoints;
    }

    public Long getAttachmentsId() {
        return attachmentsId;
    }

    public void setAttachmentsId(Long attachmentsId) {
        this.attachmentsId = attachmentsId;
    }

}
