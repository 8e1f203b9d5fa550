package com.drasavel.app.navigation;

import com.drasavel.app.util.SimpleObserver;

class OldSlidingMenuFragment$3 extends SimpleObserver {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$3(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        this.setNotificationCount((Integer)o);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void setNotificationCount(Integer notificationCount) {
        this.fragment.quickMenu.getItem(2).setNotificationCount(notificationCount);
    }
}
