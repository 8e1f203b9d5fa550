/*
 * Feeds ProfileNavItem rows to a list, drawing each row as an icon loaded through Picasso and a
 * title, both taken from static ProfileNavItem helpers. Until addItems or setItems is called the
 * list is null and getCount reports zero.
 */
package com.drasavel.app.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.persistence.PicassoTools;

import java.util.ArrayList;
import java.util.List;

public class ProfileNavigationAdapter extends BaseAdapter {

    /**
     * Stays null until the first addItems or setItems call.
     */
    private List<ProfileNavItem> items = null;

    /**
     * Appends to any existing items rather than replacing them; two calls with 3 items each leave
     * 6.
     */
    public void addItems(final List<ProfileNavItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.addAll(items);
    }

    /** Replaces the items with the given ones. */
    public void setItems(final List<ProfileNavItem> items) {
        // Copies into a new list, so later changes to the caller's list do not alter the adapter's
        // rows.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ProfileNavItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an id only stays tied to an item while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final Context context = parent.getContext();

        View currentView = convertView;

        // Inflates a new row only when no recycled view is offered; a recycled row is refilled
        // below.
        if (currentView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = layoutInflater.inflate(R.layout.list_item_nav_profile, parent, false);
        }

        final ProfileNavItem profileNavItem = getItem(position);

        final ImageView profileNavIconImageView = (ImageView) currentView.findViewById(R.id.profile_nav_icon_imageview);
        // Icon and title are set on every call, so a reused row never keeps another item's
        // content.
        PicassoTools.getPicasso(context).load(ProfileNavItem.getNavIconRes(profileNavItem)).into(profileNavIconImageView);

        final TextView profileNavMenuTextView = (TextView) currentView.findViewById(R.id.profile_nav_menu_textview);
        profileNavMenuTextView.setText(ProfileNavItem.getNavTitle(context, profileNavItem));

        return currentView;
    }
}
