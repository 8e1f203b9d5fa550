package com.drasavel.app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment that shows other fragments inside itself (pages, nested lists).
 */
public class NestingFragment extends Fragment {

    public FragmentManager getNestedFragmentManager() {
        // Child fragments live and are removed with this fragment, not with the activity.
        return getChildFragmentManager();
    }
}
