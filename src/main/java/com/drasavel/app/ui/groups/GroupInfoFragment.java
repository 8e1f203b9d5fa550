/*
 * Shows a single TextView holding the group info title string, built in code rather than inflated
 * from a layout, and logs its creation steps at verbose level.
 */
package com.drasavel.app.ui.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.logging.AbstractAnalyticsFragment;
import com.drasavel.app.logging.Log;
import com.drasavel.app.util.apihelpers.IApiResourceHandler;

public class GroupInfoFragment extends AbstractAnalyticsFragment {

    private static final String TAG = GroupInfoFragment.class.getSimpleName();

    private IApiResourceHandler resourceHandler = null;
    private Integer apiCallMethod = 2;
    private String realmName = "groups";
    private Integer pendingId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.verbose(TAG, "onCreateView");

        // The view is built on the activity context, which is available here because onCreateView
        // only runs while the fragment is attached.
        TextView view = new TextView(getActivity());
        view.setText(getString(R.string.str_group_info_title));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.verbose(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }
}
