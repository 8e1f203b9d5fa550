package com.drasavel.app.ui.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.restapi.legacy.services.model.EventM;
import com.drasavel.restapi.legacy.services.model.EventObject;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * The upcoming events of a realm (a user's calendar, a group, a school), from today on, soonest first:
 * GET {realm}/{id}/events?start_date=today.
 */
public class UpcomingFragment extends BaseFragment {

    public static final String TAG = UpcomingFragment.class.getSimpleName();

    private String realm;
    private long realmId;

    private ArrayAdapter<EventObject> adapter;
    private TextView emptyView;
    private View progressView;

    public static UpcomingFragment newInstance(String realm, long realmId) {
        UpcomingFragment fragment = new UpcomingFragment();
        Bundle args = new Bundle();
        args.putString("RealmName", realm);
        args.putLong("RealmIDLong", realmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        realm = arguments.getString("RealmName");
        realmId = arguments.getLong("RealmIDLong");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.feed_list_empty);
        emptyView.setText(R.string.upcoming_empty);
        progressView = view.findViewById(R.id.feed_list_progress);
        adapter = new ArrayAdapter<EventObject>(inflater.getContext(), R.layout.list_item_feed, R.id.feed_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                EventObject event = getItem(position);
                ((TextView) row.findViewById(R.id.feed_item_title)).setText(event.getTitle());
                ((TextView) row.findViewById(R.id.feed_item_body)).setText(event.getDescription());
                ((TextView) row.findViewById(R.id.feed_item_date)).setText(formatStart(event));
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.feed_list)).setAdapter(adapter);
        refresh();
        return view;
    }

    /** Loads the events again from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(this::load), new SimpleObserver<List<EventObject>>() {
            @Override
            public void onNext(List<EventObject> events) {
                adapter.clear();
                adapter.addAll(events);
                emptyView.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                handleError(e);
            }
        });
    }

    private List<EventObject> load() throws Exception {
        GenericData params = new GenericData();
        params.set("realm", realm);
        params.set("realm_id", realmId);
        params.set("start_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        HttpResponse response = RemoteExecutor.getInstance().getApiClient()
                .execute("GET", "{realm}/{realm_id}/events", params);
        EventM events = response.parseAs(EventM.class);
        return events.getEvents() == null ? new ArrayList<EventObject>() : events.getEvents();
    }

    private static String formatStart(EventObject event) {
        if (event.getStart() == null) {
            return "";
        }
        try {
            Date start = new SimpleDateFormat(EventObject.API_DATE_PATTERN, Locale.US).parse(event.getStart());
            return new SimpleDateFormat(EventObject.TITLE_DATE_PATTERN, Locale.getDefault()).format(start);
        } catch (ParseException e) {
            return event.getStart();
        }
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
