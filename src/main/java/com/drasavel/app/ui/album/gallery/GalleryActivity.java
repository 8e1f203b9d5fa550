/*
 * Opens one album's content. It injects its fields, installs the injected fragment factory, and
 * then adds an AlbumsFragment under a fixed tag unless one is already present; Up closes the
 * activity.
 */
package com.drasavel.app.ui.album.gallery;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentFactory;

import com.drasavel.app.R;
import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.courses.AlbumsFragment;

import javax.inject.Inject;

/**
 * The photos and videos of one media album (extras AlbumID, AlbumName, RealmName, RealmID, CourseAdminID):
 * hosts an AlbumsFragment on the album's content.
 */
public class GalleryActivity extends DrasavelNonRotateableActivity {
    private static final String FRAGMENT_TAG = "GalleryFragment";

    @Inject
    FragmentFactory fragmentFactory;
    @Inject
    UsageHeartbeat usageHeartbeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so that fragmentFactory is set when the next line installs it.
        ActivityComponentKt.getActivityComponent(this).inject(this);
        // The factory must be in place before super.onCreate, which recreates any saved fragments
        // through it.
        getSupportFragmentManager().setFragmentFactory(fragmentFactory);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drasavel);
        // getActionBar returns the platform bar and may be null, so the title and Up are set only
        // when it exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra("AlbumName"));
        }
        // After recreation the saved fragment is found by its tag, so a second one isn't stacked
        // on top of it.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            // Any missing int extra arrives as 0.
            AlbumsFragment fragment = AlbumsFragment.newInstance(2, getIntent().getStringExtra("RealmName"),
                    getIntent().getIntExtra("RealmID", 0), getIntent().getIntExtra("AlbumID", 0),
                    getIntent().getIntExtra("CourseAdminID", 0));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.course_fragment_container, fragment, FRAGMENT_TAG).commit();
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
