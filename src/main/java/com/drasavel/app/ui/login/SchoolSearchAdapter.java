package com.drasavel.app.ui.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.restapi.services.SchoolSearchApi;

import java.util.ArrayList;
import java.util.List;

/** The schools found for the typed text: title and location. */
public class SchoolSearchAdapter extends BaseAdapter implements Filterable, SchoolSearchFilter.Listener {

    public interface OnFailureListener {
        void onFailure();
    }

    private final List<SchoolSearchApi.School> schools = new ArrayList<>();
    private SchoolSearchFilter filter;
    private OnFailureListener onFailureListener;

    /**
     * The adapter becomes the filter's only listener, so the filter's results land in this list.
     * getFilter returns null until this is called.
     */
    public void setFilter(SchoolSearchFilter filter) {
        this.filter = filter;
        filter.setListener(this);
    }

    public void setOnFailureListener(OnFailureListener onFailureListener) {
        this.onFailureListener = onFailureListener;
    }

    @Override
    public void onSchoolsFound(List<SchoolSearchApi.School> found) {
        schools.clear();
        schools.addAll(found);
        notifyDataSetChanged();
    }

    @Override
    public void onSearchFailed() {
        schools.clear();
        notifyDataSetChanged();
        if (onFailureListener != null) {
            onFailureListener.onFailure();
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public SchoolSearchApi.School getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The school id is the row id, so the id a click listener gets is the school's.
        return schools.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_school_suggestion, parent, false);
        }
        SchoolSearchApi.School school = getItem(position);
        ((TextView) convertView.findViewById(R.id.school_suggestion_title)).setText(school.title);
        ((TextView) convertView.findViewById(R.id.school_suggestion_location)).setText(school.location);
        return convertView;
    }
}
