/*
 * Hands view creation and lifecycle work to an IApiResourceHandler. onCreate initializes it with
 * the page, the "users" resource type and the realm id, onCreateView delegates inflation to it,
 * and onDestroy releases it. The handler must therefore be set before onCreate runs.
 */
package com.drasavel.app.ui.profile.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drasavel.app.util.apihelpers.IApiResourceHandler;

public class ProfileFragment extends Fragment {
    private IApiResourceHandler apiHandler = null;
    private Integer page = null;
    private String resourceType = "users";
    private Long realmId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return apiHandler.createView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiHandler.initialize(page, resourceType, realmId, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        apiHandler.release();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The options menu is enabled only once the activity is created, after onCreate and
        // onCreateView have run.
        setHasOptionsMenu(true);
    }
}
