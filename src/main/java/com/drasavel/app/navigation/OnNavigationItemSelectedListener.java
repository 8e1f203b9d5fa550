package com.drasavel.app.navigation;

import android.os.Bundle;

/**
 * Implemented by the activity that hosts the sliding menu: opens the screen of a menu entry.
 */
public interface OnNavigationItemSelectedListener {

    enum NAVIGATION_ITEMS {
        PROFILE, RECENT, CHILDREN, RESOURCES, CALENDAR, INBOX, SENT, PEOPLE, SETTINGS, LOGOUT, SECTION, GROUP, GRADES
    }

    /**
     * These entries open a list inside the menu rather than a screen, and go through
     * navigateToSubmenu.
     */
    enum NAVIGATION_SUBMENU_ITEMS {
        SECTIONLIST, GROUPLIST, GRADELIST
    }

    void navigateTo(NAVIGATION_ITEMS item);

    void navigateToWithArgs(NAVIGATION_ITEMS item, Bundle args);

    void navigateToSubmenu(NAVIGATION_SUBMENU_ITEMS item);
}
