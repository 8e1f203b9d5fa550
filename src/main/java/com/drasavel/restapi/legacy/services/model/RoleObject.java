/*
 * Holds one role from JSON: its id kept as a string, its title and a LinksObject with related
 * links.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class RoleObject extends com.google.api.client.json.GenericJson {
	@Key("id") private String id = null;
	@Key("title") private String title = null;
	@Key("links") private LinksObject links = null;
	public String getId() { return this.id; }
	public LinksObject getLinks() { return this.links; }
	public String getTitle() { return this.title; }
}
