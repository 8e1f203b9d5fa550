/*
 * Tests the Inbox/Sent message pager by hosting InboxMsgCFragment in a bare FragmentActivity,
 * without the app's own activity. Screen content is read as text by walking the view tree, so
 * assertions pair a row's subject with its sender. The action bar list, the options menu and the
 * NewPostActivity form are driven by hand, and the form's result is passed back to the host
 * activity. settle(), inherited from SignedInTest, lets loads and posts finish between steps.
 */
package com.drasavel.app.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.NewPostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** BaseActivity's INBOX and SENT: the Inbox/Sent pager of the signed-in user's message folders, a thread, compose. */
@RunWith(RobolectricTestRunner.class)
public class InboxMsgTest extends SignedInTest {

    /** The pager in an activity with the framework action bar it puts its Inbox/Sent list in, as BaseActivity's. */
    private static InboxMsgCFragment show(InboxMsgCFragment pager) {
        // The activity is only built here, not yet created, so a theme can still be set before
        // setup() creates its window.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // This theme gives the activity a framework action bar, which the tests later read through
        // getActionBar().
        controller.get().setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        FragmentActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, pager, InboxMsgCFragment.TAG).commitNow();
        settle();
        return pager;
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by a newline; views
     * that are not TextViews add nothing of their own. A message row with a subject view and then
     * a sender view therefore yields "subject\nsender\n", which is the shape the contains checks
     * look for.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void theInboxListsTheThreadsLisaReceivedAndTheActionBarListSwitchesToSent() {
        InboxMsgCFragment pager = show(InboxMsgCFragment.newInstance(0));

        // Page 0 is Inbox and page 1 is Sent, as the newInstance argument and the navigation index
        // show.
        assertEquals(0, pager.viewPager.getCurrentItem());
        String inbox = texts(pager.inboxFragment.getView());
        assertTrue(inbox, inbox.contains("Science fair partners?\nMilhouse Van Houten"));
        assertTrue(inbox, inbox.contains("Lunch money\nNelson Muntz"));
        // This subject appears only in the Sent list, so finding it here would mean the folders
        // were mixed.
        assertFalse(inbox, inbox.contains("Saxophone recital"));

        // Selecting list item 1 in the action bar has to move the pager, which shows that the two
        // are linked in this direction.
        pager.getActivity().getActionBar().setSelectedNavigationItem(1);
        settle();

        assertEquals(1, pager.viewPager.getCurrentItem());
        String sent = texts(pager.sentFragment.getView());
        assertTrue(sent, sent.contains("Saxophone recital\nMilhouse Van Houten"));
        assertFalse(sent, sent.contains("Science fair partners?"));
        assertFalse(sent, sent.contains("Lunch money"));
    }

    @Test
    public void theSentRouteOpensThePagerOnSent() {
        InboxMsgCFragment pager = show(InboxMsgCFragment.newInstance(1));

        // The link also works the other way: opening on page 1 selects item 1 in the action bar
        // list.
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(1, pager.getActivity().getActionBar().getSelectedNavigationIndex());
    }

    /** Taps the item of the activity's options menu, as the action bar does; says whether it was there. */
    private static boolean tapMenu(Activity activity, String title) {
        // The menu is rebuilt first because its items depend on what is showing: the tests find
        // Post over an open thread and Compose over the list.
        activity.invalidateOptionsMenu();
        settle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // contentEquals compares the CharSequence title exactly, so a title that differs in
            // case does not match.
            if (title.contentEquals(item.getTitle())) {
                // Returns whether the menu handled the action. A title that is not found falls
                // through and returns false.
                return menu.performIdentifierAction(item.getItemId(), 0);
            }
        }
        return false;
    }

    /** Posts the NewPostActivity form the activity started, and hands its result back. */
    private static void post(Activity activity, String subject, String body) {
        // The tapped menu item must have started an activity for result; this takes that request
        // so the same intent can be reused below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A missing extra reads as 0, so only a request whose NewPostType is POST_MESSAGE passes.
        assertEquals(NewPostActivity.POST_MESSAGE, started.intent.getIntExtra("NewPostType", 0));
        NewPostActivity form = Robolectric.buildActivity(NewPostActivity.class, started.intent).setup().get();
        settle();
        // A null subject means a reply inside a thread, so no recipient or subject is filled in.
        // Otherwise recipient 102 is added and the subject is typed.
        if (subject != null) {
            ((RecipientsTokenAutoCompleteView) form.findViewById(R.id.messageRecipientsAutoCompleteView))
                    .addObject(new RecipientViewModel(102L, "Milhouse Van Houten", null));
            // The added token is allowed to settle before the subject is typed.
            settle();
            ((EditText) form.findViewById(R.id.msgPostSubjectET)).setText(subject);
        }
        ((EditText) form.findViewById(R.id.msgPostBodyET)).setText(body);
        // The form's send button posts the message and sets the form's result code.
        form.findViewById(R.id.updatePostB).performClick();
        settle();
        // Passes the form's result code back to the opening activity as if the form had returned,
        // with no data. The later text checks rely on the pager refreshing once it gets this
        // result.
        shadowOf(activity).receiveResult(started.intent, shadowOf(form).getResultCode(), null);
        settle();
    }

    @Test
    public void aTappedRowShowsItsThreadWhereAReplyPostedShowsAndBackReturnsToTheList() {
        InboxMsgCFragment pager = show(InboxMsgCFragment.newInstance(0));
        ListView list = pager.inboxFragment.getView().findViewById(R.id.inbox_msg_list);
        // Position 0 is the first row of the inbox list.
        list.performItemClick(null, 0, 0); // Science fair partners?
        settle();

        // The thread opens as a child fragment tagged "InboxMsgFragment", and the pager is hidden
        // while it shows.
        InboxMsgFragment thread = (InboxMsgFragment) pager.getChildFragmentManager().findFragmentByTag("InboxMsgFragment");
        assertEquals(View.GONE, pager.viewPager.getVisibility());
        assertTrue(texts(thread.getView()), texts(thread.getView()).contains("Want to team up for the volcano?"));
        assertTrue(tapMenu(pager.getActivity(), "Post"));
        post(pager.getActivity(), null, "Count me in!");
        assertTrue(texts(thread.getView()), texts(thread.getView()).contains("Count me in!"));

        // handleBackPressed returns true when it uses the back press to close the thread.
        assertTrue(pager.handleBackPressed());
        settle();
        assertEquals(View.VISIBLE, pager.viewPager.getVisibility());
        // Closing the thread removes the fragment itself, not just its view.
        assertEquals(null, pager.getChildFragmentManager().findFragmentByTag("InboxMsgFragment"));
    }

    @Test
    public void theListsComposeItemSendsAMessageThatShowsInSent() {
        InboxMsgCFragment pager = show(InboxMsgCFragment.newInstance(0));
        assertTrue(tapMenu(pager.getActivity(), "Compose"));
        post(pager.getActivity(), "Band practice", "See you there.");

        // A new message shows in Sent as its subject followed by its recipient.
        String sent = texts(pager.sentFragment.getView());
        assertTrue(sent, sent.contains("Band practice\nMilhouse Van Houten"));
    }
}
