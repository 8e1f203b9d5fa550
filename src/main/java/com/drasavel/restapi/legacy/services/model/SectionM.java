package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class SectionM extends k5.b_2 {
	
	@l_2("section") 
	private ArrayList< SectionObject > sections = null;
	
	@l_2("total") 
	private String total = null;
	
	@l_2("links") 
	private LinksObject links = null;
	
	public LinksObject getLinks() { return this.links; }
	
	public ArrayList< SectionObject > getSections() { return this.sections; }
	
	public String getTotal() { return this.total; }
	
}
