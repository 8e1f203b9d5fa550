/*
 * Wraps a list of invites read from the JSON key invite, plus the HTTP headers of the response
 * that carried them.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

import java.util.ArrayList;

public class InvitesM extends com.google.api.client.json.GenericJson {

	@Key("invite")
	private ArrayList<InviteObject> invite = null;
	private HttpHeaders responseHeaders;

	public ArrayList<InviteObject> getInvites() {
		return invite;
	}

	public HttpHeaders getResponseHeaders() {
		return responseHeaders;
	}

	public void setInvite(ArrayList<InviteObject> invite) {
		this.invite = invite;
	}

	public void setResponseHeaders(HttpHeaders responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

}
