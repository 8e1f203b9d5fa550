/*
 * Shows in a panel the notifications that the notifications panel left out. newInstance stores the
 * list as Parcelables in the fragment's arguments, so it comes back with the fragment when the
 * fragment is recreated. onCreateView reads the list back and lists each entry through its
 * toString, which is its message.
 */
package com.drasavel.app.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.BaseFragment;

import java.util.ArrayList;

/** The notifications past those the notifications panel lists. */
public class NotificationMoreFragment extends BaseFragment {

    public static final String TAG = NotificationMoreFragment.class.getSimpleName();
    /**
     * The key that newInstance and onCreateView both use; the two must agree on it.
     */
    private static final String ARG_NOTIFICATIONS = "notifications";

    public static NotificationMoreFragment newInstance(ArrayList<NotificationArg> moreNotifs) {
        NotificationMoreFragment fragment = new NotificationMoreFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_NOTIFICATIONS, moreNotifs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nav_panel, container, false);
        ((TextView) v.findViewById(R.id.nav_panel_title)).setText(R.string.nav_notifications_title);
        v.findViewById(R.id.nav_panel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // Relies on the arguments set by newInstance; a fragment built any other way has none to
        // read.
        ArrayList<NotificationArg> notifications = getArguments().getParcelableArrayList(ARG_NOTIFICATIONS);
        ((ListView) v.findViewById(R.id.nav_panel_list)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, notifications));
        return v;
    }
}
