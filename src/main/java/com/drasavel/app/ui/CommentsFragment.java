/*
 * Delegates one page of item or comment content to a CommentsResourceV2 worker. onCreate feeds the
 * arguments built by newInstance into the worker's applyArguments and setup. View creation, the
 * menu, activity results, pause and destroy are then forwarded to it. If the worker cannot be
 * built, the fragment has no view, because each forwarding method checks for a null worker first.
 */
package com.drasavel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.logging.Log;
import com.drasavel.app.util.apihelpers.CommentsResourceV2;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * A page of the graded item pager, shown by its worker CommentsResourceV2: call type 2 the item itself (Info:
 * the assignment, discussion, event or update with its attachments, likes and poll), call type 1 its comment
 * thread with the box to post a comment.
 */
public class CommentsFragment extends Fragment {
    private static final String TAG = "CommentsFragment";

    /**
     * Injected in onAttach, which runs before onCreate, so it is set by the time the worker is
     * built.
     */
    @Inject
    ImageLoader imageLoader;

    private CommentsResourceV2 resourceHandler;

    /**
     * Ids are stored as longs under "RealmIDLong", "CommentOnID" and "CommentParentID", and
     * onCreate reads them back with the same keys and types. CommentsActivity passes its int
     * extras, which are widened here, and a parent id of 0.
     */
    public static CommentsFragment newInstance(int callType, String realmName, long realmId, String commentOn,
                                               long commentOnId, long commentParentId) {
        Bundle args = new Bundle();
        args.putInt("CallType", callType);
        args.putString("RealmName", realmName);
        args.putLong("RealmIDLong", realmId);
        args.putString("CommentOn", commentOn);
        args.putLong("CommentOnID", commentOnId);
        args.putLong("CommentParentID", commentParentId);
        CommentsFragment fragment = new CommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ActivityComponentKt.getActivityComponent(requireActivity()).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = requireArguments();
        // A failure here is only logged: resourceHandler stays null, and the view, menu, result
        // and lifecycle forwarding below do nothing.
        try {
            resourceHandler = new CommentsResourceV2(imageLoader);
        } catch (Exception e) {
            Log.error(TAG, "onCreate()", e);
            return;
        }
        resourceHandler.setFragment(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("CommentOn", args.getString("CommentOn"));
        // The parent id reaches the worker as a string, so 0 becomes "0".
        params.put("CommentParentID", String.valueOf(args.getLong("CommentParentID")));
        resourceHandler.applyArguments(params);
        resourceHandler.setup(args.getInt("CallType"), args.getString("RealmName"), args.getLong("RealmIDLong"),
                args.getLong("CommentOnID"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return resourceHandler == null ? null : resourceHandler.createView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (resourceHandler != null) {
            resourceHandler.bindMenu(menu);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resourceHandler == null) {
            return;
        }
        // Any other request code goes to the worker's own result handling with its data;
        // resultCode is not passed on.
        if (requestCode == 768) {
            resourceHandler.refresh(); // a comment was posted from NewPostActivity
        } else {
            resourceHandler.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (resourceHandler != null) {
            resourceHandler.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (resourceHandler != null) {
            // The worker's jobs are cancelled before super.onDestroy runs.
            resourceHandler.cancelJobs();
        }
        super.onDestroy();
    }
}
