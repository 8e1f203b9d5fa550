package com.drasavel.app.navigation;

public enum OldSlidingMenuFragment$NAV_ITEM
    {
        RECENT,
        CHILDREN,
        COURSES,
        GROUPS,
        INBOX,
        PEOPLE,
        PROFILE,
        RESOURCES,
        GRADES,
        CALENDAR,
        SETTINGS,
        LOGOUT
    }
