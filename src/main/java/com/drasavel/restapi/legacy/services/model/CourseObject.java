package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 *
 * This object describes a course in the Drasavel system. Access is given to
 * the course ID, title of the course, course code, department, description,
 * the number of credits associated with the course, and the self-links object.
 * <p>
 * This object is used in the {@link CourseM}.
 *
 * @see CourseM
 * @see LinksObject
 *
 */
public class CourseObject extends GenericJson {

	@Key("id")
	private String courseId = null;
	@Key("title")
	private String courseTitle = null;
	@Key("course_code")
	private String courseCode = null;
	@Key
	private String department = null;
	@Key
	private String description = null;
	/**
	 * A String, so a value such as "3" must be parsed before any arithmetic.
	 */
	@Key
	private String credits = null;
	/**
	 * Bound to the key links; the Java name differs.
	 */
	@Key("links")
	private LinksObject selfLinks = null;

	public String getCourseCode() {
		return courseCode;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseTitle() {
		// The title is HTML-unescaped on read but stored raw, so setting "A &amp; B" reads back as
		// "A & B"; a null title stays null.
		return StringEscapeUtils.unescapeHtml4(courseTitle);
	}

	public String getCredits() {
		return credits;
	}

	public String getDepartment() {
		return department;
	}

	public String getDescription() {
		// Unescaped the same way as the title; the other string getters return the raw value.
		return StringEscapeUtils.unescapeHtml4(description);
	}

	public LinksObject getSelfLinks() {
		return selfLinks;
	}

	/**
	 * This method sets the course code for a course.
	 *
	 * @param courseCode
	 *            the course code.
	 */
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * This method sets the title of the course.
	 *
	 * @param courseTitle
	 *            the course title.
	 */
	public void setCourseTitle(String courseTitle) {
		// Stored as given with no escaping; only the getter changes the text.
		this.courseTitle = courseTitle;
	}

	/**
	 * This method sets the number of credits for a course.
	 *
	 * @param credits
	 *            the number of credits.
	 */
	public void setCredits(String credits) {
		this.credits = credits;
	}

	/**
	 * This method sets the department for a course.
	 *
	 * @param department
	 *            the department.
	 */
	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * This method sets the description for a course.
	 *
	 * @param description
	 *            the description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public void setSelfLinks(LinksObject selfLinks) {
		this.selfLinks = selfLinks;
	}

}
