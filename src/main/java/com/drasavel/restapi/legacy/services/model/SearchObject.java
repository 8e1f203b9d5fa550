package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class SearchObject extends k5.b_2 {
	@l_2("uid") private Long uid = null;
	@l_2("name") private String name = null;
	@l_2("picture_url") private String picture_url = null;
	@l_2("school") private String school = null;
	@l_2("school_id") private Long school_id = null;
	@l_2("id") private Long id = null;
	@l_2("course_title") private String course_title = null;
	@l_2("dep_code") private String dep_code = null;
	@l_2("course_code") private String course_code = null;
	@l_2("course_description") private String course_description = null;
	@l_2("group_title") private String group_title = null;
	@l_2("school_title") private String school_title = null;
	@l_2("city") private String city = null;
	@l_2("state") private String state = null;
	@l_2("country") private Integer country = null;
	
	public String getCity() { return this.city; }
	public Integer getCountry() { return this.country; }
	public String getCourse_code() { return this.course_code; }
	public String getCourse_description() { return this.course_description; }
	public String getCourse_title() { return this.course_title; }
	public String getDep_code() { return this.dep_code; }
	public String getGroup_title() { return this.group_title; }
	public Long getId() { return this.id; }
	public String getName() { return this.name; }
	public String getPicture_url() { return this.picture_url; }
	public String getSchool() { return this.school; }
	public Long getSchool_id() { return this.school_id; }
	public String getSchool_title() { return this.school_title; }
	public String getState() { return this.state; }
	public Long getUid() { return this.uid; }
}
