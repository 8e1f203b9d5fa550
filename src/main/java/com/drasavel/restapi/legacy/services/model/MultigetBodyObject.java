/*
 * Lists the keys a multi-get body may hold. Each key is bound to a typed model or left as an
 * untyped Object.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class MultigetBodyObject extends com.google.api.client.json.GenericJson {

	/**
	 * Key groups binds to the single GroupObject field group, while key group binds to the untyped
	 * field groups.
	 */
	@Key("groups")
	private GroupObject group = null;

	@Key("group")
	private Object groups = null;

	@Key("courses")
	private CourseObject courses = null;

	@Key("user")
	private Object user = null;

	@Key("topic")
	private Object topic = null;

	@Key("event")
	private Object event = null;

	@Key("section")
	private Object section = null;

	@Key("usersection")
	private Object usersection = null;

	@Key("coursesection")
	private Object coursesection = null;

	@Key("discussion")
	private Object discussion = null;

	@Key("assignments")
	private Object assignments = null;

	/**
	 * update is the only key here taken as a list.
	 */
	@Key("update")
	private ArrayList<UpdateObject> updates = null;

}
