package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

/**
 * This class represents a single enrollment returned by the Drasavel API. The
 * enrollments object contains the relevant pieces of user data and self-links.
 *
 * @see EnrollmentsM
 * @see LinksObject
 *
 */
public class EnrollmentsObject extends GenericJson {

	/**
	 * getStatus maps each code by name, not by ordinal, so reordering these constants does not
	 * change which code maps to which status.
	 */
	public static enum ENROLLMENT_STATUS {
		ACTIVE, EXPIRED, INVITE_PENDING, PENDING
	}

	@Key("id")
	private String id = null;
	@Key
	private String uid = null;
	@Key
	private String school_uid = null;
	@Key
	private String name_title = null;
	@Key
	private String name_title_show = null;
	@Key
	private String name_first = null;
	@Key
	private String name_first_preferred = null;
	@Key
	private String name_middle = null;
	@Key
	private String name_middle_show = null;
	@Key
	private String name_last = null;
	@Key
	private Integer admin = null;
	/**
	 * Stored as the raw code string; only getStatus turns it into an enum.
	 */
	@Key
	private String status = null;
	@Key
	private LinksObject links = null;

	public Integer getAdmin() {
		return admin;
	}

	public String getId() {
		return id;
	}

	public LinksObject getLinks() {
		return links;
	}

	public String getName_first() {
		return name_first;
	}

	public String getName_first_preferred() {
		return name_first_preferred;
	}

	public String getName_last() {
		return name_last;
	}

	public String getName_middle() {
		return name_middle;
	}

	public String getName_middle_show() {
		return name_middle_show;
	}

	public String getName_title() {
		return name_title;
	}

	public String getName_title_show() {
		return name_title_show;
	}

	public String getSchool_uid() {
		return school_uid;
	}

	/**
	 * This method returns the status of the enrollment. The status will state if
	 * this user is enrolled, pending, expired, etc.
	 *
	 * @see ENROLLMENT_STATUS
	 * @return the status of the enrollment, or null if it is unknown.
	 */
	public ENROLLMENT_STATUS getStatus() {
		// Compares strings exactly, so "1" to "4" map to ACTIVE, EXPIRED, INVITE_PENDING and
		// PENDING, and anything else, including null, "01" or " 1", gives null.
		if ("1".equals(status)) {
			return ENROLLMENT_STATUS.ACTIVE;
		} else if ("2".equals(status)) {
			return ENROLLMENT_STATUS.EXPIRED;
		} else if ("3".equals(status)) {
			return ENROLLMENT_STATUS.INVITE_PENDING;
		} else if ("4".equals(status)) {
			return ENROLLMENT_STATUS.PENDING;
		}
		// An unknown code does not throw, so callers must handle null here.
		return null;
	}

	/**
	 * This method returns the uid of the given enrollment.
	 *
	 * @return the uid of the user being enrolled.
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * This method sets the user admin status in the enrollment this object
	 * represents.
	 *
	 * @param admin
	 *            the admin status to assign to the given user in the
	 *            enrollment.
	 */
	public void setAdmin(Integer admin) {
		this.admin = admin;
	}

	/**
	 * This method sets the user's status code in a course, as mapped by
	 * {@link #getStatus()}.
	 *
	 * @param status
	 *            the status code of a user in a course.
	 */
	public void setStatus(String status) {
		// Takes the raw code, not the enum; only "1" to "4" make getStatus return a value.
		this.status = status;
	}

	/**
	 * This method sets the uid being enrolled in this enrollment.
	 *
	 * @param uid
	 *            the uid of the user being enrolled.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

}
