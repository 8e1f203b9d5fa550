/*
 * Shows a section's attendance page by adding AttendanceWebViewCFragment to the content area with
 * the intent's extras as its arguments; the action bar's home item closes the activity.
 */
package com.drasavel.app.ui.courses;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * A section's attendance page: hosts AttendanceWebViewCFragment with the section's id (extra "RealmID").
 */
public class AttendanceWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a first start: after recreation the fragment manager restores the
        // fragment, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new AttendanceWebViewCFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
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
