package com.drasavel.app.navigation;

import androidx.fragment.app.Fragment;

import com.drasavel.app.ui.BaseFragment;

class OldSlidingMenuFragment$1 implements BaseFragment.OnCloseListener {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$1(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentClose(Fragment closingFragment) {
        this.fragment.transitionHandler.removeFragment(closingFragment, true);
        this.fragment.listView.setEnabled(true);
        this.fragment.quickMenu.clearSelection();
        this.fragment.transitionInProgress = false;
    }
}
