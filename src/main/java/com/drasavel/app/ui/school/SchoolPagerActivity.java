/*
 * Hosts a single SchoolPagerCFragment that fills the activity's content area. The fragment gets
 * the launching intent's extras as its arguments, so the school id given to the activity reaches
 * it unchanged. The action bar's home button closes the activity.
 */
package com.drasavel.app.ui.school;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.drasavel.app.ui.DrasavelNonRotateableActivity;

/**
 * Shell Activity that displays a school's page (extra {@code RealmIDLong}: the school's id).
 *
 * @see SchoolPagerCFragment
 */
public class SchoolPagerActivity extends DrasavelNonRotateableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Adds the fragment only on a first creation, because after re-creation the fragment
        // manager restores the fragment it already holds. Adding it again would stack a second
        // copy over the first.
        if (savedInstanceState == null) {
            SchoolPagerCFragment schoolFragment = new SchoolPagerCFragment();
            schoolFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, schoolFragment, SchoolPagerCFragment.class.getSimpleName()).commit();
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
