package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

/**
 * This object represents a group of events and describes how they are returned
 * by the Drasavel API. It contains an array of {@link EventObject}s as well as
 * a total of the number of events returned.
 *
 * @see EventObject
 * @see LinksObject
 *
 */
public class EventM extends GenericJson {

	/**
	 * Same text as the constants in DiscussionObject and DiscussionPostObject, but a separate
	 * constant, so editing one does not change the others.
	 */
	public static final String API_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Read from the singular key event.
	 */
	@Key("event")
	private ArrayList<EventObject> events = null;
	@Key
	private Integer total = null;
	@Key
	private LinksObject links = null;

	public ArrayList<EventObject> getEvents() {
		return events;
	}

	public LinksObject getLinks() {
		return links;
	}

	public Integer getTotal() {
		return total;
	}

	public void setEvents(ArrayList<EventObject> events) {
		this.events = events;
	}

	public void setLinks(LinksObject links) {
		this.links = links;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
