package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

/**
 * One grading category, scale or period. Which fields are filled depends on which list it came
 * from.
 */
public class GradingObject extends GenericJson {

	@Key("id")
	private Long id = null;

	@Key("title")
	private String title = null;

	@Key("delta")
	private Integer delta = null;

	@Key("weight")
	private Integer weight = null;

	@Key("type")
	private Integer type = null;

	@Key("auto_averaging")
	private Integer autoAveraging = null;

	@Key("hide_numeric")
	private Integer hideNumeric = null;

	@Key("scale")
	private GradingScaleObject scale = null;

	@Key("has_children")
	private Integer hasChildren = null;

	@Key("parent")
	private Integer parent = null;
	

	/**
	 * @return the autoAveraging
	 */
	public Integer getAutoAveraging()
	{
		return autoAveraging;
	}

	/**
	 * @return the delta
	 */
	public Integer getDelta()
	{
		return delta;
	}

	/**
	 * @return the hideNumeric
	 */
	public Boolean getHideNumeric()
	{
		// Only exactly 1 reads as true. Null, 0 or 2 all give false.
		if (hideNumeric != null && hideNumeric == 1)
		{
			return true;
		}
		return false;
	}

	/**
	 * @return the id
	 */
	public Long getId()
	{
		return id;
	}

	/**
	 * @return the parent
	 */
	public Integer getParent()
	{
		return parent;
	}

	/**
	 * @return the scale
	 */
	public GradingScaleObject getScale()
	{
		return scale;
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
	public Integer getType()
	{
		return type;
	}

	/**
	 * @return the weight
	 */
	public Integer getWeight()
	{
		return weight;
	}

	/**
	 * @return the hasChildren
	 */
	public boolean hasChildren()
	{
		// Unlike getHideNumeric, any non-null, non-zero value counts, so 2 gives true here.
		if (hasChildren == null || hasChildren == 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

}
