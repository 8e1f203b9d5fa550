/*
 * Opens one course page. newIntent builds an Intent with the realm name, realm id and page id. On
 * first creation, onCreate hosts a PagesFragment made from those extras under a fixed tag. The tag
 * lets a recreated activity find the fragment the fragment manager restored instead of adding
 * another, and the up button just finishes the activity.
 */
package com.drasavel.app.ui.page;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.drasavel.app.R;
import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.courses.PagesFragment;

import javax.inject.Inject;

/**
 * One page of a course section (its body and attachments): hosts a PagesFragment in its view mode.
 */
public class PageActivity extends DrasavelNonRotateableActivity {
    /**
     * The extra keys read back in onCreate; newIntent and onCreate must agree on them.
     */
    private static final String EXTRA_REALM_NAME = "RealmName";
    private static final String EXTRA_REALM_ID = "RealmIDLong";
    private static final String EXTRA_PAGE_ID = "PageID";
    private static final String FRAGMENT_TAG = "PageViewFragment";

    @Inject
    UsageHeartbeat usageHeartbeat;

    public static Intent newIntent(Context context, String realmName, long realmId, long pageId) {
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra(EXTRA_REALM_NAME, realmName);
        intent.putExtra(EXTRA_REALM_ID, realmId);
        intent.putExtra(EXTRA_PAGE_ID, pageId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so usageHeartbeat is already set for anything the
        // superclass starts during creation.
        ActivityComponentKt.getActivityComponent(this).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drasavel);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.pages));
        }
        // After re-creation the fragment manager has restored the fragment under this tag, so a
        // second one is not added.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            // A missing extra reads as 0.
            long realmId = getIntent().getLongExtra(EXTRA_REALM_ID, 0);
            long pageId = getIntent().getLongExtra(EXTRA_PAGE_ID, 0);
            // PagesFragment takes int ids, so the long extras are narrowed with a cast.
            PagesFragment fragment = PagesFragment.newInstance(2, getIntent().getStringExtra(EXTRA_REALM_NAME),
                    (int) realmId, (int) pageId, 0);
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
