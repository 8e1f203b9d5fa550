package com.drasavel.app.navigation;

import com.drasavel.restapi.legacy.services.model.SectionObject;

/**
 * A course section as the sliding menu's course list shows it: its id (what a tap opens), course and section
 * titles and picture.
 */
public class SectionNavViewModel {

    /**
     * Kept as a long because the menu adapter returns it as the row id.
     */
    private final long sectionId;
    private final String courseTitle;
    private final String sectionTitle;
    private final String pictureUrl;

    public SectionNavViewModel(SectionObject section) {
        // The id arrives as text. A null or non-numeric id throws NumberFormatException here, at
        // construction.
        this.sectionId = Long.parseLong(section.getSection_id());
        this.courseTitle = section.getCourse_title();
        this.sectionTitle = section.getSection_title();
        this.pictureUrl = section.getProfile_url();
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
