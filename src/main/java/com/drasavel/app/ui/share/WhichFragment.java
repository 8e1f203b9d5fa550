package com.drasavel.app.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drasavel.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share picker's second step: which kind of realm to post the "what_type" into: courses (0), groups (1) or
 * the user's own profile (2). An assignment goes to a course only; a discussion to a course or group.
 */
public class WhichFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final long what = requireArguments().getLong("what_type");
        String[] names = getResources().getStringArray(R.array.share_which_items);
        final List<Long> ids = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (long which = 0; which < names.length; which++) {
            // Courses are always offered. Groups are offered unless the what is an assignment (1),
            // and the profile only for an update (0) or event (3). For example, what 2 offers
            // courses and groups.
            boolean allowed = which == 0 || (which == 1 && what != 1) || (which == 2 && (what == 0 || what == 3));
            if (allowed) {
                // Keeps the which value, because skipped options make list positions differ from
                // which ids.
                ids.add(which);
                shown.add(names[(int) which]);
            }
        }
        ListView list = new ListView(inflater.getContext());
        list.setId(R.id.share_which_list);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, shown));
        list.setOnItemClickListener((parent, row, position, id) ->
                ((OnShareItemSelectedListener) requireActivity()).onWhereSelected(what, ids.get(position)));
        return list;
    }
}
