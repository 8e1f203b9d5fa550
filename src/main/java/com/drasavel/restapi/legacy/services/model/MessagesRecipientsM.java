/*
 * Holds a page of message recipients with a total count and links. It also keeps the response
 * headers. addRecipients lets a caller merge further pages into one list.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

import java.util.ArrayList;
import java.util.Collection;

public class MessagesRecipientsM extends com.google.api.client.json.GenericJson {
	@Key("recipient")
	private ArrayList<MessagesRecipientObject> recipientList = null;
	@Key("total")
	private Integer total = null;
	@Key("links")
	private LinksObject links = null;
	private HttpHeaders responseHeaders;

	/**
	 * The first call copies the given collection into a new list, and later calls append to it.
	 * Duplicates are kept, total is left unchanged, and a null collection throws
	 * NullPointerException.
	 */
	public void addRecipients(Collection<MessagesRecipientObject> recipients) {
		if (recipientList == null) {
			recipientList = new ArrayList<MessagesRecipientObject>(recipients);
		} else {
			recipientList.addAll(recipients);
		}
	}

	public LinksObject getLinks() {
		return links;
	}

	public ArrayList<MessagesRecipientObject> getRecipientList() {
		return recipientList;
	}

	public HttpHeaders getResponseHeaders() {
		return responseHeaders;
	}

	public Integer getTotal() {
		return total;
	}

	public void setResponseHeaders(HttpHeaders responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

}
