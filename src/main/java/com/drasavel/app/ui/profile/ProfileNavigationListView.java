/*
 * Lists profile navigation items in single-choice mode, maps each item's NavType to its row so one
 * can be checked by code, and forwards row clicks to OnNavigationItemClickedListener as
 * ProfileNavItem objects. setAdapter must receive a ProfileNavigationAdapter before
 * setNavigationList is called, because that method does nothing while no adapter is held. Every
 * item passed in becomes a row, whether visible or not. performItemClick sends clicks on
 * non-visible items straight to the click listener. The position map is saved and restored with
 * the view state.
 */
package com.drasavel.app.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

public class ProfileNavigationListView extends ListView {

    private ProfileNavigationAdapter adapter = null;
    private OnNavigationItemClickedListener itemClickListener = null;
    /**
     * Row index for each NavType over the full list given to setNavigationList; if two items share
     * a NavType, the last index is kept.
     */
    private HashMap<ProfileNavItem.NavType, Integer> navPositionMap = new HashMap<>();

    public ProfileNavigationListView(final Context context) {
        super(context);
        setupItemClickListener();
    }

    public ProfileNavigationListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupItemClickListener();
    }

    public ProfileNavigationListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupItemClickListener();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle stateBundle = (Bundle) state;
        // Reads the map under the key onSaveInstanceState writes, then passes the nested ListView
        // state to the superclass.
        navPositionMap = (HashMap<ProfileNavItem.NavType, Integer>) stateBundle.getSerializable("saved_position_map");

        super.onRestoreInstanceState(stateBundle.getParcelable("super_state"));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // ListView's own state is nested in a Bundle beside the map; onRestoreInstanceState
        // expects these two keys.
        Bundle stateBundle = new Bundle();
        stateBundle.putParcelable("super_state", super.onSaveInstanceState());
        stateBundle.putSerializable("saved_position_map", navPositionMap);
        return stateBundle;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {

        // Visible items take the normal ListView click path, which also updates the single checked
        // row.
        if (adapter.getItem(position).isVisible()) {
            return super.performItemClick(view, position, id);
        }

        // Non-visible items reach the same listener but bypass the ListView path, so the checked
        // row is left as it was; the click sound and accessibility event are raised here as a
        // normal click would raise them.
        if (getOnItemClickListener() != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            getOnItemClickListener().onItemClick(this, view, position, id);
            if (view != null) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            }
            return true;
        }

        // With no listener set, the click is reported as unhandled.
        return false;
    }

    public void setCheckedNavItem(final ProfileNavItem profileNavItem) {
        // An unknown NavType is ignored and the current check stays unchanged.
        final Integer position = navPositionMap.get(profileNavItem.getNavType());
        if (position != null) {
            setItemChecked(position, true);
        }
    }

    /**
     * Adds the given navigation options to the list to choose from.
     *
     * @param items the items to add
     */
    public void setNavigationList(final List<ProfileNavItem> items) {
        if (adapter != null) {
            // The adapter and the map are filled from the same list, so row i and map value i
            // match; for example, [A, B] maps A→0 and B→1.
            adapter.setItems(items);
            updatePositionMap(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnNavItemClickListener(final OnNavigationItemClickedListener onNavItemClickListener) {
        itemClickListener = onNavItemClickListener;
    }

    private void updatePositionMap(final List<ProfileNavItem> items) {
        navPositionMap.clear();

        for (int i = 0; i < items.size(); i++) {
            final ProfileNavItem profileNavItem = items.get(i);
            navPositionMap.put(profileNavItem.getNavType(), i);
        }
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The cast means only a ProfileNavigationAdapter can be set; any other ListAdapter throws
        // ClassCastException.
        this.adapter = (ProfileNavigationAdapter) adapter;

        super.setAdapter(adapter);
    }

    private void setupItemClickListener() {
        // Single choice lets setItemChecked mark exactly one row, and every constructor runs this
        // setup.
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // Turns the row position into the adapter's item before notifying the
                    // listener.
                    itemClickListener.onNavItemClicked(adapter.getItem(position));
                }
            }
        });
    }
}
