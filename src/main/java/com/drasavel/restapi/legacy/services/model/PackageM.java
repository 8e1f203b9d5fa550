/*
 * Holds one page of a JSON package listing: the Google HTTP client parser fills these fields from
 * the keys named in each @Key annotation, and GenericJson keeps any other keys.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class PackageM extends com.google.api.client.json.GenericJson {

	@Key("links")
	private LinksObject links;
	
	@Key("total")
	private Integer total;
	
	/**
	 * The field is named _package because package is a Java keyword; the list starts empty rather
	 * than null.
	 */
	@Key("package")
	private ArrayList<PackageObject> _package = new ArrayList<PackageObject>();

	public LinksObject getLinks() {
		return links;
	}

	public Integer getTotal() {
		return total;
	}

	public ArrayList<PackageObject> get_package() {
		return _package;
	}

	public void setLinks(LinksObject links) {
		this.links = links;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * get_package.
	 */
	public void set_package(ArrayList<PackageObject> _package) {
		this._package = _package;
	}

}
