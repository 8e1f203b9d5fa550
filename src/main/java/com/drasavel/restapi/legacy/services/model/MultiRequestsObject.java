/*
 * Carries the request strings of a batched call under the JSON key request.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.List;

public class MultiRequestsObject extends com.google.api.client.json.GenericJson {
	@Key("request")
	private List<String> requests = null;

	public void setRequests(List<String> requests) {
		this.requests = requests;
	}
}
