package com.drasavel.app.ui.grades;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.apihelpers.GradesUSOResourcev3;

import java.util.HashMap;

/**
 * A user's gradebook in one section, shown by its worker GradesUSOResourcev3: the course grade, then each
 * grading period with its grade, its categories with theirs, and each category's graded items (for a course
 * admin, the items to grade).
 */
public class MyGradesFragment extends BaseFragment {
    private static final String TAG = "MyGradesFragment";

    private GradesUSOResourcev3 resourceHandler;

    public static MyGradesFragment newInstance(int apiCallMethod, String realmName, long userId, int realmId,
                                               int courseAdminId) {
        MyGradesFragment fragment = new MyGradesFragment();
        Bundle args = new Bundle();
        args.putInt("APICallMethod", apiCallMethod);
        args.putString("RealmName", realmName);
        args.putLong("UserID", userId);
        args.putInt("RealmID", realmId);
        args.putInt("CourseAdminID", courseAdminId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) throws Exception {
        // Builds the worker from the arguments. CourseAdminID reaches it as an extra, and RealmID,
        // stored as an int, is widened to long for init.
        resourceHandler = new GradesUSOResourcev3();
        resourceHandler.setFragment(this);
        HashMap<String, Integer> params = new HashMap<>();
        params.put("CourseAdminID", arguments.getInt("CourseAdminID"));
        resourceHandler.setExtras(params);
        resourceHandler.init(arguments.getInt("APICallMethod"), arguments.getString("RealmName"),
                arguments.getLong("UserID"), (long) arguments.getInt("RealmID"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // resourceHandler is set only in setUpRequests. If that never completed, no view is
        // created and the fragment stays blank.
        if (resourceHandler == null) {
            Log.error(TAG, "No gradebook to show");
            return null;
        }
        return resourceHandler.createView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Jobs are cancelled when the fragment is destroyed, not when its view is, so they outlive
        // a view being recreated.
        if (resourceHandler != null) {
            resourceHandler.cancelJobs();
        }
        super.onDestroy();
    }

    /** The section page hands its action bar menu to the visible tab. */
    public void delegateActionbarMenu(Menu menu) {
        // Ignored until setUpRequests has built the worker.
        if (resourceHandler != null) {
            resourceHandler.bindMenu(menu);
        }
    }

    /** Loads the grades again from the server. */
    public void refresh() {
        // Ignored until setUpRequests has built the worker.
        if (resourceHandler != null) {
            resourceHandler.refresh();
        }
    }
}
