/*
 * Wraps the friend requests found under the JSON key "request" and carries the HTTP response
 * headers next to them.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

import java.util.ArrayList;

public class FriendRequestsM extends GenericJson {

	@Key("request")
	private ArrayList<FriendRequestObject> requests = null;
	
	private HttpHeaders responseHeaders;


	public ArrayList<FriendRequestObject> getFrndRequests()
	{
		return requests;
	}
	
	public HttpHeaders getResponseHeaders() {
		return responseHeaders;
	}

	public void setRequests(ArrayList<FriendRequestObject> requests){
       this.requests = requests;
	}
	public void setResponseHeaders(HttpHeaders responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

}
