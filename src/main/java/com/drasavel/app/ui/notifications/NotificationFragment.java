/*
 * Lists the newest notifications in a drawer panel and hands the overflow to the parent fragment.
 * onCreateView builds the list and, if setUpRequests has made the API helper, starts the fetch.
 * showNotifications splits the result into the first SHOWN entries and the rest, fills the adapter
 * with the messages and adds a count row for the rest. The shown and more lists stay in step with
 * the adapter's rows, which is how a tap on the count row is recognised and what gets passed on.
 */
package com.drasavel.app.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.app.util.apihelpers.NotificationApiHelper;
import com.drasavel.restapi.model.response.Notification;
import com.drasavel.restapi.model.response.Notifications;

import java.util.ArrayList;

/**
 * The drawer's notifications panel: the newest notifications (opening it marks them seen); when there are more
 * than it shows, a last row opens the rest.
 */
public class NotificationFragment extends BaseFragment {

    public static final String TAG = NotificationFragment.class.getSimpleName();

    /** How many notifications the panel lists before its "more" row. */
    private static final int SHOWN = 10;

    /** Opens the notifications past the first ones: the fragment that opened the panel. */
    public interface OnMoreSelectedListener {
        void showMoreNotifications(ArrayList<NotificationArg> moreNotifs);
    }

    private NotificationApiHelper notificationApiHelper;
    /**
     * The first SHOWN notifications in API order; their positions match the adapter's first rows.
     */
    private final ArrayList<NotificationArg> shown = new ArrayList<>();
    /**
     * Every notification past the first SHOWN. This list is handed to the listener when the count
     * row is tapped.
     */
    private final ArrayList<NotificationArg> more = new ArrayList<>();
    /**
     * Holds plain strings, so a tap is resolved by its position against shown and more, not by its
     * item.
     */
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    protected void setUpRequests(Bundle arguments) throws Exception {
        notificationApiHelper = new NotificationApiHelper();
        registerApiHelper(notificationApiHelper);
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
        emptyView = (TextView) v.findViewById(R.id.nav_panel_empty);
        emptyView.setText(R.string.nav_notifications_empty);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) v.findViewById(R.id.nav_panel_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count row, when present, sits right after the shown rows. With 13
                // notifications, rows 0 to 9 are messages and row 10 is the count row for 3, so
                // position 10 equals shown.size(). With 10 or fewer there is no such row and no
                // position matches. A parent that doesn't implement OnMoreSelectedListener is not
                // told.
                if (position == shown.size() && getParentFragment() instanceof OnMoreSelectedListener) {
                    ((OnMoreSelectedListener) getParentFragment()).showMoreNotifications(more);
                }
            }
        });

        // Without the helper nothing is fetched and the list stays empty.
        if (notificationApiHelper != null) {
            notificationApiHelper.getNotifications(new SimpleObserver<Notifications>() {
                @Override
                public void onNext(Notifications notifications) {
                    showNotifications(notifications);
                }

                @Override
                public void onError(Throwable e) {
                    handleError(e);
                }
            });
        }
        return v;
    }

    private void showNotifications(Notifications notifications) {
        // Both lists are cleared first so a second load replaces the entries rather than appending
        // to them.
        shown.clear();
        more.clear();
        for (Notification notification : notifications.getNotificationList()) {
            (shown.size() < SHOWN ? shown : more).add(new NotificationArg(notification));
        }
        adapter.clear();
        for (NotificationArg notification : shown) {
            adapter.add(notification.getMessage());
        }
        if (!more.isEmpty()) {
            // The count row's text is formatted with the number of the rest, for example 3 when 13
            // notifications arrive.
            adapter.add(getString(R.string.nav_notifications_more, more.size()));
        }
        // more fills only once shown is full, so an empty shown means no notification came back at
        // all.
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
