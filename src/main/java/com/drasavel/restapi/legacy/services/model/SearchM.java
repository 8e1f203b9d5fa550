package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

public class SearchM extends k5.b_2 {
	@l_2("users") private SearchResultObject resultUsers = null;
	@l_2("courses") private SearchResultObject resultCourses = null;
	@l_2("groups") private SearchResultObject resultGroups = null;
	@l_2("school") private SearchResultObject resultSchool = null;
	
	public SearchResultObject getResultCourses() { return this.resultCourses; }
	public SearchResultObject getResultGroups() { return this.resultGroups; }
	public SearchResultObject getResultSchool() { return this.resultSchool; }
	public SearchResultObject getResultUsers() { return this.resultUsers; }
}
