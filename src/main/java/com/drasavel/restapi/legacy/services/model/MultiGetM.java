/*
 * Holds the list of sub-responses under the JSON key response of a batched GET.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class MultiGetM extends com.google.api.client.json.GenericJson {
	@Key("response")
	private ArrayList<MultiGetObject> responses = null;

	public ArrayList<MultiGetObject> getResponses() {
		return responses;
	}

}
