/*
 * Wraps the options array of a poll JSON body as a list of PollOptionsObject, exposed through
 * getPollList.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class PollinUpdateM extends com.google.api.client.json.GenericJson {
	@Key("options") private ArrayList<PollOptionsObject> pollOptionsList;
	public ArrayList<PollOptionsObject> getPollList() { return this.pollOptionsList; }
}
