package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

/**
 * JSON model of one calendar event. It matches EventObject except that "attachments" holds one
 * AttachmentM instead of a list.
 */
public class EventObjectV2 extends GenericJson {

    /**
     * Date-format pattern for display: short weekday and month names, day of month and four-digit
     * year.
     */
    public static final String TITLE_DATE_PATTERN = "EEE, MMM d yyyy";
    /**
     * Date-format pattern for start and end strings, with 24-hour time to the second.
     */
    public static final String API_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    @Key("id")
    private Long eventId = null;

    @Key("title")
    private String title = null;

    @Key("description")
    private String description = null;

    @Key("start")
    private String start = null;


    /**
     * Starts at 0 so a new event reports no end.
     */
    @Key("has_end")
    private Integer hasEnd = 0;

    @Key("end")
    private String end = null;

    @Key("all_day")
    private Integer isAllDay = 0;

    /**
     * Starts as null; getIsEditable treats null as false.
     */
    @Key("editable")
    private Integer isEditable = null;


    @Key("realm")
    private String realm = null;

    @Key("rsvp")
    private Integer rsvp = null;

    @Key("comments_enabled")
    private Integer commentsEnabled = null;


    @Key("type")
    private String eventType = null;

    @Key("assignment_id")
    private Long assignmentID = null;

    @Key("discussion_id")
    private Long discussionID = null;


    @Key("section_id")
    private Long section_id = null;


    @Key("group_id")
    private Long group_id = null;

    @Key("user_id")
    private Long user_id = null;

    @Key("school_id")
    private Long school_id = null;

    @Key("district_id")
    private Long district_id = null;

    @Key("links")
    private LinksObject selfLinks = null;

    @Key("file-attachment")
    private UploadAttachmentM uploadAttacmentModel = null;

    /**
     * The "attachments" key here is read as a single object, not the list used by EventObject.
     */
    @Key("attachments")
    private AttachmentM attachmentModel = null;


    public EventObjectV2() {

    }

    /**
     * @return the hasEnd
     */
    public Boolean getHasEnd() {
        // Zero is false and any other value is true, so 1 and 2 both give true.
        if (hasEnd == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return the isAllDay
     */
    public Boolean getIsAllDay() {
        if (isAllDay == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return the isEditable
     */
    public Boolean getIsEditable() {
        // Null, the initial value, and 0 both read as false.
        if (isEditable == null || isEditable == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return the assignmentID
     */
    public Long getAssignmentID() {
        return assignmentID;
    }

    /**
     * @return the commentsEnabled
     */
    public Integer getCommentsEnabled() {
        return commentsEnabled;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    public AttachmentM getAttachments() {
        return attachmentModel;
    }

    /**
     * @return the discussionID
     */
    public Long getDiscussionID() {
        return discussionID;
    }

    /**
     * @return the district_id
     */
    public Long getDistrict_id() {
        return district_id;
    }

    /**
     * @return the end
     */
    public String getEnd() {
        return end;
    }

    /**
     * @return the eventId
     */
    public Long getEventId() {
        return eventId;
    }

    /**
     * @return the eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * @return the group_id
     */
    public Long getGroup_id() {
        return group_id;
    }

    /**
     * @return the realm
     */
    public String getRealm() {
        return realm;
    }

    /**
     * @return the rsvp
     */
    public Integer getRsvp() {
        return rsvp;
    }

    /**
     * @return the school_id
     */
    public Long getSchool_id() {
        return school_id;
    }

    /**
     * @return the section_id
     */
    public Long getSection_id() {
        return section_id;
    }

    /**
     * @return the links
     */
    public LinksObject getSelfLinks() {
        return selfLinks;
    }

    /**
     * @return the start
     */
    public String getStart() {
        return start;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the user_id
     */
    public Long getUser_id() {
        return user_id;
    }

    /**
     * @param commentsEnabled the commentsEnabled to set
     */
    public void setCommentsEnabled(Integer commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param district_id the district_id to set
     */
    public void setDistrict_id(Long district_id) {
        this.district_id = district_id;
    }

    /**
     * @param end the end to set
     */
    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * @param eventId the eventId to set
     */
    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * @param group_id the group_id to set
     */
    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    /**
     * @param hasEnd the hasEnd to set
     */
    public void setHasEnd(Boolean hasEnd) {
        // Stores 1 or 0 so the field stays numeric on the wire. The argument must be non-null.
        if (hasEnd) {
            this.hasEnd = 1;
        } else {
            this.hasEnd = 0;
        }
    }

    /**
     * @param isAllDay the isAllDay to set
     */
    public void setIsAllDay(Boolean isAllDay) {
        // Stores 1 or 0. The argument must be non-null.
        if (isAllDay) {
            this.isAllDay = 1;
        } else {
            this.isAllDay = 0;
        }
    }

    /**
     * @param isEditable the isEditable to set
     */
    public void setIsEditable(Boolean isEditable) {
        // Stores 1 or 0, replacing the initial null. The argument must be non-null.
        if (isEditable) {
            this.isEditable = 1;
        } else {
            this.isEditable = 0;
        }
    }

    /**
     * @param realm the realm to set
     */
    public void setRealm(String realm) {
        this.realm = realm;
    }

    /**
     * @param rsvp the rsvp to set
     */
    public void setRsvp(Integer rsvp) {
        this.rsvp = rsvp;
    }

    /**
     * @param school_id the school_id to set
     */
    public void setSchool_id(Long school_id) {
        this.school_id = school_id;
    }

    /**
     * @param sectionId the section_id to set
     */
    public void setSection_id(Long sectionId) {
        this.section_id = sectionId;
    }

    /**
     * @param links the links to set
     */
    public void setSelfLinks(LinksObject links) {
        this.selfLinks = links;
    }

    /**
     * @param start the start to set
     */
    public void setStart(String start) {
        this.start = start;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param uploadAttacmentModel the uploadAttacmentModel to set
     */
    public void setUploadAttacmentModel(UploadAttachmentM uploadAttacmentModel) {
        this.uploadAttacmentModel = uploadAttacmentModel;
    }

    /**
     * @param user_id the user_id to set
     */
    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

}
