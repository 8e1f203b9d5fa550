/*
 * The adapter owns its own list of section view models: callers refill it with clearSections then
 * addSections, and the list view reads count, items, ids and rows from that list. Each row binds a
 * model's titles and loads its picture through one shared ImageLoader.
 */
package com.drasavel.app.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the sliding menu's course list: picture, course title and section title; a row's id is its
 * section's id.
 */
public class SlidingMenuSectionAdapter extends BaseAdapter {

    private final List<SectionNavViewModel> sections = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader();

    /**
     * Neither clearing nor adding calls notifyDataSetChanged, so the caller must call it after
     * refilling or the list view keeps showing the old rows.
     */
    public void clearSections() {
        sections.clear();
    }

    /**
     * A null list is ignored; addAll appends, so adding the same sections twice shows them twice.
     */
    public void addSections(List<SectionNavViewModel> sections) {
        if (sections != null) {
            this.sections.addAll(sections);
        }
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public SectionNavViewModel getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return sections.get(position).getSectionId();
    }

    @Override
    public boolean hasStableIds() {
        // Ids stay stable because each row's id is its section's id, not its position; two rows of
        // one section would share an id.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one; otherwise inflates with the parent for
        // layout params but without attaching, since the list view attaches rows itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_realm, parent, false);
        SectionNavViewModel section = getItem(position);
        ((TextView) row.findViewById(R.id.realm_item_title)).setText(section.getCourseTitle());
        ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(section.getSectionTitle());
        imageLoader.load(section.getPictureUrl(), (ImageView) row.findViewById(R.id.realm_item_picture), R.drawable.ic_nav_courses);
        return row;
    }
}
