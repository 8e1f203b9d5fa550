package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class USOGradesM extends k5.b_2 {
	@l_2("section") private ArrayList< USOSectionObject > sections = null;
	@l_2("links") private LinksObject links = null;
	public LinksObject getLinks() { return this.links; }
	public ArrayList< USOSectionObject > getSections() { return this.sections; }
}
