/*
 * Holds a user's profile fields parsed from JSON; all eleven values, birthday included, are kept
 * as raw strings with no parsing or checking, so callers must read their formats themselves.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class ProfileObject extends com.google.api.client.json.GenericJson {
	/**
	 * The birthday stays the string it was received as; nothing here converts it to a date, so an
	 * empty or odd value is passed on unchanged.
	 */
	@Key("birthday") private String birthday = null;
	@Key("bio") private String bio = null;
	@Key("phone") private String phone = null;
	@Key("website") private String website = null;
	@Key("address") private String address = null;
	/**
	 * Subjects taught and grades taught are single strings, not lists, matching the JSON keys
	 * subjects_taught and grades_taught.
	 */
	@Key("subjects_taught") private String subjectsTaught = null;
	@Key("position") private String position = null;
	@Key("grades_taught") private String gradesTaught = null;
	@Key("activities") private String activities = null;
	@Key("interests") private String interests = null;
	@Key("department") private String department = null;
	public String getActivities() { return this.activities; }
	public String getAddress() { return this.address; }
	public String getBio() { return this.bio; }
	public String getBirthday() { return this.birthday; }
	public String getDepartment() { return this.department; }
	public String getGradesTaught() { return this.gradesTaught; }
	public String getInterests() { return this.interests; }
	public String getPhone() { return this.phone; }
	public String getPosition() { return this.position; }
	public String getSubjectsTaught() { return this.subjectsTaught; }
	public String getWebsite() { return this.website; }
}
