package com.drasavel.app.ui.assignment;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that open a section's assignment in the graded item pager (GradedItemPagerActivity): its Info and
 * Comments pages, and its submissions page when it takes them.
 */
public final class AssignmentIntentFactory {
    private static final String PAGER = "com.drasavel.app.ui.courses.GradedItemPagerActivity";

    private AssignmentIntentFactory() {
    }

    /** Opens the assignment on its Info page. */
    public static Intent createIntent(Context context, long assignmentId, long sectionId) {
        Intent intent = new Intent();
        // Named by string, so a rename or move of the pager goes unnoticed until the intent is
        // started.
        intent.setClassName(context, PAGER);
        intent.putExtra("RealmName", "sections");
        intent.putExtra("RealmIDLong", sectionId);
        intent.putExtra("CommentOn", "assignments");
        // The assignment id serves both as the thing commented on and as the graded item.
        intent.putExtra("CommentOnID", assignmentId);
        intent.putExtra("GradeItemID", assignmentId);
        return intent;
    }

    /** Opens the assignment on its submissions page (the pager's third page). */
    public static Intent createSubmissionIntent(Context context, long assignmentId, long sectionId) {
        Intent intent = createIntent(context, assignmentId, sectionId);
        // The page index counts from 0, so 2 is the third page.
        intent.putExtra("AssignmentPagerShowPage", 2);
        return intent;
    }
}
