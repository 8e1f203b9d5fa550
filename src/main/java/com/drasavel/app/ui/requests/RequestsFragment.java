package com.drasavel.app.ui.requests;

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
import com.drasavel.restapi.model.response.Invite;

import java.util.ArrayList;
import java.util.List;

/** The drawer's requests panel: the user's pending invitations to join groups and courses. */
public class RequestsFragment extends BaseFragment {

    public static final String TAG = RequestsFragment.class.getSimpleName();

    /** Told whether requests are pending: the fragment that opened the panel. */
    public interface RequestsCountListener {
        void showRequestsIndicator();

        void hideRequestsIndicator();
    }

    private RequestsApiHelper requestsApiHelper;
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static RequestsFragment newInstance() {
        return new RequestsFragment();
    }

    @Override
    protected void setUpRequests(Bundle arguments) throws Exception {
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
        ((ListView) v.findViewById(R.id.nav_panel_list)).setAdapter(adapter);

        if (requestsApiHelper != null) {
            requestsApiHelper.getRequests(new SimpleObserver<List<Invite>>() {
                @Override
                public void onNext(List<Invite> requests) {
                    showRequests(requests);
                }

                @Override
                public void onError(Throwable e) {
                    handleError(e);
                }
            });
        }
        return v;
    }

    private void showRequests(List<Invite> requests) {
        adapter.clear();
        for (Invite invite : requests) {
            adapter.add(getString(R.string.nav_requests_invite, invite.getName()));
        }
        emptyView.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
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
