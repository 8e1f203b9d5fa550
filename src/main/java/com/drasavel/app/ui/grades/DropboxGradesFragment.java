/*
 * Lists a user's dropbox revisions for one grade item as plain text rows. onCreateView builds a
 * ListView over the shared rows list and starts load(), which requests the submissions on the
 * AsyncTask pool and parses them, then on the main thread rebuilds rows from each revision's
 * created time with late and draft marks. Of the arguments newInstance stores, load() reads the
 * realm name, realm id, grade item id and user id.
 */
package com.drasavel.app.ui.grades;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drasavel.app.logging.Log;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.model.CSODropboxM;
import com.drasavel.restapi.legacy.services.model.CSODropboxRevisionObject;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Grades / Submissions page of a graded item (GradedItemPagerCFragment): the dropbox revisions a user handed in
 * for the grade item ({realm}/{realm_id}/submissions/{grade_item_id}/{user_id}), newest last, each with its time
 * and whether it was late or a draft.
 */
public class DropboxGradesFragment extends Fragment {
    private static final String TAG = "DropboxGradesFragment";

    /**
     * Backing list of the adapter; it is only changed in onPostExecute on the main thread,
     * followed by notifyDataSetChanged.
     */
    private final List<String> rows = new ArrayList<>();
    /**
     * Assigned in onCreateView before load() starts, so the null check in onPostExecute holds by
     * then.
     */
    private ArrayAdapter<String> adapter;

    public static DropboxGradesFragment newInstance(int callType, String realmName, long realmId, Long revisionId,
                                                    Long gradeItemId, int courseAdminId, long userId, String userName,
                                                    boolean readOnly) {
        Bundle args = new Bundle();
        args.putInt("CallType", callType);
        args.putString("RealmName", realmName);
        args.putLong("RealmIDLong", realmId);
        args.putSerializable("RevisionID", revisionId);
        // A null grade item id is stored as 0, and 0 is what the request then sends.
        args.putLong("GradeItemID", gradeItemId == null ? 0 : gradeItemId);
        args.putInt("CourseAdminID", courseAdminId);
        args.putLong("UserID", userId);
        args.putString("UserName", userName);
        args.putBoolean("ReadOnly", readOnly);
        DropboxGradesFragment fragment = new DropboxGradesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        // Each new view starts its own request; a recreated view loads again.
        load();
        return listView;
    }

    private void load() {
        // requireArguments throws when none were set; newInstance always sets them.
        final Bundle args = requireArguments();
        new AsyncTask<Void, Void, CSODropboxM>() {
            @Override
            protected CSODropboxM doInBackground(Void... voids) {
                try {
                    ApiClientService service = RemoteExecutor.getInstance().getApiClient();
                    GenericData params = new GenericData();
                    params.put("realm", args.getString("RealmName"));
                    params.put("realm_id", args.getLong("RealmIDLong"));
                    params.put("grade_item_id", args.getLong("GradeItemID"));
                    params.put("user_id", args.getLong("UserID"));
                    // The params fill the template: realm "sections", realm_id 42, grade_item_id 7
                    // and user_id 9 give sections/42/submissions/7/9.
                    HttpResponse response = service.execute("GET", "{realm}/{realm_id}/submissions/{grade_item_id}/{user_id}", params);
                    return service.jsonParser.parseAndClose(response.getContent(), response.getContentCharset(), CSODropboxM.class);
                } catch (Exception e) {
                    Log.error(TAG, "load failed", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(CSODropboxM dropbox) {
                if (dropbox == null || dropbox.getDropboxRevisions() == null || adapter == null) {
                    return;
                }
                // Cleared first so a repeated load replaces rows instead of appending to them.
                rows.clear();
                for (CSODropboxRevisionObject revision : dropbox.getDropboxRevisions()) {
                    // Created is in seconds and Date wants milliseconds; the L keeps the product
                    // in long, so 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
                    String row = ApplicationUtil.DATE_TIME_FORMAT.format(new Date(revision.getCreated() * 1000L));
                    // Only an exact 1 counts; null or any other value adds no mark, so a late
                    // non-draft revision reads "<time> (late)".
                    if (revision.getLate() != null && revision.getLate() == 1) {
                        row += " (late)";
                    }
                    if (revision.getDraft() != null && revision.getDraft() == 1) {
                        row += " (draft)";
                    }
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
