/*
 * Callback that receives the navigation item the user picked from a list.
 */
package com.drasavel.app.ui.profile;

public interface OnNavigationItemClickedListener {
    void onNavItemClicked(ProfileNavItem profileNavItem);
}
