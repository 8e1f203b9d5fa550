package com.drasavel.app.ui.courses;

import android.os.Bundle;
import android.view.MenuItem;

import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.app.ui.DrasavelBaseActivity;

import javax.inject.Inject;

/**
 * Hosts GradedItemPagerCFragment, the page of an assignment or discussion (Info, Comments and, when graded, its
 * grades or submissions). Callers pass "RealmName", the section as "RealmID" (int) or "RealmIDLong", "CommentOn"
 * ("assignments"/"discussions"), "CommentOnID", "GradeItemID", "CourseAdminID", optionally "Title",
 * "CommentParentID" and "AssignmentPagerShowPage"; the ids reach the fragment as longs.
 */
public class GradedItemPagerActivity extends DrasavelBaseActivity {
    private static final String TAG = "GradedItemPagerActivity";

    @Inject
    UsageHeartbeat usageHeartbeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected after super.onCreate, unlike the web views, which inject before it.
        ActivityComponentKt.getActivityComponent(this).inject(this);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            Bundle args = new Bundle(extras);
            // "RealmIDLong" takes precedence; "RealmID" is used only when the long key is absent.
            args.putLong("RealmIDLong", extras.containsKey("RealmIDLong") ? number(extras, "RealmIDLong")
                                                                          : number(extras, "RealmID"));
            // All ids are put back as longs, overwriting the copied int or string extras under the
            // same keys.
            args.putLong("CommentOnID", number(extras, "CommentOnID"));
            args.putLong("GradeItemID", number(extras, "GradeItemID"));
            args.putLong("CommentParentID", number(extras, "CommentParentID"));
            GradedItemPagerCFragment fragment = new GradedItemPagerCFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, GradedItemPagerCFragment.TAG).commit();
        }
    }

    /** An id extra passed as an int, a long or a string, as a long (0 when absent). */
    private static long number(Bundle extras, String key) {
        // An int 7 and a string "7" both give 7L. A string that is not a number throws
        // NumberFormatException.
        Object value = extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0 : Long.parseLong(value.toString());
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
