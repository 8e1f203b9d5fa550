package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class PollOptionsObject extends k5.b_2 {
	@l_2("id") private Long pollOptionID = null;
	@l_2("title") private String title = null;
	@l_2("count") private Integer count = null;
	@l_2("selected") private Boolean selected = null;
	public Integer getCount() { return this.count; }
	public Long getPollOptionID() { return this.pollOptionID; }
	public Boolean getSelected() { return this.selected; }
	public String getTitle() { return this.title; }
}
