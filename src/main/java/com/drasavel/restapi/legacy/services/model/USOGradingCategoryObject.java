package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class USOGradingCategoryObject extends k5.b_2 {
	@l_2("category_id") private Long category_id = null;
	@l_2("grade") private Double grade = null;
	@l_2("id") private Long id = null;
	@l_2("title") private String title = null;
	public Long getCategory_id() { return this.category_id; }
	public Double getGrade() { return this.grade; }
	public Long getId() { return this.id; }
	public String getTitle() { return this.title; }
}
