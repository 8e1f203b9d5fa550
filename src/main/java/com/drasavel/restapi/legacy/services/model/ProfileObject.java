package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class ProfileObject extends k5.b_2 {
	@l_2("birthday") private String birthday = null;
	@l_2("bio") private String bio = null;
	@l_2("phone") private String phone = null;
	@l_2("website") private String website = null;
	@l_2("address") private String address = null;
	@l_2("subjects_taught") private String subjectsTaught = null;
	@l_2("position") private String position = null;
	@l_2("grades_taught") private String gradesTaught = null;
	@l_2("activities") private String activities = null;
	@l_2("interests") private String interests = null;
	@l_2("department") private String department = null;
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
