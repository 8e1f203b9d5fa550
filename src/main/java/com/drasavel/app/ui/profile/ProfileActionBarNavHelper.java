/*
 * Drives the action bar's drop-down list navigation for profile navigation items. setActionBar
 * resets the bar to standard navigation, and setNavItems then switches it to list mode with an
 * adapter of item titles. Invisible items notify the listener but snap back to the last accepted
 * position. Call setActionBar before setNavItems, because a later setActionBar reverts to standard
 * mode.
 */
package com.drasavel.app.ui.profile;

import android.app.ActionBar;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ProfileActionBarNavHelper {
    private ActionBar actionBar;
    private OnNavigationItemClickedListener listener = null;
    private List<ProfileNavItem> navItems = new ArrayList<>();
    /**
     * Last position the user was allowed to keep; starts at 0.
     */
    private int selectedPosition = 0;

    /**
     * Does nothing when no action bar has been set, so items given earlier only show after
     * setNavItems runs again.
     */
    private void setupNavigationList() {
        if (this.actionBar != null) {
            this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            this.actionBar.setListNavigationCallbacks(buildAdapter(this.actionBar.getThemedContext()), new ActionBar.OnNavigationListener() {
                @Override
                public boolean onNavigationItemSelected(int position, long itemId) {
                    // The listener hears about every pick, even invisible items.
                    ProfileNavItem navItem = navItems.get(position);
                    if (listener != null) {
                        listener.onNavItemClicked(navItem);
                    }
                    // Items that cannot be selected fall back to the previous selection
                    if (navItem.isVisible()) {
                        selectedPosition = position;
                    } else {
                        // Example: position 0 is selected and the user picks an ATTENDANCE item at
                        // 3. The listener gets it, the bar returns to 0, and selectedPosition
                        // stays 0.
                        actionBar.setSelectedNavigationItem(selectedPosition);
                    }
                    return true;
                }
            });
        }
    }

    public void setActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        applyActionBarDefaults();
    }

    public void applyActionBarDefaults() {
        if (this.actionBar != null) {
            this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            // Within the mask of logo and title, this turns the logo on and the title off.
            this.actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_TITLE);
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setNavItems(List<ProfileNavItem> navItems) {
        this.navItems = navItems;
        setupNavigationList();
    }

    public void setOnNavItemClickedListener(OnNavigationItemClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Maps every item to its localized title. Observable.from over a list emits synchronously, so
     * the blocking first() returns immediately with the full title list in item order.
     */
    private ArrayAdapter<String> buildAdapter(final Context context) {
        return new ArrayAdapter(context, android.R.layout.simple_list_item_1, (List) Observable.from(this.navItems).map(new Func1<ProfileNavItem, String>() {
            @Override
            public String call(ProfileNavItem navItem) {
                return ProfileNavItem.getNavTitle(context, navItem);
            }
        }).toList().toBlocking().first());
    }

    public void selectNavItem(ProfileNavItem navItem) {
        // A type that is not present gives -1 and is ignored. Invisible items are never selected
        // programmatically.
        int position = indexOfNavType(navItem.getNavType()).intValue();
        if (position >= 0 && this.navItems.get(position).isVisible()) {
            this.actionBar.setSelectedNavigationItem(position);
        }
    }

    /**
     * Linear search returning the first index whose type matches, so duplicate types resolve to
     * the earliest entry.
     */
    private Integer indexOfNavType(ProfileNavItem.NavType navType) {
        for (int i = 0; i < this.navItems.size(); i++) {
            if (navItems.get(i).getNavType().equals(navType)) {
                return Integer.valueOf(i);
            }
        }
        return -1;
    }
}
