package com.drasavel.app.ui.messages;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentFactory;

import com.drasavel.app.ui.DrasavelNonRotateableActivity;

import com.drasavel.app.di.activity.ActivityComponentKt;

import javax.inject.Inject;

/**
 * A message thread: the messages of thread "messageID" of the folder "message-folder" (inbox or sent), with
 * refresh and reply. Opened from the inbox and from a message's push notification.
 */
public class MsgThreadActivity extends DrasavelNonRotateableActivity {

    @Inject
    FragmentFactory fragmentFactory;

    public static Intent newIntent(android.content.Context context, String messageFolder, long messageId) {
        return new Intent(context, MsgThreadActivity.class)
                .putExtra("message-folder", messageFolder)
                .putExtra("messageID", messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the fragment factory come before super.onCreate, since that call may
        // restore fragments, which the factory must then build.
        ActivityComponentKt.getActivityComponent(this).inject(this);
        getSupportFragmentManager().setFragmentFactory(fragmentFactory);
        super.onCreate(savedInstanceState);
        if (shouldSkipSetup()) {
            return;
        }
        Intent intent = getIntent();
        // the push notification puts the id as an int, the app's screens as a long
        Object id = intent.getExtras() == null ? null : intent.getExtras().get("messageID");
        String folder = intent.getStringExtra("message-folder");
        // An id that is missing or not a number leaves no thread to show, so the screen closes.
        if (!(id instanceof Number)) {
            finish();
            return;
        }
        // Only on a first start: after recreation the fragment manager restores the thread
        // fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, InboxResourceFragment.newInstance(2, folder == null ? "inbox" : folder,
                            ((Number) id).longValue()))
                    .commit();
        }
    }
}
