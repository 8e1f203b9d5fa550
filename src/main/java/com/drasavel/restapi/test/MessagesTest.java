/*
 * Exercises the messages endpoints (creating, listing, paging, deleting, marking and replying),
 * each through a blocking first() on the returned observable. Messages are sent by the client
 * built in initClient to TEST_RECIPIENT_ID, and tests that need the recipient's side build a
 * second client with getClient(154271), the same id. areMessagesEqual and theadContainsReply look
 * for a just-created message or reply in a listing, while checkMessages and checkRecipients assert
 * that a page is non-null and non-empty. The paging tests build a fresh PageInterpreter from the
 * latest page on each pass.
 */
package com.drasavel.restapi.test;

import com.drasavel.restapi.model.response.messages.Message;
import com.drasavel.restapi.model.response.messages.MessageRecipient;
import com.drasavel.restapi.model.response.messages.MessageRecipients;
import com.drasavel.restapi.model.response.messages.Messages;
import com.drasavel.restapi.services.DrasavelApi;
import com.drasavel.restapi.util.PageInterpreter;

import java.util.Collections;

import org.d.Asserts;

import retrofit.client.Response;

/**
 * Tests for the messages endpoints.
 */
public class MessagesTest extends BaseTest {

    /**
     * Equals the id given to the second getClient call, so the tests read that client's inbox
     * expecting what was sent to this id.
     */
    private static final long TEST_RECIPIENT_ID = 154271L;
    private static final String TEST_SUBJECT = "test subject";
    private static final String TEST_MESSAGE = "test message";
    private DrasavelApi drasavel;

    @Override
    public void initClient() {
        drasavel = getClient(154256);
    }

    public void testMessageCreation() {
        // Sends to a single recipient; the returned message's body, subject and recipient ids are
        // then compared with what was sent.
        Message result = drasavel.request().messages().createMessage(TEST_SUBJECT, TEST_MESSAGE, Collections.singletonList(TEST_RECIPIENT_ID)).toBlocking().first();
        Asserts.check(result);
        Asserts.check(result.getMessage(), TEST_MESSAGE);
        Asserts.check(result.getSubject(), TEST_SUBJECT);
        Asserts.check(result.getRecipientIds().contains(TEST_RECIPIENT_ID));
        // The recipient's client is built here on demand rather than stored in a field.
        Messages messages = getClient(154271).request().messages().getInboxMessages(false).toBlocking().first();
        Asserts.check(messages);
        boolean testMessageFound = false;
        for (Message msg : messages.getMessageList()) {
            Asserts.check(msg);
            // The loop stops at the first match, so entries after it are not null-checked.
            if (areMessagesEqual(result, msg)) {
                testMessageFound = true;
                break;
            }
        }
        Asserts.check(testMessageFound);

    }

    /**
     * True only when both subject and id are equal; a null subject or id on m1 throws
     * NullPointerException.
     */
    public boolean areMessagesEqual(Message m1, Message m2) {
        return m1.getSubject().equals(m2.getSubject()) && m1.getId().equals(m2.getId());
    }

    public void testSentMessageDeletion() {
        Message message = drasavel.request().messages().createMessage(TEST_SUBJECT, TEST_MESSAGE, Collections.singletonList(TEST_RECIPIENT_ID)).toBlocking().first();
        // Deletes from the sender's side using the id returned at creation; any 2xx status passes.
        Response result = drasavel.request().messages().deleteSentMessage(message.getId()).toBlocking().first();
        Asserts.check(result);
        Asserts.check(result.getStatus() >= 200 && result.getStatus() < 300);
    }

    public void testInboxMessageDeletion() {
        Message msg = drasavel.request().messages().createMessage(TEST_SUBJECT, TEST_MESSAGE, Collections.singletonList(TEST_RECIPIENT_ID)).toBlocking().first();
        // The recipient's client deletes from its inbox using the id the sender got back at
        // creation.
        Response result = getClient(154271).request().messages().deleteInboxMessage(msg.getId()).toBlocking().first();
        Asserts.check(result);
        Asserts.check(result.getStatus() >= 200 && result.getStatus() < 300);
    }

    public void testMessageRecipientsList() {
        // null is passed as the argument for the first page request.
        MessageRecipients messageRecipients = drasavel.request().messages().getMessageRecipients(null).toBlocking().first();
        checkRecipients(messageRecipients);
        // Up to five further pages: each pass fetches the next page only if the current one has
        // one, so with three pages in all, passes 0 and 1 fetch pages two and three and passes 2
        // to 4 do nothing.
        for (int i = 0; i < 5; i++) {
            PageInterpreter<MessageRecipients> interpreter = new PageInterpreter<>(messageRecipients);
            if (interpreter.hasNextPage()) {
                messageRecipients = interpreter.getNextPageObservable(drasavel).toBlocking().first();
                checkRecipients(messageRecipients);
            }
        }

    }

    public void checkRecipients(MessageRecipients messageRecipients) {
        Asserts.check(messageRecipients);
        // Every page, including later ones, must hold at least one recipient.
        Asserts.checkNot(messageRecipients.getRecipientList().isEmpty());
        for (MessageRecipient recipient : messageRecipients.getRecipientList()) {
            Asserts.check(recipient);
        }
    }

    public void testMessagesInbox() {
        Messages messages = drasavel.request().messages().getInboxMessages(false).toBlocking().first();
        checkMessages(messages);
        for (int i = 0; i < 5; i++) {
            PageInterpreter<Messages> interpreter = new PageInterpreter<>(messages);
            if (interpreter.hasNextPage()) {
                messages = interpreter.getNextPageObservable(drasavel).toBlocking().first();
                checkMessages(messages);
            }
        }
    }

    public void testMessagesSent() {
        Messages messages = drasavel.request().messages().getSentMessages(false).toBlocking().first();
        checkMessages(messages);
        for (int i = 0; i < 5; i++) {
            PageInterpreter<Messages> interpreter = new PageInterpreter<>(messages);
            if (interpreter.hasNextPage()) {
                messages = interpreter.getNextPageObservable(drasavel).toBlocking().first();
                checkMessages(messages);
            }
        }
    }

    public void checkMessages(Messages messages) {
        Asserts.check(messages);
        // An empty page fails here, so the paging tests need a non-empty inbox or sent list.
        Asserts.checkNot(messages.getMessageList().isEmpty());
        for (Message msg : messages.getMessageList()) {
            Asserts.check(msg);
        }
    }

    public void testMarkUnRead() {
        // Takes the first inbox message; an empty inbox throws IndexOutOfBoundsException here.
        Message msg = drasavel.request().messages().getInboxMessages(false).toBlocking().first().getMessageList().get(0);
        // false sets the message to unread, while testMarkRead passes true for read.
        Response result = drasavel.request().messages().markAsRead(msg.getId(), false).toBlocking().first();
        Asserts.check(result);
        Asserts.check(result.getStatus() >= 200 && result.getStatus() < 300);
        // Re-reads the message by id, and every entry returned must report the status string
        // unread.
        Messages updatedMsgs = drasavel.request().messages().getInboxMessage(false, msg.getId()).toBlocking().first();
        Asserts.check(updatedMsgs);
        for (Message m : updatedMsgs.getMessageList()) {
            Asserts.check("unread", m.getMessageStatus());
        }
    }

    public void testReplyToMessage() {
        Message msg = drasavel.request().messages().getInboxMessages(false).toBlocking().first().getMessageList().get(0);
        // Replies to the original recipient ids; only a non-null Response is checked, not its
        // status.
        Response result = drasavel.request().messages().replyToMessage(msg.getId(), TEST_SUBJECT, TEST_MESSAGE, msg.getRecipientIds()).toBlocking().first();
        Asserts.check(result);
    }

    public void testMarkRead(){
        Message msg = drasavel.request().messages().getInboxMessages(false).toBlocking().first().getMessageList().get(0);
        Response result = drasavel.request().messages().markAsRead(msg.getId(), true).toBlocking().first();
        Asserts.check(result);
        Asserts.check(result.getStatus() >= 200 && result.getStatus() < 300);
        Messages updatedMsgs = drasavel.request().messages().getInboxMessage(false, msg.getId()).toBlocking().first();
        Asserts.check(updatedMsgs);
        for (Message m : updatedMsgs.getMessageList()) {
            Asserts.check("read", m.getMessageStatus());
        }
    }

    public void testReply() {
        Message msg = drasavel.request().messages().createMessage(TEST_SUBJECT, TEST_MESSAGE, Collections.singletonList(TEST_RECIPIENT_ID)).toBlocking().first();
        Asserts.check(msg);
        // The recipient replies through its own client, with " reply" appended to subject and body
        // so the reply can be told apart from the original.
        Response result = getClient(154271).request().messages().replyToMessage(msg.getId(), TEST_SUBJECT + " reply", TEST_MESSAGE + " reply", msg.getRecipientIds()).toBlocking().first();
        Asserts.check(result);
        Asserts.check(result.getStatus() >= 200 && result.getStatus() < 300);
        // The sender re-reads the thread by the original id and expects an entry with the reply
        // body authored by TEST_RECIPIENT_ID.
        Messages updatedMsgs = drasavel.request().messages().getInboxMessage(false, msg.getId()).toBlocking().first();
        Asserts.check(updatedMsgs);
        Asserts.check(theadContainsReply(updatedMsgs,TEST_MESSAGE + " reply", TEST_RECIPIENT_ID));
    }

    /**
     * Returns on the first message whose body and author both match; Long.equals compares values,
     * so boxed ids match regardless of identity.
     */
    private boolean theadContainsReply(Messages updatedMsgs, String messageContent, Long authorId) {
        for (Message m : updatedMsgs.getMessageList())
            if (m.getMessage().equals(messageContent) && m.getAuthorId().equals(authorId))
                return true;
        return false;
    }

}
