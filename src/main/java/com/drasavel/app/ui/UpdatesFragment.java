/*
 * Shows the chosen feed in a list once the view exists, and reloads it on refresh and after a post
 * comes back. load picks one of three requests, first by updateId and then by call type. For a
 * realm's list it also reads the user's post permission into canPost. onNext and
 * prepareOptionsMenu read canPost, so a realm page's post item can only appear after a load has
 * set it, while Recent adds its item without it. newInstance and setUpRequests share the same
 * argument keys.
 */
package com.drasavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.profile.old.ProfileActivity;
import com.drasavel.app.ui.share.ShareFromInsideActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.data.ROUpdates;
import com.drasavel.restapi.legacy.services.model.UpdateObject;
import com.drasavel.restapi.legacy.services.model.UpdatesM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * A feed of updates from the server, newest first: the user's recent updates from all their realms (call type
 * {@link #CALL_RECENT}, GET recent), or those posted in one realm (GET {realm}/{id}/updates), or one update when
 * its id is given. Used by the home's Recent page and the profile, group, school and section pagers.
 */
public class UpdatesFragment extends BaseFragment {

    /** The updates of one realm. */
    public static final int CALL_LIST = 1;
    /** The recent updates of the user's realms. */
    public static final int CALL_RECENT = 5;

    /**
     * Either CALL_LIST or CALL_RECENT; load and prepareOptionsMenu treat any value other than
     * CALL_RECENT as a realm list.
     */
    private int callType;
    private String realm;
    private long realmId;
    /**
     * Null unless one update was asked for; when it is set, load fetches only that update and
     * ignores the call type.
     */
    private Long updateId;
    /**
     * Written by load and read by onNext and prepareOptionsMenu; it stays false for Recent and
     * keeps its earlier value when updateId is set.
     */
    private boolean canPost;

    private ArrayAdapter<UpdateObject> adapter;
    private TextView emptyView;
    private View progressView;

    public static UpdatesFragment newInstance(int callType, String realm, long realmId, Long updateId) {
        UpdatesFragment fragment = new UpdatesFragment();
        Bundle args = new Bundle();
        args.putInt("APICallMethod", callType);
        args.putString("RealmName", realm);
        args.putLong("RealmIDLong", realmId);
        // Left out when null, so setUpRequests can use containsKey to tell an absent id from any
        // real value.
        if (updateId != null) {
            args.putLong("UpdateID", updateId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        callType = arguments.getInt("APICallMethod");
        realm = arguments.getString("RealmName");
        realmId = arguments.getLong("RealmIDLong");
        // getLong gives 0 for a missing key, so the key's presence is checked to keep null meaning
        // no single update.
        updateId = arguments.containsKey("UpdateID") ? arguments.getLong("UpdateID") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.feed_list_empty);
        emptyView.setText(R.string.updates_empty);
        progressView = view.findViewById(R.id.feed_list_progress);
        // The adapter fills feed_item_body with each item's toString, and getView then overwrites
        // it with the body.
        adapter = new ArrayAdapter<UpdateObject>(inflater.getContext(), R.layout.list_item_feed, R.id.feed_item_body) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Listeners are set on every call, so a recycled row opens the profile of its
                // current author. created is taken as seconds and multiplied into milliseconds
                // before the relative span, so 90 becomes 90000. A null date leaves the field
                // empty.
                UpdateObject update = getItem(position);
                ((TextView) row.findViewById(R.id.feed_item_title)).setText(update.getDisplay_name());
                // the author's name opens their profile, as in the comment threads (CommentsResourceV2)
                row.findViewById(R.id.feed_item_title).setOnClickListener(v -> startActivity(
                        new Intent(getActivity(), ProfileActivity.class).putExtra("RealmIDLong", update.getUid())));
                ((TextView) row.findViewById(R.id.feed_item_body)).setText(update.getBody());
                ((TextView) row.findViewById(R.id.feed_item_date)).setText(update.getCreated() == null ? ""
                        : DateUtils.getRelativeTimeSpanString(update.getCreated() * 1000L));
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.feed_list)).setAdapter(adapter);
        // Each new view starts a fresh load, so coming back to the page fetches the feed again.
        refresh();
        return view;
    }

    /** Loads the updates again from the server. */
    public void refresh() {
        startLoading();
        // load runs inside fromCallable, so any exception it throws, including a failed permission
        // or list request, reaches onError.
        subscribe(Observable.fromCallable(this::load), new SimpleObserver<List<UpdateObject>>() {
            @Override
            public void onNext(List<UpdateObject> updates) {
                // The whole list is replaced, not merged, so a refresh never duplicates rows.
                adapter.clear();
                adapter.addAll(updates);
                emptyView.setVisibility(updates.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
                // load has set canPost, so the menu is rebuilt to let prepareOptionsMenu add the
                // post item; getActivity is null once the fragment is detached.
                if (canPost && getActivity() != null) {
                    getActivity().invalidateOptionsMenu(); // the post item shows
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                handleError(e);
            }
        });
    }

    /**
     * Gives a one-item list when updateId is set, otherwise the recent or realm list, and reads a
     * missing update list as empty.
     */
    private List<UpdateObject> load() throws Exception {
        ApiClientService client = RemoteExecutor.getInstance().getApiClient();
        ROUpdates updates = new ROUpdates(client);
        if (updateId != null) {
            return Collections.singletonList(updates.view(realm, realmId, updateId));
        }
        // Only a literal TRUE permission allows posting; a missing key leaves it false, and Recent
        // never asks.
        canPost = callType != CALL_RECENT && Boolean.TRUE.equals(
                new ROUpdates(client).getPermissions(realm, realmId).get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST));
        UpdatesM model = callType == CALL_RECENT ? updates.recent() : updates.list(realm, realmId);
        return model.getUpdateList() == null ? new ArrayList<UpdateObject>() : model.getUpdateList();
    }

    /**
     * The host's options menu, handed on while this page is shown (the host owns the menu): a post item where the
     * user may post, for the realm; Recent names no realm, so its post picks one (ShareFromInsideActivity).
     */
    public void prepareOptionsMenu(Menu menu) {
        // A null menu is ignored entirely.
        if (menu != null) {
            // The fragment's own menu preparation runs first, and the post item is added after it.
            onPrepareOptionsMenu(menu);
            // The findItem check stops repeated preparations from adding a second Recent post
            // item.
            if (callType == CALL_RECENT && menu.findItem(NewPostActivity.POST_UPDATE) == null) {
                menu.add(Menu.NONE, NewPostActivity.POST_UPDATE, Menu.NONE, R.string.str_new_post_send)
                        .setOnMenuItemClickListener(item -> {
                            startActivity(new Intent(getActivity(), ShareFromInsideActivity.class));
                            return true;
                        });
            } else if (callType != CALL_RECENT && canPost) {
                NewPostActivity.addPostItem(menu, this, NewPostActivity.POST_UPDATE, R.string.str_new_post_update, realm, realmId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished post under request code 768 triggers a reload; every other result only
        // reaches the superclass.
        if (requestCode == 768 && resultCode == NewPostActivity.RESULT_POSTED) {
            refresh();
        }
    }

    @Override
    public void showLoading() {
        // progressView is null until onCreateView has run, so both of these calls do nothing
        // before then.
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
