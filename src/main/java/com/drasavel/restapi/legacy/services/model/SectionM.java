/*
 * Holds a list of sections parsed from JSON together with their links; total is kept as a string,
 * not a number, so callers must parse it to get a count.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class SectionM extends com.google.api.client.json.GenericJson {
	
	@Key("section") 
	private ArrayList< SectionObject > sections = null;
	
	@Key("total") 
	private String total = null;
	
	@Key("links") 
	private LinksObject links = null;
	
	public LinksObject getLinks() { return this.links; }
	
	public ArrayList< SectionObject > getSections() { return this.sections; }
	
	public String getTotal() { return this.total; }
	
}
