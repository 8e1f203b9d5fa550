/*
 * Represents one friend request parsed from JSON, with a getter and a setter for each field. The
 * two id fields are exchanged as quoted strings in JSON but held as Long values here.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;

public class FriendRequestObject extends GenericJson {


	@Key("id")
	@JsonString
	private Long id = null;

	@Key("requester_id")
	@JsonString
	private Long requester_id = null;

	@Key("created")
	private String created = null;

	@Key("requester_name")
	private String requester_name = null;

	@Key("picture_url")
	private String picture_url = null;

	@Key("school_name")
	private String school_name = null;
	
	/**
	 * Unlike id and requester_id, school_id stays a plain String with no numeric conversion.
	 */
	@Key("school_id")
	private String school_id = null;

	public String getCreated()
	{
		return created;
	}

	/**
	 * Auto-unboxes the Long field, so a request parsed without an id throws NullPointerException
	 * here; getRequester_id behaves the same way.
	 */
	public long getId()
	{
		return id;
	}

	public String getPicture_url()
	{
		return picture_url;
	}

	public long getRequester_id()
	{
		return requester_id;
	}

	public String getRequester_name()
	{
		return requester_name;
	}

	public String getSchool_id()
	{
		return school_id;
	}

	public String getSchool_name()
	{
		return school_name;
	}

	public void setCreated(String created)
	{
		this.created = created;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setPicture_url(String picture_url)
	{
		this.picture_url = picture_url;
	}

	public void setRequester_id(long requester_id)
	{
		this.requester_id = requester_id;
	}

	public void setRequester_name(String requester_name)
	{
		this.requester_name = requester_name;
	}

	public void setSchool_id(String school_id)
	{
		this.school_id = school_id;
	}

	public void setSchool_name(String school_name)
	{
		this.school_name = school_name;
	}
	
}
