/*
 * Shows a course admin the final grades of one section. onCreate wires the shared list layout,
 * shows the progress view and starts an AsyncTask that fetches and parses the section's grades on
 * the pool and flattens them into formatted text rows. onPostExecute hides the progress, fills the
 * adapter and shows the empty text when there are no rows or the load failed.
 */
package com.drasavel.app.ui.grades.finalgrades;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;
import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradesStringProvider;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.CSOFinalGradeM;
import com.drasavel.restapi.legacy.services.model.CSOGradeM;
import com.drasavel.restapi.legacy.services.model.PeriodObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A course admin's final grades of a section (extra "sectionID"): GET sections/{id}/grades, one row per
 * enrollment and grading period with its final grade (an override as it was typed).
 */
public class FinalGradesActivity extends DrasavelNonRotateableActivity {
    private static final String TAG = "FinalGradesActivity";

    /**
     * Starts empty and is filled once, in onPostExecute.
     */
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_realm_list);
        setTitle(R.string.final_grades_title);
        emptyView = (TextView) findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.grades_empty);
        progressView = findViewById(R.id.realm_list_progress);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.realm_list)).setAdapter(adapter);
        // A missing extra sends 0 as the section id.
        final long sectionId = getIntent().getLongExtra("sectionID", 0);
        // Read once on the main thread and handed to every formatGrade call.
        final String notAvailable = getString(R.string.generic_not_available);

        // Stays visible until onPostExecute hides it, whatever the outcome.
        progressView.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                try {
                    ApiClientService client = RemoteExecutor.getInstance().getApiClient();
                    GenericData args = new GenericData();
                    args.put("section_id", sectionId);
                    HttpResponse response = client.execute("GET", "sections/{section_id}/grades", args);
                    CSOGradeM grades = client.jsonParser.parseAndClose(response.getContent(),
                            response.getContentCharset(), CSOGradeM.class);
                    List<String> rows = new ArrayList<>();
                    // No final grades gives an empty list, which shows the empty text.
                    if (grades.getFinalGrades() != null) {
                        for (CSOFinalGradeM enrollment : grades.getFinalGrades()) {
                            // Enrollments without periods add no rows.
                            if (enrollment.getPeriods() == null) {
                                continue;
                            }
                            for (PeriodObject period : enrollment.getPeriods()) {
                                // One row per enrollment and period: two enrollments with three
                                // periods each give six rows, each built from the enrollment id,
                                // the period title and the formatted grade.
                                rows.add(getString(R.string.final_grades_row, enrollment.getEnrollment_id(),
                                        period.getPeriod_title(),
                                        GradesStringProvider.formatGrade(period.getGrade(), null, null,
                                                period.getStringGradeOverride(), notAvailable, null)));
                            }
                        }
                    }
                    return rows;
                } catch (Exception e) {
                    // Null marks a failure; onPostExecute treats it like an empty result and shows
                    // the empty text.
                    Log.error(TAG, "Failed to load the final grades", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<String> rows) {
                // A finishing activity gets no view updates.
                if (isFinishing()) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                if (rows != null) {
                    // Appends to an adapter that started empty, so the list holds this load's rows
                    // only.
                    adapter.addAll(rows);
                }
                // The empty text shows both when the load failed and when it returned zero rows.
                emptyView.setVisibility(rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
