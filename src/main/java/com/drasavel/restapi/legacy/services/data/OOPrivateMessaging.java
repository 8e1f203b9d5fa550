package com.drasavel.restapi.legacy.services.data;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.MessagesM;

import com.drasavel.restapi.legacy.services.model.MessagePostObject;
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

    /**
     * GET messages/{message_key}: the threads of one folder, such as "inbox".
     */
    public MessagesM list(String messageKey) throws IOException {
        this.messageKey = messageKey;
        HttpResponse httpResponse = service.execute("GET", "messages/{message_key}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), MessagesM.class);
    }

    @Key("message_id")
    private Long messageId = null;

    @Key("with_attachments")
    private String fetchAttachments = null;

    @Key("keep_unread")
    private String keepUnread = null;

    /** POST messages (a new thread to its recipient_ids), or POST messages/{message_id} (a reply in that thread). */
    public MessagesM create(MessagePostObject message, Long messageId) throws IOException {
        // Clears a folder left by list or view, so it does not go out with the post.
        this.messageKey = null;
        this.messageId = messageId;
        // A null messageId picks the path without an id, which starts a new thread.
        HttpResponse httpResponse = service.execute("POST", messageId == null ? "messages" : "messages/{message_id}", this, message);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), MessagesM.class);
    }

    /** GET messages/{message_key}/{message_id}: the messages of one thread of the folder. */
    public MessagesM view(String messageKey, Long messageId) throws IOException {
        this.messageKey = messageKey;
        this.messageId = messageId;
        HttpResponse httpResponse = service.execute("GET", "messages/{message_key}/{message_id}", this);
        return service.jsonParser.parseAndClose(httpResponse.getContent(), httpResponse.getContentCharset(), MessagesM.class);
    }

    /** DELETE messages/{message_key}/{message_id}. */
    public boolean delete(String messageKey, Long messageId) throws IOException {
        this.messageKey = messageKey;
        this.messageId = messageId;
        return service.execute("DELETE", "messages/{message_key}/{message_id}", this).isSuccessStatusCode();
    }

    /** PUT messages/inbox/{message_id}/read: marks the thread as read for the signed-in user. */
    public boolean markMessageAsRead(Long messageId) throws IOException {
        // Read marks always go through the inbox folder, and any folder set by an earlier call is
        // overwritten.
        this.messageKey = "inbox";
        this.messageId = messageId;
        // The PUT is sent with an empty JSON object as its body.
        return service.execute("PUT", "messages/{message_key}/{message_id}/read", this, new GenericData()).isSuccessStatusCode();
    }

    /** The next view also brings the messages' attachments. */
    public void setWithAttachments() {
        // Never cleared here, so once set, every later view of this object asks for attachments.
        this.fetchAttachments = "TRUE";
    }

    /** The next view leaves the thread unread (it is marked read apart). */
    public void setKeepUnread(boolean keepUnread) {
        // false stores null, so the field holds no value instead of a "FALSE" string.
        this.keepUnread = keepUnread ? "TRUE" : null;
    }
}
