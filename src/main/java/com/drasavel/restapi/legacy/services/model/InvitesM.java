package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.http.HeaderMap;
import com.google.api.client.util.Key;

import java.util.ArrayList;

public class InvitesM extends k5.JsonModel {

	@Key("invite")
	private ArrayList<InviteObject> invite = null;
	private HeaderMap responseHeaders;

	public ArrayList<InviteObject> getInvites() {
		return invite;
	}

	public HeaderMap getResponseHeaders() {
		return responseHeaders;
	}

	public void setInvite(ArrayList<InviteObject> invite) {
		this.invite = invite;
	}

	public void setResponseHeaders(HeaderMap responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

}
