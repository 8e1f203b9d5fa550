package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.http.k_2;
import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class UpdatesM extends k5.b_2 {	
	@l_2(value = "update")
	private ArrayList<UpdateObject> updateList;
	
	@l_2(value = "links")
	private LinksObject links;
	
	private k_2 responseHeaders;
	
    public LinksObject getLinks() {
    	return links;
    }
    
    public k_2 getResponseHeaders() {
    	return responseHeaders;
    }
    
    public ArrayList<UpdateObject> getUpdateList() {
    	return updateList;
    }
    
    public void setResponseHeaders(k_2 responseHeaders) {
    	this.responseHeaders = responseHeaders;
    }
    
    public void setUpdateList(ArrayList<UpdateObject> list) {
    	this.updateList = list;
    }
}
