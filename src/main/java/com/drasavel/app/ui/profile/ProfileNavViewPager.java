/*
 * Shows profile pages in a ViewPager, one page for each visible ProfileNavItem, and maps each
 * item's NavType to its page index. setAdapter must receive a ProfileNavFragmentAdapter before
 * setNavItemList, because a list given while no adapter is held is dropped. setNavItemList
 * rebuilds the map that setCurrentNavItem reads. Page selection flows back out through
 * OnNavPageChangedListener as the adapter's item at that index. The map is saved and restored with
 * the view state, so lookups keep working after the view is recreated.
 */
package com.drasavel.app.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ProfileNavViewPager extends ViewPager {

    public interface OnNavPageChangedListener {
        void onNavPageChanged(ProfileNavItem profileNavItem);
    }

    private OnNavPageChangedListener navPageChangedListener;
    private ProfileNavFragmentAdapter adapter;
    /**
     * Page index for each visible NavType, cleared and refilled on every setNavItemList; if two
     * items share a NavType, the later index wins.
     */
    private HashMap<ProfileNavItem.NavType, Integer> navPositionMap = new HashMap<>();

    public ProfileNavViewPager(final Context context) {
        super(context);
        setupPageChangeListener();
    }

    public ProfileNavViewPager(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        setupPageChangeListener();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle stateBundle = (Bundle) state;
        // Reads the map under the same key that onSaveInstanceState writes, then hands the wrapped
        // ViewPager state back to the superclass.
        navPositionMap = (HashMap<ProfileNavItem.NavType, Integer>) stateBundle.getSerializable("NAV_POSITION_MAP");
        super.onRestoreInstanceState(stateBundle.getParcelable("super_state"));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // ViewPager's own state is nested in a Bundle beside the map; onRestoreInstanceState
        // expects exactly these two keys.
        Bundle stateBundle = new Bundle();
        stateBundle.putParcelable("super_state", super.onSaveInstanceState());
        stateBundle.putSerializable("NAV_POSITION_MAP", navPositionMap);
        return stateBundle;
    }

    /**
     * Keeps a typed reference so setNavItemList and onPageSelected can call setNavItems and
     * getNavItem; this overloads rather than overrides setAdapter(PagerAdapter).
     */
    public void setAdapter(final ProfileNavFragmentAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public void setCurrentNavItem(final ProfileNavItem profileNavItem) {
        // A NavType missing from the map, such as one filtered out as not visible, is ignored and
        // the current page stays.
        final Integer position = navPositionMap.get(profileNavItem.getNavType());
        if (position != null) {
            setCurrentItem(position, true);
        }
    }

    public void setNavItemList(final List<ProfileNavItem> navItemList) {
        if (adapter != null) {
            // Example: A (visible), B (hidden), C (visible) become pages [A, C] with A→0 and C→1;
            // the map is rebuilt before the adapter is notified so both agree.
            final List<ProfileNavItem> triadList = filterVisibleItems(navItemList);
            updatePositionMap(triadList);
            adapter.setNavItems(triadList);
            adapter.notifyDataSetChanged();
            // The limit equals the page count, so every page is kept alive when it is offscreen.
            setOffscreenPageLimit(adapter.getCount());
        }
    }

    public void setOnNavPageChangedListener(final OnNavPageChangedListener navPageChangedListener) {
        this.navPageChangedListener = navPageChangedListener;
    }

    private List<ProfileNavItem> filterVisibleItems(final List<ProfileNavItem> navItemList) {
        // Runs synchronously: toList gathers the kept items in input order and
        // toBlocking().first() returns that single list, which is empty for an empty input.
        return Observable.from(navItemList)
                .filter(new Func1<ProfileNavItem, Boolean>() {
                    @Override
                    public Boolean call(ProfileNavItem profileNavItem) {
                        return profileNavItem.isVisible();
                    }
                })
                .toList()
                .toBlocking()
                .first();
    }

    private void setupPageChangeListener() {
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                if (navPageChangedListener != null) {
                    // The position indexes the filtered list held by the adapter, the same
                    // indexing as navPositionMap.
                    navPageChangedListener.onNavPageChanged(adapter.getNavItem(position));
                }
            }
        });
    }

    private void updatePositionMap(final List<ProfileNavItem> triadList) {
        navPositionMap.clear();

        for (int i = 0; i < triadList.size(); i++) {
            navPositionMap.put(triadList.get(i).getNavType(), i);
        }
    }
}
