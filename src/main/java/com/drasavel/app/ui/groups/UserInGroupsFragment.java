package com.drasavel.app.ui.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.GroupM;
import com.drasavel.restapi.legacy.services.model.GroupObject;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;

/**
 * The groups a user belongs to (GET users/{id}/groups), a picture and title a row; a tap opens the group's page
 * in the host (BaseActivity's GROUP item). Shown in the drawer (GROUPLIST) and in GroupsActivity.
 */
public class UserInGroupsFragment extends BaseFragment {

    /** Dagger's ActivityComponent puts the app's loader here; until it does, the fragment's own. */
    @Inject
    ImageLoader imageLoader = new ImageLoader();

    private ArrayAdapter<GroupObject> adapter;
    private TextView emptyView;
    private View progressView;
    private long userId;

    public static UserInGroupsFragment newInstance(int apiCallMethod, String realmName, long userId) {
        UserInGroupsFragment fragment = new UserInGroupsFragment();
        Bundle args = new Bundle();
        args.putInt("APICallMethod", apiCallMethod);
        args.putString("RealmName", realmName);
        args.putLong("RealmIDLong", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        userId = arguments.getLong("RealmIDLong");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.realm_list_no_groups);
        progressView = view.findViewById(R.id.realm_list_progress);
        adapter = new ArrayAdapter<GroupObject>(inflater.getContext(), R.layout.list_item_realm, R.id.realm_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                GroupObject group = getItem(position);
                ((TextView) row.findViewById(R.id.realm_item_title)).setText(group.getTitle());
                ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(group.getCategory());
                imageLoader.load(group.getPicture_url(), (ImageView) row.findViewById(R.id.realm_item_picture), R.drawable.ic_nav_groups);
                return row;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.realm_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                openGroup(adapter.getItem(position));
            }
        });
        refresh();
        return view;
    }

    /** Loads the user's groups again from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(() -> {
            GroupM groups = new RUser(RemoteExecutor.getInstance().getApiClient()).listGroups(userId);
            return groups.getGroups() == null ? new ArrayList<GroupObject>() : groups.getGroups();
        }), new SimpleObserver<ArrayList<GroupObject>>() {
            @Override
            public void onNext(ArrayList<GroupObject> groups) {
                adapter.clear();
                adapter.addAll(groups);
                emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                handleError(e);
            }
        });
    }

    private void openGroup(GroupObject group) {
        if (getActivity() instanceof OnNavigationItemSelectedListener) {
            Bundle args = new Bundle();
            args.putLong("RealmIDLong", Long.parseLong(group.getGroup_id()));
            ((OnNavigationItemSelectedListener) getActivity())
                    .navigateToWithArgs(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.GROUP, args);
        }
    }

    @Override
    public void showLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
