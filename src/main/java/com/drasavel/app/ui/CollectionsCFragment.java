package com.drasavel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.app.R;
import com.drasavel.app.navigation.OnBackPressedListener;

/**
 * The home's Resources: the user's collections and resource apps (a CollectionResourceFragment), with the
 * collections opened from it stacked above; back closes the opened collection first.
 */
public class CollectionsCFragment extends BaseFragment implements OnBackPressedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collections, container, false);
        // Added only on first create; after a restore the child manager brings back the list
        // itself, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.collections_container, CollectionResourceFragment.newInstance())
                    .commit();
        }
        return view;
    }

    @Override
    public boolean handleBackPressed() {
        // false when no opened collection is left, so back goes on to the host.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
