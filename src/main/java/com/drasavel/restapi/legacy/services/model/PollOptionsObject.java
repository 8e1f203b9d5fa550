/*
 * Holds one poll option parsed from JSON: a numeric id, its title, a vote count and whether it is
 * selected; any key missing from the JSON stays null.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class PollOptionsObject extends com.google.api.client.json.GenericJson {
	@Key("id") private Long pollOptionID = null;
	@Key("title") private String title = null;
	@Key("count") private Integer count = null;
	@Key("selected") private Boolean selected = null;
	public Integer getCount() { return this.count; }
	public Long getPollOptionID() { return this.pollOptionID; }
	public Boolean getSelected() { return this.selected; }
	public String getTitle() { return this.title; }
}
