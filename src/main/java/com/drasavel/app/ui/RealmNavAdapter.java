/*
 * Builds its row titles once in the constructor, from a fixed list of string resources for each
 * realm type, and serves them as single-line activated rows. Callers keep it in step with the
 * realm's pager by moving the selected position and by renaming or removing rows. Each of these
 * notifies the list so that it redraws.
 */
package com.drasavel.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavel.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The side navigation list of a realm's page on tablets (a user, group, school or course): one row per tab of the
 * realm's pager, the selected one checked.
 */
public class RealmNavAdapter extends BaseAdapter {

    public enum RealmNavType { USER, GROUP, SCHOOL, COURSE }

    public enum NavItemAction { UPDATE, REMOVE }

    private final LayoutInflater inflater;
    private final List<String> items = new ArrayList<String>();
    private int selectedPosition = 0;

    public RealmNavAdapter(Context context, RealmNavType type) {
        this(context, type, false);
    }

    /**
     * isOwn matters only for USER, where the user's own page gets a third row. COURSE, like any
     * type without its own case, takes the default list.
     */
    public RealmNavAdapter(Context context, RealmNavType type, boolean isOwn) {
        inflater = LayoutInflater.from(context);
        int[] titles;
        switch (type) {
            case USER:
                titles = isOwn ? new int[]{R.string.str_nav_updates, R.string.str_nav_info, R.string.str_nav_badge}
                        : new int[]{R.string.str_nav_updates, R.string.str_nav_info};
                break;
            case GROUP:
                titles = new int[]{R.string.str_nav_updates, R.string.str_nav_upcoming, R.string.str_nav_discussions,
                        R.string.str_nav_albums, R.string.str_nav_resources};
                break;
            case SCHOOL:
                titles = new int[]{R.string.str_nav_updates, R.string.str_nav_info, R.string.str_nav_upcoming,
                        R.string.str_nav_resources, R.string.str_nav_discussions};
                break;
            default:
                titles = new int[]{R.string.section_tab_assignments, R.string.section_tab_updates,
                        R.string.section_tab_upcoming, R.string.section_tab_grades, R.string.section_tab_gradebook};
        }
        // The resources are resolved to strings here, once, so later updates replace plain
        // strings.
        for (int title : titles) {
            items.add(context.getString(title));
        }
    }

    /**
     * The position is not range-checked; a value past the end simply leaves no row activated.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * A title is replaced only for a position inside the list; an out-of-range UPDATE still causes
     * a redraw through changeNavItem.
     */
    public void updateNavItem(int position, NavItemAction action, String title) {
        if (action == NavItemAction.UPDATE && position < items.size()) {
            items.set(position, title);
        }
        changeNavItem(position, action);
    }

    public void changeNavItem(int position, NavItemAction action) {
        // Removing shifts later rows up by one, but selectedPosition is not moved. For example,
        // with row 3 selected, removing row 1 leaves position 3 activated, which now holds the old
        // row 4.
        if (action == NavItemAction.REMOVE && position < items.size()) {
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_activated_1 is a single TextView, so the row itself is cast, and its
        // activated state shows the selection.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false));
        view.setText(items.get(position));
        view.setActivated(position == selectedPosition);
        return view;
    }
}
