package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class RoleM extends k5.b_2 {
	@l_2("role") private ArrayList<RoleObject> roles = null;
	public ArrayList<RoleObject> getRoles() { return this.roles; }
}
