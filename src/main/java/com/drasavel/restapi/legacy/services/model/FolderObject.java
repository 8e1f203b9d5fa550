/*
 * Maps one folder item from JSON onto typed fields through @Key names, so it can be parsed on its
 * own or as an element of a list. Only getters are exposed, so values come from JSON parsing
 * rather than from setters in this class.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

public class FolderObject extends GenericJson {
	
	/**
	 * Package-private, and the type field below stays a raw String, so parsed type values are
	 * never checked against this enum.
	 */
	enum FOLDER_TYPE {
		FOLDER, ASSIGNMENT, ASSESSMENT, DISCUSSION, DOCUMENT, PAGE, MEDIA_ALBUM
	}

	/**
	 * Color names that the color field may carry; the default that getColor gives matches
	 * COLOR_BLUE.
	 */
	public static final String COLOR_BLACK = "black";
	public static final String COLOR_BLUE = "blue";
	public static final String COLOR_GRAY = "gray";
	public static final String COLOR_GREEN = "green";
	public static final String COLOR_ORANGE = "orange";
	public static final String COLOR_PINK = "pink";
	public static final String COLOR_PURPLE = "purple";
	public static final String COLOR_RED = "red";
	public static final String COLOR_YELLOW = "yellow";

	@Key("id")
	private Long folderId = null;

	@Key("title")
	private String title = null;

	@Key("body")
	private String descriptionBody = null;

	@Key("completion_status")
	private String completionStatus = null;

	@Key("available")
	private Integer available = 0;

	/**
	 * Field initializers run in declaration order, so completed copies available's 0, status
	 * copies completed, and hasRules copies status. All four start at 0 until parsed JSON
	 * overwrites them.
	 */
	@Key("completed")
	private Integer completed = available;

	@Key("status")
	private Integer status = completed;

	@Key("has_rules")
	private Integer hasRules = status;

	@Key("type")
	private String type = null;

	@Key("document_type")
	private String document_type = null;

	@Key("publish_start")
	private String publish_start = null;

	@Key("publish_end")
	private String publish_end = null;

	@Key("location")
	private String location = null;

	@Key("color")
	private String color = null;

	/**
	 * @return the available
	 */
	public Integer getAvailable()
	{
		return available;
	}

	/**
	 * @return the color
	 */
	public String getColor()
	{
		// A missing color key leaves the field null, so callers get "blue", the same text as
		// COLOR_BLUE, and this getter never returns null.
		if(color == null){
			return "blue";
		}else{
			return color;
		}
	}

	/**
	 * @return the completed
	 */
	public Integer getCompleted()
	{
		return completed;
	}

	/**
	 * @return the completionStatus
	 */
	public String getCompletionStatus()
	{
		return completionStatus;
	}

	/**
	 * @return the descriptionBody
	 */
	public String getDescriptionBody()
	{
		return descriptionBody;
	}

	/**
	 * @return the document_type
	 */
	public String getDocument_type()
	{
		return document_type;
	}

	/**
	 * @return the folderId
	 */
	public Long getFolderId()
	{
		return folderId;
	}

	/**
	 * @return the hasRules
	 */
	public Integer getHasRules()
	{
		return hasRules;
	}

	/**
	 * @return the location
	 */
	public String getLocation()
	{
		return location;
	}

	/**
	 * @return the publish_end
	 */
	public String getPublish_end()
	{
		return publish_end;
	}

	/**
	 * @return the publish_start
	 */
	public String getPublish_start()
	{
		return publish_start;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus()
	{
		return status;
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}
	
	
	
	

}
