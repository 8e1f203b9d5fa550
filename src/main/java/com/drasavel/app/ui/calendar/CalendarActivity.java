/*
 * Places an UpcomingFragment for the realm users and the signed-in user's id into the window's
 * content view; Up closes the activity.
 */
package com.drasavel.app.ui.calendar;

import android.os.Bundle;
import android.view.MenuItem;

import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.util.RemoteExecutor;

/**
 * The home menu's Calendar: the signed-in user's upcoming events.
 */
public class CalendarActivity extends DrasavelNonRotateableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.calendar);
        // The platform action bar may be absent, so Up is enabled only when the bar exists.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // already placed.
        if (savedInstanceState == null) {
            long userId;
            try {
                userId = RemoteExecutor.getInstance().getUserId();
            } catch (RemoteExecutor.SessionException e) {
                finish(); // signed out: nothing to show
                return;
            }
            // replace puts the fragment under UpcomingFragment.TAG into the content view in place
            // of whatever was there.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, UpcomingFragment.newInstance("users", userId), UpcomingFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
