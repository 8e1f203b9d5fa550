/*
 * Holds one SECTION_ENTITY row: course and section title strings, a school id, a profile URL, a
 * lastSynced time and its own key. SectionEntityDao writes lastSynced as milliseconds since the
 * epoch and rebuilds a Date from them on read; the other fields map straight to their columns.
 */
package com.drasavel.app.dbgen;

import java.util.Date;

/**
 * Entity mapped to table "SECTION_ENTITY": a section kept for offline use.
 */
public class SectionEntity {

    private Long id;
    private String courseTitle;
    private String sectionTitle;
    /**
     * Stored as a plain INTEGER in SCHOOL_ID; the table declares no link between it and
     * SCHOOL_ENTITY.
     */
    private Long schoolId;
    private String profileUrl;
    /**
     * Stored as getTime() milliseconds, so the value read back is a new Date equal to the one
     * written.
     */
    private Date lastSynced;

    public SectionEntity() {
    }

    public SectionEntity(Long id) {
        this.id = id;
    }

    public SectionEntity(Long id, String courseTitle, String sectionTitle, Long schoolId, String profileUrl, Date lastSynced) {
        this.id = id;
        this.courseTitle = courseTitle;
        this.sectionTitle = sectionTitle;
        this.schoolId = schoolId;
        this.profileUrl = profileUrl;
        this.lastSynced = lastSynced;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public Date getLastSynced() {
        return lastSynced;
    }

    public void setLastSynced(Date lastSynced) {
        this.lastSynced = lastSynced;
    }

}
