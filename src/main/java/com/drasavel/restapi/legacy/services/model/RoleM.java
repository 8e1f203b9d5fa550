/*
 * Wraps the role array of a JSON response as a list of RoleObject entries; the list is null when
 * the key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class RoleM extends com.google.api.client.json.GenericJson {
	@Key("role") private ArrayList<RoleObject> roles = null;
	public ArrayList<RoleObject> getRoles() { return this.roles; }
}
