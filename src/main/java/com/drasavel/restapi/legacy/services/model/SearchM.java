/*
 * Holds a search response split by result kind: users, courses, groups and school each map to a
 * SearchResultObject with its own result list and links, and any kind missing from the JSON stays
 * null.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class SearchM extends com.google.api.client.json.GenericJson {
	@Key("users") private SearchResultObject resultUsers = null;
	@Key("courses") private SearchResultObject resultCourses = null;
	@Key("groups") private SearchResultObject resultGroups = null;
	@Key("school") private SearchResultObject resultSchool = null;
	
	public SearchResultObject getResultCourses() { return this.resultCourses; }
	public SearchResultObject getResultGroups() { return this.resultGroups; }
	public SearchResultObject getResultSchool() { return this.resultSchool; }
	public SearchResultObject getResultUsers() { return this.resultUsers; }
}
