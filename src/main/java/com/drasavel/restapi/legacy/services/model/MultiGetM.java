package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class MultiGetM extends k5.JsonModel {
	@Key("response")
	private ArrayList<MultiGetObject> responses = null;

	public ArrayList<MultiGetObject> getResponses() {
		return responses;
	}

}
