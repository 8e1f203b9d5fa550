/*
 * Pager adapter that turns each navigation item into a fragment made by the subclass. The count is
 * 0 until setNavItems supplies a list. FragmentPagerAdapter calls getItem only when no fragment
 * exists yet for a position, so createFragment runs once per page while the fragment manager keeps
 * it.
 */
package com.drasavel.app.ui.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public abstract class ProfileNavFragmentAdapter extends FragmentPagerAdapter {
    private List<ProfileNavItem> navItems;

    public abstract Fragment createFragment(ProfileNavItem profileNavItem);

    public ProfileNavFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setNavItems(List<ProfileNavItem> navItems) {
        this.navItems = navItems;
    }

    /**
     * Indexes the list directly, so the position must be between 0 and getCount() - 1 and items
     * must already be set.
     */
    public ProfileNavItem getNavItem(int position) {
        return this.navItems.get(position);
    }

    @Override
    public int getCount() {
        if (this.navItems == null) {
            return 0;
        }
        return this.navItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(this.navItems.get(position));
    }
}
