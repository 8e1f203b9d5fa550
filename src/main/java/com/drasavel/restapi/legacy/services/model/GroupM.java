package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

import java.util.ArrayList;

/**
 * One page of groups with the reported total and the links object.
 */
public class GroupM extends GenericJson {
	@Key("group")
	private ArrayList<GroupObject> groups = null;
	
	@Key("total")
	private Integer total = null;
	
	@Key("links")
	private LinksObject links = null;

	/**
	 * @param group the group to add
	 */
	public void addGroup(GroupObject group)
	{
		// Creates the list on first add, because the field is null until set or parsed.
		if(this.groups == null)
		{
			this.groups  = new ArrayList<GroupObject>();
		}
		// Adds without checking for duplicates. The total field is not updated.
		this.groups.add(group);
		
	}

	/**
	 * @return the groups
	 */
	public ArrayList<GroupObject> getGroups()
	{
		return groups;
	}

	/**
	 * @return the links
	 */
	public LinksObject getLinks()
	{
		return links;
	}

	/**
	 * @return the total
	 */
	public Integer getTotal()
	{
		return total;
	}

	/**
	 * @param groups the groups to set
	 */
	public void setGroups(ArrayList<GroupObject> groups)
	{
		this.groups = groups;
	}
}
