package com.drasavel.app.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** BaseActivity's INBOX and SENT: the Inbox/Sent pager of the signed-in user's message folders. */
@RunWith(RobolectricTestRunner.class)
public class InboxMsgTest extends SignedInTest {

    /** The pager in an activity with the framework action bar it puts its Inbox/Sent list in, as BaseActivity's. */
    private static InboxMsgCFragment show(InboxMsgCFragment pager) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        FragmentActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, pager, InboxMsgCFragment.TAG).commitNow();
        settle();
        return pager;
    }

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

        assertEquals(0, pager.viewPager.getCurrentItem());
        String inbox = texts(pager.inboxFragment.getView());
        assertTrue(inbox, inbox.contains("Science fair partners?\nMilhouse Van Houten"));
        assertTrue(inbox, inbox.contains("Lunch money\nNelson Muntz"));
        assertFalse(inbox, inbox.contains("Saxophone recital"));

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

        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(1, pager.getActivity().getActionBar().getSelectedNavigationIndex());
    }
}
