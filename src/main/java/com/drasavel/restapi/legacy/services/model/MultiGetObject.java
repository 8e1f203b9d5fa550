/*
 * Holds one sub-response of a batched GET: headers, location, status code and body.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class MultiGetObject extends com.google.api.client.json.GenericJson {

	@Key("headers")
	private Object headers = null;

	@Key("location")
	private String location = null;
	@Key("response_code")
	private Integer response_code = null;
	/**
	 * The body is a bare GenericJson, so all its keys stay unknown keys, in the form
	 * GroupObject.parseMultiGetObject reads.
	 */
	@Key("body")
	private com.google.api.client.json.GenericJson body = null;

	public com.google.api.client.json.GenericJson getBody() {
		return body;
	}

	public Object getHeaders() {
		return headers;
	}

	public String getLocation() {
		return location;
	}

	public Integer getResponse_code() {
		return response_code;
	}
}
