/*
 * Collects the sub-responses of a batched OPTIONS call under the JSON key response.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class MultiOptionsM extends com.google.api.client.json.GenericJson {
	@Key("response")
	private ArrayList<MultioptionsObject> responses = null;

	/**
	 * Creates the list on first use, so a response added first is never lost to a null list.
	 */
	public void addResponse(MultioptionsObject response) {
		if (responses == null) {
			responses = new ArrayList<MultioptionsObject>();
		}
		responses.add(response);
	}

	public ArrayList<MultioptionsObject> getResponses() {
		return responses;
	}

}
