/*
 * Fills RealmListFragment's hooks for groups: how to load a user's groups, how to bind one row,
 * the empty text and page title, and which host item plus arguments a tapped group opens.
 */
package com.drasavel.app.ui.groups;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener;
import com.drasavel.app.ui.RealmListFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.GroupObject;

import java.util.List;

/**
 * The groups a user belongs to (GET users/{id}/groups), a picture and title a row; a tap opens the group's page
 * in the host (BaseActivity's GROUP item). Shown in the drawer (GROUPLIST) and in GroupsActivity.
 */
public class UserInGroupsFragment extends RealmListFragment<GroupObject> {

    /**
     * withArguments stores the call method, realm name and user id on the new fragment and returns
     * it.
     */
    public static UserInGroupsFragment newInstance(int apiCallMethod, String realmName, long userId) {
        return withArguments(new UserInGroupsFragment(), apiCallMethod, realmName, userId);
    }

    @Override
    protected int emptyText() {
        return R.string.realm_list_no_groups;
    }

    @Override
    protected List<GroupObject> load(long userId) throws Exception {
        // The list is whatever RUser.listGroups returns for the user id; an exception propagates
        // to RealmListFragment.
        return new RUser(RemoteExecutor.getInstance().getApiClient()).listGroups(userId).getGroups();
    }

    @Override
    protected void bind(View row, GroupObject group) {
        ((TextView) row.findViewById(R.id.realm_item_title)).setText(group.getTitle());
        ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(group.getCategory());
        // ic_nav_groups goes to the loader with the picture URL and the row's image view.
        imageLoader.load(group.getPicture_url(), (ImageView) row.findViewById(R.id.realm_item_picture), R.drawable.ic_nav_groups);
    }

    @Override
    protected OnNavigationItemSelectedListener.NAVIGATION_ITEMS destination() {
        // A tapped group navigates to the GROUP item, with the Bundle built by destinationArgs.
        return OnNavigationItemSelectedListener.NAVIGATION_ITEMS.GROUP;
    }

    @Override
    protected int slidingPageTitle() {
        return R.string.nav_groups;
    }

    @Override
    protected Bundle destinationArgs(GroupObject group) {
        Bundle args = new Bundle();
        // Group ids arrive as strings and are parsed for "RealmIDLong"; a non-numeric id throws
        // NumberFormatException.
        args.putLong("RealmIDLong", Long.parseLong(group.getGroup_id()));
        return args;
    }
}
