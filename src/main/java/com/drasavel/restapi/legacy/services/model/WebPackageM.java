/*
 * Holds a page of web packages parsed from the web key, along with links and a total count. Each
 * part has a getter and a setter, so a caller can also assemble an instance directly.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class WebPackageM extends com.google.api.client.json.GenericJson {

	@Key(value = "web")
	private ArrayList<WebPackageObject> packageList;
	
	@Key(value = "links")
	private LinksObject links;
	
	@Key(value = "total")
	private Integer total;

	public WebPackageM() {

	}
	
	public LinksObject getLinks() {
		return links;
	}

	public ArrayList<WebPackageObject> getPackageList() {
		return packageList;
	}

	public Integer getTotal() {
		return total;
	}

	public void setLinks(LinksObject links) {
		this.links = links;
	}

	public void setPackageList(ArrayList<WebPackageObject> packageList) {
		this.packageList = packageList;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
