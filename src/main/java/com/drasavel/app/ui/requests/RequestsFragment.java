/*
 * Lists pending friend requests and invitations in a drawer panel and lets the user answer one.
 * setUpRequests makes an API helper for the signed-in user, and onCreateView builds the list and
 * calls loadRequests. showRequests copies the result into requests and turns it into row texts in
 * the same order, so a row position indexes both. A tap opens a dialog whose buttons call answer,
 * which reloads the whole list on success. Each load also tells a parent implementing
 * RequestsCountListener whether any requests remain.
 */
package com.drasavel.app.ui.requests;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.app.util.apihelpers.RequestsApiHelper;
import com.drasavel.restapi.legacy.services.model.FriendRequestObject;
import com.drasavel.restapi.model.response.Invite;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The drawer's requests panel: the user's pending friend requests and invitations to join groups and courses; a
 * tapped one is accepted or ignored.
 */
public class RequestsFragment extends BaseFragment {

    public static final String TAG = RequestsFragment.class.getSimpleName();

    /** Told whether requests are pending: the fragment that opened the panel. */
    public interface RequestsCountListener {
        void showRequestsIndicator();

        void hideRequestsIndicator();
    }

    private RequestsApiHelper requestsApiHelper;
    private ArrayAdapter<String> adapter;
    /** The requests the rows show, in their order. */
    private final List<Object> requests = new ArrayList<>();
    private TextView emptyView;

    public static RequestsFragment newInstance() {
        return new RequestsFragment();
    }

    @Override
    protected void setUpRequests(Bundle arguments) throws Exception {
        // Bound to the signed-in user's id as RemoteExecutor reports it at setup time.
        requestsApiHelper = new RequestsApiHelper().withUserId(RemoteExecutor.getInstance().getUserId());
        registerApiHelper(requestsApiHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nav_panel, container, false);
        ((TextView) v.findViewById(R.id.nav_panel_title)).setText(R.string.nav_requests_title);
        v.findViewById(R.id.nav_panel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        emptyView = (TextView) v.findViewById(R.id.nav_panel_empty);
        emptyView.setText(R.string.nav_requests_empty);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) v.findViewById(R.id.nav_panel_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> askAnswer(position));
        loadRequests();
        return v;
    }

    private void loadRequests() {
        // Without the helper nothing loads and the panel keeps whatever it last showed.
        if (requestsApiHelper != null) {
            requestsApiHelper.getRequests(new SimpleObserver<List<Object>>() {
                @Override
                public void onNext(List<Object> requests) {
                    showRequests(requests);
                }

                @Override
                public void onError(Throwable e) {
                    handleError(e);
                }
            });
        }
    }

    /** Offers to accept or ignore the request of the row. */
    private void askAnswer(int position) {
        // The request is taken now, so a reload while the dialog is open cannot change which one
        // the buttons answer.
        final Object request = requests.get(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(adapter.getItem(position))
                .setPositiveButton(R.string.nav_requests_accept, (dialog, which) -> answer(request, true))
                .setNegativeButton(R.string.nav_requests_ignore, (dialog, which) -> answer(request, false))
                .show();
    }

    private void answer(Object request, boolean accept) {
        // Accept and ignore go through the same call; only the flag differs.
        requestsApiHelper.answer(request, accept, new SimpleObserver<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                // Success reloads the list instead of removing the row locally, so the panel shows
                // what the server now returns.
                loadRequests();
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }
        });
    }

    private void showRequests(List<Object> requests) {
        // Cleared and refilled in the same order the loop below fills the adapter, which keeps the
        // positions aligned.
        this.requests.clear();
        this.requests.addAll(requests);
        adapter.clear();
        for (Object request : requests) {
            adapter.add(request instanceof FriendRequestObject
                    ? getString(R.string.nav_requests_friend, ((FriendRequestObject) request).getRequester_name())
                    : getString(R.string.nav_requests_invite, ((Invite) request).getName()));
        }
        // The empty text shows only when no request came back.
        emptyView.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
        // The parent's indicator is refreshed on every load, including the reload after an answer,
        // so it hides when a reload returns no requests.
        if (getParentFragment() instanceof RequestsCountListener) {
            RequestsCountListener listener = (RequestsCountListener) getParentFragment();
            if (requests.isEmpty()) {
                listener.hideRequestsIndicator();
            } else {
                listener.showRequestsIndicator();
            }
        }
    }
}
