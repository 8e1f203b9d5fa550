package com.drasavel.app.navigation;

import com.drasavel.app.util.SimpleObserver;

class OldSlidingMenuFragment$5 extends SimpleObserver {
    final OldSlidingMenuFragment fragment;

    OldSlidingMenuFragment$5(OldSlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        this.setRequestCount((Integer)o);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public void setRequestCount(Integer requestCount) {
        this.fragment.quickMenu.getItem(1).setNotificationCount(requestCount);
    }
}
