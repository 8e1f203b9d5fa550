package com.drasavel.app.ui.courses;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.RealmListFragment;
import com.drasavel.app.ui.assignment.AssignmentIntentFactory;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;

import java.util.List;

/**
 * The assignments (grade items) of a course section: GET sections/{id}/assignments, a title and due date a row.
 * AssignmentsListActivity hosts it; the Materials footer of a folder nests it.
 */
public class AssignmentsFragment extends RealmListFragment<AssignmentObject> {

    /**
     * @param callType      how the list is called (1: the section's list)
     * @param realmName     sections
     * @param realmId       the section's id
     * @param folderId      the folder the list is in (every caller lists the section's top: null)
     * @param courseAdminId 1 when the user administers the section (the list is the same for both)
     */
    public static AssignmentsFragment newInstance(Integer callType, String realmName, long realmId, Integer folderId, Integer courseAdminId) {
        // folderId and courseAdminId are not stored; the list is always the section's top level.
        return withArguments(new AssignmentsFragment(), callType, realmName, realmId);
    }

    @Override
    protected int emptyText() {
        return R.string.assignments_empty;
    }

    @Override
    protected List<AssignmentObject> load(long realmId) throws Exception {
        return new CSOAssignment(RemoteExecutor.getInstance().getApiClient()).listGradeItems(realmId).getAssignments();
    }

    @Override
    protected void bind(View row, AssignmentObject assignment) {
        ((TextView) row.findViewById(R.id.realm_item_title)).setText(assignment.getTitle());
        // A null or empty due date leaves the subtitle blank.
        String due = assignment.getDue();
        ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(
                due == null || due.isEmpty() ? "" : getString(R.string.discussion_due, due));
        row.findViewById(R.id.realm_item_picture).setVisibility(View.GONE);
    }

    /**
     * A tapped assignment opens in the graded item pager, as one in the materials does; an assessment opens its page,
     * as the grades' rows do.
     */
    @Override
    protected void open(AssignmentObject assignment) {
        String type = assignment.getType();
        // These three types open the assessment web page, with the id narrowed to int. All other
        // types open the graded item pager.
        startActivity("assessment".equals(type) || "assessment_v2".equals(type) || "managed_assessment".equals(type)
                ? AssessmentWebView.createIntent(getActivity(), assignment.getAssignment_id().intValue())
                : AssignmentIntentFactory.createIntent(getActivity(), assignment.getAssignment_id(),
                        getArguments().getLong("RealmIDLong")));
    }

    /** The host's options menu: the assignments list puts no items of its own there. */
    public void delegateActionbarMenu(Menu menu) {
    }
}
