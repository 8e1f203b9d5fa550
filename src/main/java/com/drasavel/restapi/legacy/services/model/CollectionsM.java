package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

/**
 * This class is a top-level object that is used to represent a list of
 * {@link CollectionObject}s, along with resource apps, a count and links.
 */
public class CollectionsM extends GenericJson {

	/**
	 * Read from the singular key collection, not from collectionList.
	 */
	@Key("collection")
	private ArrayList<CollectionObject> collectionList = null;
	@Key
	private Integer count = null;
	@Key
	private LinksObject links = null;
	@Key
	private ArrayList<CollectionObject> resource_apps;

	public ArrayList<CollectionObject> getCollectionList() {
		return collectionList;
	}

	public Integer getCount() {
		return count;
	}

	public LinksObject getLinks() {
		return links;
	}

	public ArrayList<CollectionObject> getResource_apps() {
		return resource_apps;
	}

	public void setCollectionList(ArrayList<CollectionObject> collectionList) {
		this.collectionList = collectionList;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setLinks(LinksObject links) {
		this.links = links;
	}

	public void setResource_apps(ArrayList<CollectionObject> resource_apps) {
		this.resource_apps = resource_apps;
	}
}
