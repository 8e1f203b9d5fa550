/*
 * Holds one grading category's grade from JSON: category_id and id are separate Long keys,
 * alongside the category title and its grade as a Double.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class USOGradingCategoryObject extends com.google.api.client.json.GenericJson {
	@Key("category_id") private Long category_id = null;
	@Key("grade") private Double grade = null;
	@Key("id") private Long id = null;
	@Key("title") private String title = null;
	public Long getCategory_id() { return this.category_id; }
	public Double getGrade() { return this.grade; }
	public Long getId() { return this.id; }
	public String getTitle() { return this.title; }
}
