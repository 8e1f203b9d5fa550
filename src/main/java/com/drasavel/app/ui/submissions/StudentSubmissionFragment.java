/*
 * Shows a submitted file read-only in a child PDF viewer fragment, placed in a frame whose id is
 * generated at runtime. Arguments come from newInstance or the shared arguments helper, which
 * TeacherSubmissionFragment also uses. When no file URI was given, onViewCreated shows nothing and
 * instead launches FileIOActivity with the realm, submission, user, revision and file ids. It does
 * so only once per argument bundle.
 */
package com.drasavel.app.ui.submissions;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.soldebex.pdf.config.ViewerBuilder2;
import com.soldebex.pdf.config.ViewerConfig;

import javax.inject.Inject;

/**
 * A student's submission, read-only: the submitted file in the PDF viewer with editing off. Without a file at hand
 * it has the file of the submission revision downloaded and opened.
 */
public class StudentSubmissionFragment extends Fragment {

    public static final String TAG = "StudentSubmissionFragment";

    @Inject
    public UsageHeartbeat usageHeartbeat;

    /**
     * Takes the same arguments as the teacher variant, plus childId, which is stored under
     * CHILD_ID.
     */
    public static StudentSubmissionFragment newInstance(long realmId, long submissionId, long revisionId, long fileId,
                                                        long userId, long childId, Uri fileUri, String assignmentId) {
        StudentSubmissionFragment fragment = new StudentSubmissionFragment();
        fragment.setArguments(arguments(realmId, submissionId, revisionId, fileId, userId, fileUri, assignmentId));
        fragment.getArguments().putLong("CHILD_ID", childId);
        return fragment;
    }

    static Bundle arguments(long realmId, long submissionId, long revisionId, long fileId, long userId, Uri fileUri,
                            String assignmentId) {
        Bundle args = new Bundle();
        args.putLong("REALM_ID", realmId);
        args.putLong("SUBMISSION_ID", submissionId);
        args.putLong("REVISION_ID", revisionId);
        args.putLong("FILE_ID", fileId);
        args.putLong("USER_ID", userId);
        args.putParcelable("FILE_URI", fileUri);
        args.putString("ASSIGNMENT_ID", assignmentId);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The child viewer is placed by this id, so the frame needs one, and an id generated at
        // runtime does not clash with resource ids.
        frame.setId(View.generateViewId());
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        Uri fileUri = args.getParcelable("FILE_URI");
        if (fileUri == null) {
            // The flag is written into the arguments bundle, which is kept when the fragment is
            // re-created, so a new view does not start the download a second time.
            if (!args.getBoolean("DOWNLOAD_STARTED")) {
                args.putBoolean("DOWNLOAD_STARTED", true);
                // Arguments here run realm, submission, user, revision, file, which differs from
                // the order newInstance takes them in.
                startActivity(FileIOActivity.createIntent(requireContext(), args.getLong("REALM_ID"),
                        args.getLong("SUBMISSION_ID"), args.getLong("USER_ID"), args.getLong("REVISION_ID"),
                        args.getLong("FILE_ID")));
            }
            return;
        }
        // After re-creation the child fragment manager restores the viewer itself, so the viewer
        // is added only on the first pass.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), ViewerBuilder2.withUri(fileUri)
                            .usingConfig(new ViewerConfig.Builder()
                                    .documentEditingEnabled(false)
                                    .fullscreenModeEnabled(false)
                                    .multiTabEnabled(false)
                                    .build())
                            .build(requireContext()))
                    .commit();
        }
    }
}
