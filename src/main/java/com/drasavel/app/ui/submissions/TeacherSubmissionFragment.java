package com.drasavel.app.ui.submissions;

import android.net.Uri;

/** A student's submission as the teacher grading it sees it: the submitted file, read-only. */
public class TeacherSubmissionFragment extends StudentSubmissionFragment {

    public static final String TAG = "TeacherSubmissionFragment";

    /**
     * Takes no child id, so CHILD_ID stays unset. The other arguments match the student
     * fragment's.
     */
    public static TeacherSubmissionFragment newInstance(long realmId, long submissionId, long revisionId, long fileId,
                                                        long userId, Uri fileUri, String assignmentId) {
        TeacherSubmissionFragment fragment = new TeacherSubmissionFragment();
        fragment.setArguments(arguments(realmId, submissionId, revisionId, fileId, userId, fileUri, assignmentId));
        return fragment;
    }
}
