/*
 * Wraps the section array of a grades response as USOSectionObject entries, together with the
 * LinksObject for that response.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class USOGradesM extends com.google.api.client.json.GenericJson {
	@Key("section") private ArrayList< USOSectionObject > sections = null;
	@Key("links") private LinksObject links = null;
	public LinksObject getLinks() { return this.links; }
	public ArrayList< USOSectionObject > getSections() { return this.sections; }
}
