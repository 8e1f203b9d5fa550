package com.drasavel.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.restapi.legacy.services.data.RODisscussionThread;
import com.drasavel.restapi.legacy.services.model.DiscussionObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The discussions of a realm (a group, school or course section): GET {realm}/{id}/discussions, a title and due
 * date a row. A tab of the group and school pages; DiscussionsListActivity hosts it for a section.
 */
public class DiscussionsFragment extends BaseFragment {

    private ArrayAdapter<DiscussionObject> adapter;
    private TextView emptyView;
    private View progressView;
    private String realmName;
    private long realmId;

    /**
     * @param callType      how the list is called (1: the realm's list)
     * @param realmName     groups, schools or sections
     * @param realmId       the realm's id
     * @param folderId      the folder the list is in (every caller lists the realm's top: null)
     * @param courseAdminId 1 when the user administers the section (the list is the same for both)
     */
    public static DiscussionsFragment newInstance(Integer callType, String realmName, long realmId, Integer folderId, Integer courseAdminId) {
        Bundle args = new Bundle();
        args.putSerializable("APICallMethod", callType);
        args.putString("RealmName", realmName);
        args.putLong("RealmIDLong", realmId);
        DiscussionsFragment fragment = new DiscussionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        realmName = arguments.getString("RealmName");
        realmId = arguments.getLong("RealmIDLong");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.discussions_empty);
        progressView = view.findViewById(R.id.realm_list_progress);
        adapter = new ArrayAdapter<DiscussionObject>(inflater.getContext(), R.layout.list_item_realm, R.id.realm_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                DiscussionObject discussion = getItem(position);
                ((TextView) row.findViewById(R.id.realm_item_title)).setText(discussion.getTitle());
                String due = discussion.getDueDatePublished();
                ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(
                        due == null || due.isEmpty() ? "" : getString(R.string.discussion_due, due));
                row.findViewById(R.id.realm_item_picture).setVisibility(View.GONE);
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.realm_list)).setAdapter(adapter);
        refresh();
        return view;
    }

    /** Loads the realm's discussions again from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(() -> {
            List<DiscussionObject> discussions = new RODisscussionThread(RemoteExecutor.getInstance().getApiClient())
                    .list(realmName, realmId).getDiscussions();
            return discussions == null ? new ArrayList<DiscussionObject>() : discussions;
        }), new SimpleObserver<List<DiscussionObject>>() {
            @Override
            public void onNext(List<DiscussionObject> discussions) {
                adapter.clear();
                adapter.addAll(discussions);
                emptyView.setVisibility(discussions.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                handleError(e);
            }
        });
    }

    /** The host's options menu, as the page is shown: the discussions list puts no items of its own there. */
    public void prepareOptionsMenu(Menu menu) {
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
