package com.drasavel.app.ui.discussion;

import android.content.Context;
import android.content.Intent;

import com.drasavel.app.ui.Realm;

/**
 * Intents that open a discussion in the graded item pager (GradedItemPagerActivity): its Info page and its
 * comment thread, and its grades when it is graded.
 */
public final class DiscussionIntentFactory {
    /**
     * Only static factory methods; no instances.
     */
    private DiscussionIntentFactory() {
    }

    public static Intent createIntent(Context context, long discussionId, long realmId, Realm realm) {
        Intent intent = new Intent();
        // The activity is named by a string, so renaming or moving GradedItemPagerActivity breaks
        // this at run time, not at compile time.
        intent.setClassName(context, "com.drasavel.app.ui.courses.GradedItemPagerActivity");
        // realm must not be null; its realmName is read here.
        intent.putExtra("RealmName", realm.realmName);
        intent.putExtra("RealmIDLong", realmId);
        intent.putExtra("CommentOn", "discussions");
        intent.putExtra("CommentOnID", discussionId);
        return intent;
    }
}
