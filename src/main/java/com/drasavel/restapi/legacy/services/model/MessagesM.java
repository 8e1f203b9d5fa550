package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class MessagesM extends k5.JsonModel {
	@Key("message")
	private ArrayList<MessageObject> messages;

    public ArrayList<MessageObject> getMessages() {
        return messages;
    }
}
