package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

/**
 * This is a top-level object that is used to represent an array of
 * {@link CollectionResourceObject} within a {@link CollectionObject}. It also
 * includes a {@link LinksObject} to access subsequent pages of data from the
 * API.
 */
public class CollectionResourcesM extends GenericJson {

	/**
	 * Has no setter, so it is only filled when a response is parsed.
	 */
	@Key
	private CollectionObject parent = null;
	/**
	 * Null when the response has no total; check it before unboxing.
	 */
	@Key
	private Integer total = null;
	/**
	 * Bound to the JSON key resources, so renaming this field leaves the wire format unchanged.
	 */
	@Key("resources")
	private ArrayList<CollectionResourceObject> resourceList;
	@Key
	private LinksObject links = null;

	public LinksObject getLinks() {
		return links;
	}

	public CollectionObject getParent() {
		return parent;
	}

	public ArrayList<CollectionResourceObject> getResourceList() {
		return resourceList;
	}

	public Integer getTotal() {
		return total;
	}

	public void setLinks(LinksObject links) {
		this.links = links;
	}

	public void setResourceList(ArrayList<CollectionResourceObject> resourceList) {
		this.resourceList = resourceList;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
