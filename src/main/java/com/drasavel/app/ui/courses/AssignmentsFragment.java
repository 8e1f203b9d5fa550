package com.drasavel.app.ui.courses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The assignments (grade items) of a course section: GET sections/{id}/assignments, a title and due date a row.
 * AssignmentsListActivity hosts it; the Materials footer of a folder nests it.
 */
public class AssignmentsFragment extends BaseFragment {

    private ArrayAdapter<AssignmentObject> adapter;
    private TextView emptyView;
    private View progressView;
    private long realmId;

    /**
     * @param callType      how the list is called (1: the section's list)
     * @param realmName     sections
     * @param realmId       the section's id
     * @param folderId      the folder the list is in (every caller lists the section's top: null)
     * @param courseAdminId 1 when the user administers the section (the list is the same for both)
     */
    public static AssignmentsFragment newInstance(Integer callType, String realmName, long realmId, Integer folderId, Integer courseAdminId) {
        Bundle args = new Bundle();
        args.putSerializable("APICallMethod", callType);
        args.putString("RealmName", realmName);
        args.putLong("RealmIDLong", realmId);
        AssignmentsFragment fragment = new AssignmentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        realmId = arguments.getLong("RealmIDLong");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.assignments_empty);
        progressView = view.findViewById(R.id.realm_list_progress);
        adapter = new ArrayAdapter<AssignmentObject>(inflater.getContext(), R.layout.list_item_realm, R.id.realm_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                AssignmentObject assignment = getItem(position);
                ((TextView) row.findViewById(R.id.realm_item_title)).setText(assignment.getTitle());
                String due = assignment.getDue();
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

    /** Loads the section's assignments again from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(() -> {
            List<AssignmentObject> assignments = new CSOAssignment(RemoteExecutor.getInstance().getApiClient())
                    .listGradeItems(realmId).getAssignments();
            return assignments == null ? new ArrayList<AssignmentObject>() : assignments;
        }), new SimpleObserver<List<AssignmentObject>>() {
            @Override
            public void onNext(List<AssignmentObject> assignments) {
                adapter.clear();
                adapter.addAll(assignments);
                emptyView.setVisibility(assignments.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                handleError(e);
            }
        });
    }

    /** The host's options menu: the assignments list puts no items of its own there. */
    public void delegateActionbarMenu(Menu menu) {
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
