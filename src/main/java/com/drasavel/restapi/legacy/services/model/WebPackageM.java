package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class WebPackageM extends k5.b_2 {

	@l_2(value = "web")
	private ArrayList<WebPackageObject> packageList;
	
	@l_2(value = "links")
	private LinksObject links;
	
	@l_2(value = "total")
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
