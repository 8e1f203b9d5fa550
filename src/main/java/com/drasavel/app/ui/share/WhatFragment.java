package com.drasavel.app.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.drasavel.app.R;

/**
 * The share picker's first step: what to post (an update, assignment, discussion, event or message). The row's
 * position is the "what" id the share activities map to a post type (0 update ... 4 message).
 */
public class WhatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setId(R.id.share_what_list);
        // Row order must match the what ids: position 0 is an update and 4 a message.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.share_what_items)));
        // The activity must implement OnShareItemSelectedListener, or a tap throws
        // ClassCastException.
        list.setOnItemClickListener((parent, row, position, id) ->
                ((OnShareItemSelectedListener) requireActivity()).onWhatSelected(position));
        return list;
    }
}
