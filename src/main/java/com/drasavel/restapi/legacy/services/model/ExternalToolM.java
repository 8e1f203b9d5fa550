/*
 * Holds the list of ExternalToolObject entries read from or written to the JSON key
 * "external_tool" through GenericJson's @Key field mapping.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

import java.util.ArrayList;

public class ExternalToolM extends GenericJson {
	
	@Key("external_tool")
	private ArrayList<ExternalToolObject> toolList;

	/**
	 * @return the toolList
	 */
	public ArrayList<ExternalToolObject> getToolList()
	{
		// Returns null when the parsed JSON had no "external_tool" key.
		return toolList;
	}

	/**
	 * @param toolList the toolList to set
	 */
	public void setToolList(ArrayList<ExternalToolObject> toolList)
	{
		this.toolList = toolList;
	}
	

}
