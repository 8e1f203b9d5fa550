/*
 * Describes one grading rubric parsed from JSON: its id, title, total points, realm and the list
 * of RubricCriteriaObject criteria. Only getters are exposed, and each field stays null when the
 * JSON omits its key.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

import java.util.ArrayList;

public class GradingRubricModel extends GenericJson {

	@Key("id")
	private Long id = null;

	/**
	 * created is parsed as a Long number, not as a date string, so callers convert it themselves.
	 */
	@Key("created")
	private Long created = null;

	@Key("title")
	private String title = null;

	/**
	 * Held as a Double, so fractional totals such as 12.5 keep their fraction.
	 */
	@Key("total_points")
	private Double total_points = null;

	@Key("realm")
	private String realm = null;

	@Key("realm_id")
	private Long realm_id = null;

	@Key("criteria")
	private ArrayList<RubricCriteriaObject> criteriaList = null;

	/**
	 * @return the created
	 */
	public Long getCreated()
	{
		return created;
	}

	/**
	 * @return the criteriaList
	 */
	public ArrayList<RubricCriteriaObject> getCriteriaList()
	{
		return criteriaList;
	}

	/**
	 * @return the id
	 */
	public Long getId()
	{
		return id;
	}

	/**
	 * @return the realm
	 */
	public String getRealm()
	{
		return realm;
	}

	/**
	 * @return the realm_id
	 */
	public Long getRealm_id()
	{
		return realm_id;
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @return the total_points
	 */
	public Double getTotal_points()
	{
		return total_points;
	}

}
