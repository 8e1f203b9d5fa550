/*
 * Hosts a ProfileCFragment in the window's content area and passes the launching Intent's extras
 * unchanged as the fragment's arguments. The up button finishes the activity.
 */
package com.drasavel.app.ui.profile.old;

import android.os.Bundle;
import android.view.MenuItem;

import com.drasavel.app.ui.DrasavelNonRotateableActivity;

/**
 * Shell Activity that displays a user's profile (extra {@code RealmIDLong}: the user's id), e.g. a comment's author.
 *
 * @see ProfileCFragment
 */
public class ProfileActivity extends DrasavelNonRotateableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after re-creation the fragment manager restores the fragment
        // itself, so adding it here again would stack a second one.
        if (savedInstanceState == null) {
            ProfileCFragment profileFragment = new ProfileCFragment();
            // The whole extras bundle, including RealmIDLong, becomes the fragment's arguments.
            profileFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, profileFragment, ProfileCFragment.class.getSimpleName()).commit();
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
