package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import java.util.ArrayList;

public class PollinUpdateM extends k5.b_2 {
	@l_2("options") private ArrayList<PollOptionsObject> pollOptionsList;
	public ArrayList<PollOptionsObject> getPollList() { return this.pollOptionsList; }
}
