package com.drasavel.app.ui;

import android.os.Bundle;

/**
 * A comment thread on its own screen: an update's or a discussion's, as a push notification opens it
 * ("RealmName", "RealmID", "CommentOn", "CommentOnID").
 */
public class CommentsActivity extends DrasavelBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the fragment manager brings back the thread fragment itself.
        if (savedInstanceState == null) {
            // Missing extras give an empty bundle: null names and 0 ids. Call type 1 is the
            // comment thread, with parent id 0.
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommentsFragment.newInstance(1,
                    extras.getString("RealmName"), extras.getInt("RealmID"), extras.getString("CommentOn"),
                    extras.getInt("CommentOnID"), 0)).commit();
        }
    }
}
