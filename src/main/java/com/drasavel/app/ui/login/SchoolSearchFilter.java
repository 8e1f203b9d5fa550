package com.drasavel.app.ui.login;

import android.widget.Filter;

import com.drasavel.app.logging.Log;
import com.drasavel.restapi.services.SchoolSearchApi;

import java.io.IOException;
import java.util.List;

/** Asks the server for the schools matching the typed text (3 to 30 characters), off the main thread. */
public class SchoolSearchFilter extends Filter {

    public static final String TAG = "SchoolSearchFilter";
    private static final int MIN_LENGTH = 3;
    private static final int MAX_LENGTH = 30;

    /** Receives each search's outcome on the main thread. */
    public interface Listener {
        void onSchoolsFound(List<SchoolSearchApi.School> schools);

        void onSearchFailed();
    }

    private final SchoolSearchApi api;
    private Listener listener;

    public SchoolSearchFilter(SchoolSearchApi api) {
        this.api = api;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        String query = constraint == null ? "" : constraint.toString().trim();
        if (query.length() < MIN_LENGTH || query.length() > MAX_LENGTH) {
            return results;
        }
        try {
            List<SchoolSearchApi.School> schools = api.search(query);
            results.values = schools;
            // The list shows one row even for no school: the "no school found" row.
            results.count = Math.max(1, schools.size());
        } catch (IOException | RuntimeException e) {
            Log.error(TAG, "School search failed", e);
            // The exception goes back as the value so publishResults, on the main thread, can tell
            // a failure from a result.
            results.values = e;
        }
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (listener == null) {
            return;
        }
        if (results.values instanceof Exception) {
            listener.onSearchFailed();
        } else if (results.values != null) {
            listener.onSchoolsFound((List<SchoolSearchApi.School>) results.values);
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return resultValue instanceof SchoolSearchApi.School ? ((SchoolSearchApi.School) resultValue).title : "";
    }
}
