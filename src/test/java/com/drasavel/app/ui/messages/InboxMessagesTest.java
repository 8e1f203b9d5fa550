package com.drasavel.app.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.NewPostActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A message thread, and a new message through the inbox's compose form (NewPostActivity, type 48). */
@RunWith(RobolectricTestRunner.class)
public class InboxMessagesTest extends SignedInTest {

    /**
     * Returns the first stub-server thread whose subject matches exactly, or null. Callers
     * dereference the result, so a missing thread fails with a NullPointerException.
     */
    private JsonObject thread(String subject) {
        for (JsonElement thread : server.list("messages")) {
            if (thread.getAsJsonObject().get("subject").getAsString().equals(subject)) {
                return thread.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aThreadOpensWithItsMessagesAndIsMarkedRead() {
        // as the push notification opens it: the id as an int
        Intent open = new Intent().putExtra("message-folder", "inbox").putExtra("messageID", 701);
        MsgThreadActivity activity = Robolectric.buildActivity(MsgThreadActivity.class, open).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.listViewProgressLV);
        // Lays out the list's child views. Without it, getChildAt returns null.
        shadowOf(list).populateItems();
        // The header and the "more" row surround the messages, so 3 rows means exactly one
        // message.
        assertEquals("subject header, one message, more button", 3, list.getCount());
        assertEquals("Science fair partners?", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Want to team up for the volcano?",
                ((TextView) list.getChildAt(1).findViewById(R.id.msgBodyPre)).getText().toString());
        assertEquals("Milhouse Van Houten", ((TextView) list.getChildAt(1).findViewById(R.id.senderName)).getText().toString());
        // Opening the thread removes the reader from the server's unread list for it.
        assertEquals(0, thread("Science fair partners?").getAsJsonArray("unread").size());
    }

    private NewPostActivity compose() {
        Intent intent = new Intent().putExtra("NewPostType", 48);
        NewPostActivity activity = Robolectric.buildActivity(NewPostActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void aNewMessageToARecipientFoundBySearchReachesTheirInbox() {
        NewPostActivity activity = compose();
        RecipientsTokenAutoCompleteView to = (RecipientsTokenAutoCompleteView) activity.findViewById(R.id.messageRecipientsAutoCompleteView);
        RecipientsTokenAutoCompleteAdapter suggestions = (RecipientsTokenAutoCompleteAdapter) to.getAdapter();
        // Filtering is asynchronous; settle lets the results be published before they are counted.
        suggestions.getFilter().filter("milh");
        settle();
        assertEquals(1, suggestions.getCount());
        assertEquals("Milhouse Van Houten", suggestions.getItem(0).getName());
        to.addObject(suggestions.getItem(0));
        settle();
        ((EditText) activity.findViewById(R.id.msgPostSubjectET)).setText("Volcano");
        ((EditText) activity.findViewById(R.id.msgPostBodyET)).setText("Yes, let's team up!");
        activity.findViewById(R.id.updatePostB).performClick();
        settle();

        assertEquals(NewPostActivity.RESULT_POSTED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        JsonObject sent = thread("Volcano");
        // The server keeps recipient ids as a string; 102 is the recipient picked by search.
        assertEquals("102", sent.get("recipient_ids").getAsString());
        assertEquals(101, sent.get("author_id").getAsLong());
        // Only the recipient, 102, is unread after sending, not the author, 101.
        assertEquals("unread in Milhouse's inbox", 102, sent.getAsJsonArray("unread").get(0).getAsLong());
    }

    @Test
    public void aMessageWithNoRecipientIsRefused() {
        NewPostActivity activity = compose();
        // Counted before the tap, so an unchanged count at the end proves no thread was created.
        int threads = server.list("messages").size();
        ((EditText) activity.findViewById(R.id.msgPostSubjectET)).setText("To nobody");
        ((EditText) activity.findViewById(R.id.msgPostBodyET)).setText("Hello?");
        activity.findViewById(R.id.updatePostB).performClick();
        settle();

        assertEquals(activity.getString(R.string.str_error_inbox_create_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(threads, server.list("messages").size());
    }

    @Test
    public void aMessageWithNoBodyIsNotSent() {
        NewPostActivity activity = compose();
        int threads = server.list("messages").size();
        ((RecipientsTokenAutoCompleteView) activity.findViewById(R.id.messageRecipientsAutoCompleteView))
                .addObject(new RecipientViewModel(102L, "Milhouse Van Houten", null));
        settle();
        ((EditText) activity.findViewById(R.id.msgPostSubjectET)).setText("Empty");
        activity.findViewById(R.id.updatePostB).performClick();
        settle();

        assertEquals(activity.getString(R.string.str_create_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(threads, server.list("messages").size());
    }
}
