package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.MessagesM;

import java.io.IOException;

/**
 * The signed-in user's private messages: the threads of a message folder ("inbox" or "sent").
 */
public class OOPrivateMessaging extends GenericData {

    private ApiClientService service;

    @Key("message_key")
    private String messageKey = null;

    public OOPrivateMessaging(ApiClientService service) {
        this.service = service;
    }

    public MessagesM list(String messageKey) throws IOException {
        this.messageKey = messageKey;
        HttpResponse httpResponse = service.execute("GET", "messages/{message_key}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), MessagesM.class);
    }
}
