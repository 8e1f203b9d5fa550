package com.drasavel.app.ui.courses;

import android.app.Activity;
import android.os.Bundle;

import com.drasavel.app.ui.assignment.AssignmentIntentFactory;

/**
 * Opens the assignment a push notification names ("RealmID" its section, "CommentOnID" the assignment) on the
 * assignment's page, then closes.
 */
public class AssignmentResolverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become an empty bundle, so both ids default to 0 instead of throwing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        startActivity(AssignmentIntentFactory.createIntent(this, extras.getInt("CommentOnID"), extras.getInt("RealmID")));
        // Closes at once, so this screen never stays on the back stack.
        finish();
    }
}
