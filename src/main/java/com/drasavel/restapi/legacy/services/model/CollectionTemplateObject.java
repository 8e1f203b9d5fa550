/*
 * Holds a template's body, document type and maximum points, each bound by @Key to a snake_case
 * JSON key that differs from its field name, so the parser fills it and the setters prepare it for
 * sending.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

/**
 * This object represents a template at a low level.
 */
public class CollectionTemplateObject extends GenericJson {

	@Key("body")
	private String templateBody;
	@Key("document_type")
	private String templateDocumentType;
	/**
	 * Boxed Integer, so null means max_points was absent rather than zero points.
	 */
	@Key("max_points")
	private Integer templateMaxPoints;

	public String getTemplateBody() {
		return templateBody;
	}

	public String getTemplateDocumentType() {
		return templateDocumentType;
	}

	public Integer getTemplateMaxPoints() {
		return templateMaxPoints;
	}

	public void setTemplateBody(String templateBody) {
		this.templateBody = templateBody;
	}

	public void setTemplateDocumentType(String templateDocumentType) {
		this.templateDocumentType = templateDocumentType;
	}

	public void setTemplateMaxPoints(Integer templateMaxPoints) {
		this.templateMaxPoints = templateMaxPoints;
	}

}
