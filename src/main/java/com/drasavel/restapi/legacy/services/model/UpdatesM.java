/*
 * Wraps a page of updates parsed from the update key together with the links object, and keeps the
 * HTTP response headers in a plain field.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

import java.util.ArrayList;

public class UpdatesM extends com.google.api.client.json.GenericJson {	
	@Key(value = "update")
	private ArrayList<UpdateObject> updateList;
	
	@Key(value = "links")
	private LinksObject links;
	
	private HttpHeaders responseHeaders;
	
    public LinksObject getLinks() {
    	return links;
    }
    
    public HttpHeaders getResponseHeaders() {
    	return responseHeaders;
    }
    
    public ArrayList<UpdateObject> getUpdateList() {
    	return updateList;
    }
    
    public void setResponseHeaders(HttpHeaders responseHeaders) {
    	this.responseHeaders = responseHeaders;
    }
    
    public void setUpdateList(ArrayList<UpdateObject> list) {
    	this.updateList = list;
    }
}
