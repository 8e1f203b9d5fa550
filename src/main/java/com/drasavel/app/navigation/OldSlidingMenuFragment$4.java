package com.drasavel.app.navigation;

import com.drasavel.app.util.SimpleObserver;

class OldSlidingMenuFragment$4 extends SimpleObserver {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$4(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        this.setMessageCount((Integer)o);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void setMessageCount(Integer messageCount) {
        this.fragment.quickMenu.getItem(0).setNotificationCount(messageCount);
    }
}
