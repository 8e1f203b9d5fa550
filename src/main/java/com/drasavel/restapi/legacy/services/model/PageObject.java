/*
 * Holds one page record bound by @Key: links, id, title, flags, creation time, body text and
 * attachments. All fields are read-only through getters.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class PageObject extends com.google.api.client.json.GenericJson {
	@Key("links")
	private LinksObject links;
	
	/**
	 * The JSON key id fills pageID as a Long.
	 */
	@Key("id")
	private Long pageID;
	
	@Key("title")
	private String title;
	
	@Key("available")
	private Integer available;
	
	/**
	 * parent is an Integer, while the page's own id is a Long.
	 */
	@Key("parent")
	private Integer parent;
	
	@Key("inline")
	private Integer inline;
	
	/**
	 * created is a Long, while the flags beside it are Integers.
	 */
	@Key("created")
	private Long created;
	
	@Key("published")
	private Integer published;
	
	@Key("completed")
	private Integer completed;
	
	@Key("body")
	private String body;
	
	/**
	 * Attachments bind to AttachmentM under the key attachments, as in MessageObject.
	 */
	@Key("attachments")
	private AttachmentM attachmentModel = null;
	
	public AttachmentM getAttachments() {
		return attachmentModel;
	}
	public Integer getAvailable() {
		return available;
	}
	public String getBody() {
		return body;
	}
	public Integer getCompleted() {
		return completed;
	}
	public Long getCreated() {
		return created;
	}
	public Integer getInline() {
		return inline;
	}
	public LinksObject getLinks() {
		return links;
	}
	public Long getPageID() {
		return pageID;
	}
	public Integer getParent() {
		return parent;
	}
	public Integer getPublished() {
		return published;
	}
	public String getTitle() {
		return title;
	}
}
