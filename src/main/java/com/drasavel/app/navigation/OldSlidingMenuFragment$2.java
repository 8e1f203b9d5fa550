package com.drasavel.app.navigation;

import androidx.fragment.app.Fragment;

import com.drasavel.app.ui.BaseFragment;

class OldSlidingMenuFragment$2 implements BaseFragment.OnCloseListener {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$2(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentClose(Fragment closingFragment) {
        this.fragment.getFragmentManagerCompat().popBackStack();
    }
}
