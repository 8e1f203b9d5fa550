/*
 * Lists the courses or groups a share can be posted to and passes the tapped one to the hosting
 * activity, which is cast to OnShareItemSelectedListener. onCreateView reads "what_type" and
 * "which_realm" from the arguments, shows the progress view and runs allowedRealms on the io
 * scheduler. On the main thread the result fills an adapter of titles and a parallel list of ids.
 * allowedRealms lists the user's groups or sections and keeps each one whose permission probe
 * allows POST. The subscription is dropped in onDestroyView.
 */
package com.drasavel.app.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.GroupM;
import com.drasavel.restapi.legacy.services.model.GroupObject;
import com.drasavel.restapi.legacy.services.model.SectionM;
import com.drasavel.restapi.legacy.services.model.SectionObject;
import com.google.api.client.util.GenericData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The share picker's last step: where to post. Lists the user's courses ("which_realm" 0) or groups (1) in which
 * the server allows posting the "what_type" (a {@code ?method=OPTIONS} probe of the realm's updates,
 * assignments, discussions or events must allow POST); a tap hands the realm's id to the activity.
 */
public class WhereFragment extends Fragment {
    private static final String TAG = WhereFragment.class.getSimpleName();
    /**
     * Indexed by what_type (0 updates, 1 assignments, 2 discussions, 3 events) and used as the
     * kind part of each probe.
     */
    private static final String[] KINDS = {"updates", "assignments", "discussions", "events"};

    private Subscription loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final long what = requireArguments().getLong("what_type");
        final long which = requireArguments().getLong("which_realm");
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        final TextView emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.share_where_empty);
        final View progressView = view.findViewById(R.id.realm_list_progress);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.list_item_realm, R.id.realm_item_title);
        // Kept in step with the adapter: each realm adds its id here and its title to the adapter
        // at the same position, so a tap at position n sends ids.get(n).
        final List<Long> ids = new ArrayList<>();
        ListView list = (ListView) view.findViewById(R.id.realm_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) ->
                ((OnShareItemSelectedListener) requireActivity()).onTargetSelected(what, which, ids.get(position)));
        progressView.setVisibility(View.VISIBLE);
        loading = Observable.fromCallable(() -> allowedRealms(what, which))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(realms -> {
                    // Each entry is {Long id, String title} as built by allowedRealms.
                    for (Object[] realm : realms) {
                        ids.add((Long) realm[0]);
                        adapter.add((String) realm[1]);
                    }
                    // An empty result shows the empty message, and a failed load shows the same
                    // message, so the user cannot tell the two apart.
                    emptyView.setVisibility(realms.isEmpty() ? View.VISIBLE : View.GONE);
                    progressView.setVisibility(View.GONE);
                }, error -> {
                    Log.e(TAG, "loading the realms failed: " + error);
                    emptyView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                });
        return view;
    }

    /** {id, title} of each of the user's courses or groups where the server allows posting the what. */
    private List<Object[]> allowedRealms(long what, long which) throws Exception {
        ApiClientService client = RemoteExecutor.getInstance().getApiClient();
        long userId = RemoteExecutor.getInstance().getUserId();
        RUser users = new RUser(client);
        List<Object[]> candidates = new ArrayList<>();
        String realm;
        // which 1 lists groups; any other value, 0 included, lists sections, whose title joins
        // course and section, e.g. "Biology: Period 2".
        if (which == 1) {
            realm = "groups";
            GroupM groups = users.listGroups(userId);
            // A null list adds no candidates, so the result is empty rather than an error.
            if (groups.getGroups() != null) {
                for (GroupObject group : groups.getGroups()) {
                    candidates.add(new Object[]{Long.valueOf(group.getGroup_id()), group.getTitle()});
                }
            }
        } else {
            realm = "sections";
            SectionM sections = users.listSections(userId);
            if (sections.getSections() != null) {
                for (SectionObject section : sections.getSections()) {
                    candidates.add(new Object[]{Long.valueOf(section.getSection_id()),
                            section.getCourse_title() + ": " + section.getSection_title()});
                }
            }
        }
        List<Object[]> allowed = new ArrayList<>();
        // Sends one request per candidate, in sequence on the background thread. A request that
        // throws fails the whole load, so no partial list is shown.
        for (Object[] candidate : candidates) {
            GenericData probe = new GenericData();
            probe.put("realm", realm);
            probe.put("realm_id", candidate[0]);
            probe.put("kind", KINDS[(int) what]);
            // The probe is sent as a GET carrying method=OPTIONS, with realm, realm_id and kind
            // named like the path's placeholders. A candidate is kept only when the parsed map
            // holds TRUE for POST; a missing or FALSE entry drops it.
            probe.put("method", "OPTIONS");
            Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> permissions =
                    client.parsePermissions(client.execute("GET", "{realm}/{realm_id}/{kind}", probe));
            if (Boolean.TRUE.equals(permissions.get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST))) {
                allowed.add(candidate);
            }
        }
        return allowed;
    }

    @Override
    public void onDestroyView() {
        // Stops delivery of a late result to views that no longer exist.
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroyView();
    }
}
