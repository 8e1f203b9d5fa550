/*
 * Holds the list of threads under the JSON key message, read through getMessages.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class MessagesM extends com.google.api.client.json.GenericJson {
	@Key("message")
	private ArrayList<MessageObject> messages;

    public ArrayList<MessageObject> getMessages() {
        return messages;
    }
}
