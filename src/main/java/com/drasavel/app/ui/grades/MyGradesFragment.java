package com.drasavel.app.ui.grades;

import android.graphics.Typeface;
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
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.data.USOGrades;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;
import com.drasavel.restapi.legacy.services.model.GradeAssignmentObject;
import com.drasavel.restapi.legacy.services.model.PeriodObject;
import com.drasavel.restapi.legacy.services.model.USOGradesM;
import com.drasavel.restapi.legacy.services.model.USOSectionObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * A user's grades in one section (GET users/{user_id}/grades?section_id=…): each grading period with its grade,
 * then the period's graded assignments, titled from the section's grade items, with points out of the maximum.
 */
public class MyGradesFragment extends BaseFragment {

    private static final DecimalFormat scoreFormat = new DecimalFormat("###.##");

    /** A row: a grading period (header) or one of its assignments, with its grade. */
    static final class GradeRow {
        final String title;
        final String grade;
        final boolean isPeriod;

        GradeRow(String title, String grade, boolean isPeriod) {
            this.title = title;
            this.grade = grade;
            this.isPeriod = isPeriod;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    private ArrayAdapter<GradeRow> adapter;
    private TextView emptyView;
    private View progressView;
    private long userId;
    private long sectionId;

    public static MyGradesFragment newInstance(int apiCallMethod, String realmName, long userId, int realmId,
                                               int courseAdminId) {
        MyGradesFragment fragment = new MyGradesFragment();
        Bundle args = new Bundle();
        args.putInt("APICallMethod", apiCallMethod);
        args.putString("RealmName", realmName);
        args.putLong("UserID", userId);
        args.putInt("RealmID", realmId);
        args.putInt("CourseAdminID", courseAdminId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        userId = arguments.getLong("UserID");
        sectionId = arguments.getInt("RealmID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.grades_empty);
        progressView = view.findViewById(R.id.realm_list_progress);
        adapter = new ArrayAdapter<GradeRow>(inflater.getContext(), R.layout.list_item_grade, R.id.grade_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                GradeRow grade = getItem(position);
                ((TextView) row.findViewById(R.id.grade_item_title))
                        .setTypeface(null, grade.isPeriod ? Typeface.BOLD : Typeface.NORMAL);
                ((TextView) row.findViewById(R.id.grade_item_score)).setText(grade.grade);
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.realm_list)).setAdapter(adapter);
        refresh();
        return view;
    }

    /** The section page hands its action bar menu to the visible tab: the grades list puts no items in it. */
    public void delegateActionbarMenu(Menu menu) {
    }

    /** Loads the grades again from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(this::load), new SimpleObserver<List<GradeRow>>() {
            @Override
            public void onNext(List<GradeRow> rows) {
                adapter.clear();
                adapter.addAll(rows);
                emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                handleError(e);
            }
        });
    }

    private List<GradeRow> load() throws Exception {
        ApiClientService client = RemoteExecutor.getInstance().getApiClient();
        USOGrades gradesApi = new USOGrades(client);
        gradesApi.setSection_id(sectionId);
        USOGradesM grades = gradesApi.list(userId);

        CSOAssignment assignmentApi = new CSOAssignment(client);
        assignmentApi.setLimit(200);
        Map<Long, String> titles = new HashMap<>();
        List<AssignmentObject> items = assignmentApi.listGradeItems(sectionId).getAssignments();
        if (items != null) {
            for (AssignmentObject item : items) {
                titles.put(item.getAssignment_id(), item.getTitle());
            }
        }

        List<GradeRow> rows = new ArrayList<>();
        if (grades.getSections() == null) {
            return rows;
        }
        for (USOSectionObject section : grades.getSections()) {
            if (!String.valueOf(sectionId).equals(section.getSection_id()) || section.getPeriods() == null) {
                continue;
            }
            for (PeriodObject period : section.getPeriods()) {
                rows.add(new GradeRow(period.getPeriod_title(),
                        period.getGrade() == null ? "" : scoreFormat.format(period.getGrade()) + "%", true));
                if (period.getAssignment() == null) {
                    continue;
                }
                for (GradeAssignmentObject assignment : period.getAssignment()) {
                    String title = titles.get(assignment.getAssignment_id());
                    rows.add(new GradeRow(title == null ? String.valueOf(assignment.getAssignment_id()) : title,
                            score(assignment), false));
                }
            }
        }
        return rows;
    }

    private static String score(GradeAssignmentObject assignment) {
        if (assignment.getGrade() == null) {
            return "—";
        }
        String grade = scoreFormat.format(assignment.getGrade());
        return assignment.getMax_points() == null ? grade : grade + " / " + scoreFormat.format(assignment.getMax_points());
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
