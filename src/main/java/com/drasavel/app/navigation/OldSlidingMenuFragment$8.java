package com.drasavel.app.navigation;

import com.drasavel.restapi.model.response.User;

import rx.Observer;

class OldSlidingMenuFragment$8 implements Observer<User> {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$8(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(User response) {
        this.onUserLoaded(response);
    }

    public void onUserLoaded(User u) {
        this.fragment.peopleEnabled = u.getUserPermissions().isDirectoryPublic();
        this.fragment.buildMenuItems();
    }
}
