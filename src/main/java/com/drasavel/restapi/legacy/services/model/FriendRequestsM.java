package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;
import k5.BaseModel;

import java.util.ArrayList;

public class FriendRequestsM extends BaseModel {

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
