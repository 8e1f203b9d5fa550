/*
 * Holds one search hit in a single flat shape that covers user, course, group and school fields
 * together. Keys absent from a given hit stay null, so which getters return values depends
 * entirely on the JSON of that hit, and callers must not expect every field to be set.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class SearchObject extends com.google.api.client.json.GenericJson {
	/**
	 * uid, school_id and id are separate JSON keys, each bound as a Long.
	 */
	@Key("uid") private Long uid = null;
	@Key("name") private String name = null;
	@Key("picture_url") private String picture_url = null;
	@Key("school") private String school = null;
	@Key("school_id") private Long school_id = null;
	@Key("id") private Long id = null;
	@Key("course_title") private String course_title = null;
	@Key("dep_code") private String dep_code = null;
	@Key("course_code") private String course_code = null;
	@Key("course_description") private String course_description = null;
	@Key("group_title") private String group_title = null;
	@Key("school_title") private String school_title = null;
	@Key("city") private String city = null;
	@Key("state") private String state = null;
	/**
	 * The country is bound as an Integer, while city and state are strings.
	 */
	@Key("country") private Integer country = null;
	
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
