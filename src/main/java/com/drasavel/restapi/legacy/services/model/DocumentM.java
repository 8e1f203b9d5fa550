/*
 * Holds DocumentObject entries read from the document key, with links and a total kept as a String
 * that callers must convert before numeric use.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class DocumentM extends GenericJson {

	@Key
	private String total = null;
	@Key
	private LinksObject links = null;
	@Key("document")
	private ArrayList<DocumentObject> documents;
	
	public ArrayList<DocumentObject> getDocuments() {
		return documents;
	}
	public LinksObject getLinks() {
		return links;
	}
	public String getTotal() {
		return total;
	}
	
	
}
