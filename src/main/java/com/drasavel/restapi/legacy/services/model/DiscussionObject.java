package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

/**
 * This class represents a single discussion returned by the Drasavel API. A
 * Discussion Object contains data regarding the discussion and the nature of
 * the discussion. This object may be altered for the creation of a discussion
 * and the updating of a discussion.
 * <p>
 * The attachment, grading, and due date data is stored in this object directly
 * if it exists.
 * <p>
 * Top Level Object
 *
 * @see DiscussionM
 * @see AttachmentM
 * @see LinksObject
 *
 */
public class DiscussionObject extends GenericJson {

	/**
	 * In this pattern MM is the month, mm the minutes and HH a 24-hour hour, so 2:05 pm is written
	 * 14:05:00; the text carries no time zone.
	 */
	public static final String API_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * All fields start null, and a field left null is omitted when this object is written as JSON,
	 * so an update sends only what was set.
	 */
	@Key("id")
	private Long discussion_id = null;
	@Key("uid")
	private Long creator_id = null;
	@Key
	private String title = null;
	@Key
	private String body = null;
	@Key
	private Integer weight = null;
	/**
	 * graded, published and isFinal are Integers on the wire, not booleans.
	 */
	@Key
	private Integer graded = null;
	@Key
	private Integer published = null;
	/**
	 * Kept as text; nothing in this class parses it or checks it against API_DATE_PATTERN.
	 */
	@Key
	private String due = null;
	@Key("grade_item_id")
	private Long gradeItemID = null;
	@Key("grading_scale")
	private Integer gradingScale = null;
	@Key("grading_period")
	private Integer gradingPeriod = null;
	@Key("grading_category")
	private Integer gradingCategory = null;
	/**
	 * maxPoints and factor are Float, unlike max_points in CollectionTemplateObject, which is an
	 * Integer.
	 */
	@Key("max_points")
	private Float maxPoints = null;
	@Key
	private Float factor = null;
	@Key("is_final")
	private Integer isFinal = null;
	/**
	 * Read as one AttachmentM under attachments; DiscussionPostObject writes that key as a list,
	 * so the two classes differ there.
	 */
	@Key("attachments")
	private AttachmentM attachmentModel = null;
	/**
	 * Hyphenated key file-attachment; only the setter touches it in this class.
	 */
	@Key("file-attachment")
	private UploadAttachmentM uploadAttacmentModel = null;
	@Key
	private LinksObject links = null;
	/**
	 * topic_id is a String, while the other ids here are Long.
	 */
	@Key("topic_id")
	private String topic_id = null;

	public AttachmentM getAttachments() {
		return attachmentModel;
	}

	public String getBody() {
		return body;
	}

	public Long getCreator_id() {
		return creator_id;
	}

	public Long getDiscussion_id() {
		return discussion_id;
	}

	/**
	 * This method gets the due date of a discussion as a string. The
	 * {@link DiscussionObject#API_DATE_PATTERN} string can be used to parse the
	 * return value. If there is no due date, this field will be null.
	 *
	 * @return the due date as a string.
	 */
	public String getDueDatePublished() {
		return due;
	}

	public Float getFactor() {
		return factor;
	}

	public Long getGradeItemID() {
		return gradeItemID;
	}

	public Integer getGradingCategory() {
		return gradingCategory;
	}

	public Integer getGradingPeriod() {
		return gradingPeriod;
	}

	public Integer getGradingScale() {
		return gradingScale;
	}

	/**
	 * Returns the raw Integer, which is null when the key was absent.
	 */
	public Integer getIfGraded() {
		return graded;
	}

	public Integer getIsFinal() {
		return isFinal;
	}

	public LinksObject getLinks() {
		return links;
	}

	public Float getMaxPoints() {
		return maxPoints;
	}

	public Integer getPublished() {
		return published;
	}

	public String getTitle() {
		return title;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public Integer getWeight() {
		return weight;
	}

	/**
	 * This method sets the body of this discussion.
	 *
	 * @param body
	 *            the body.
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Stores the string as given, so format it with API_DATE_PATTERN first, since no check happens
	 * here.
	 */
	public void setDueDate(String due) {
		this.due = due;
	}

	/**
	 * This method sets the factor of a given discussion.
	 *
	 * @param factor
	 *            the factor.
	 */
	public void setFactor(Float factor) {
		this.factor = factor;
	}

	/**
	 * This method sets the grade item ID for a discussion.
	 *
	 * @param gradeItemID
	 *            the grade item ID.
	 */
	public void setGradeItemID(Long gradeItemID) {
		this.gradeItemID = gradeItemID;
	}

	public void setGraded(Integer graded) {
		this.graded = graded;
	}

	/**
	 * This method sets the grading category for the specified discussion. This
	 * is an ID that identifies a grading category.
	 *
	 * @param gradingCategory
	 *            the grading category.
	 */
	public void setGradingCategory(Integer gradingCategory) {
		this.gradingCategory = gradingCategory;
	}

	/**
	 * This method sets the grading period for the specified discussion. This is
	 * an ID that identifies a grading period.
	 *
	 * @param gradingPeriod
	 *            the grading period.
	 */
	public void setGradingPeriod(Integer gradingPeriod) {
		this.gradingPeriod = gradingPeriod;
	}

	/**
	 * This method sets the grading scale for this discussion.
	 *
	 * @param gradingScale
	 *            the grading scale.
	 */
	public void setGradingScale(Integer gradingScale) {
		this.gradingScale = gradingScale;
	}

	/**
	 * Sets whether the discussion is final.
	 */
	public void setIsFinal(Integer isFinal) {
		this.isFinal = isFinal;
	}

	/**
	 * This method sets the max points for this discussion.
	 *
	 * @param maxPoints
	 *            the max points.
	 */
	public void setMaxPoints(Float maxPoints) {
		this.maxPoints = maxPoints;
	}

	public void setPublished(Integer published) {
		this.published = published;
	}

	/**
	 * This method sets the title for the discussion.
	 *
	 * @param title
	 *            the title of the discussion.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * This method should be set in order to attach files to a new or updated
	 * discussion.
	 *
	 * @param uploadAttacmentModel
	 *            an object representing attachments.
	 */
	public void setUploadAttacmentModel(
			UploadAttachmentM uploadAttacmentModel) {
		this.uploadAttacmentModel = uploadAttacmentModel;
	}
}
