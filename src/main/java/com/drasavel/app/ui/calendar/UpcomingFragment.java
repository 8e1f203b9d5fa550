/*
 * Two loads share the progress view. refresh fetches the event list through RemoteExecutor's API
 * client, and a tapped assignment's details arrive through UpcomingViewModel's LiveData, which
 * onCreate observes. open stores the event's section in tappedSectionId before asking for details,
 * and the observer reads it back to pair the returned assignment id with that section. The list is
 * rebuilt and fetched again each time the view is created, while the view model and its observer
 * live as long as the fragment. newInstance and setUpRequests share the argument keys.
 */
package com.drasavel.app.ui.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.drasavel.app.R;
import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.ui.assignment.AssignmentIntentFactory;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.appv2.ui.calendar.CalendarEventViewState;
import com.drasavel.appv2.ui.calendar.CalendarViewModelFactory;
import com.drasavel.appv2.ui.calendar.UpcomingViewModel;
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

import javax.inject.Inject;

import rx.Observable;

/**
 * The upcoming events of a realm (a user's calendar, a group, a school), from today on, soonest first:
 * GET {realm}/{id}/events?start_date=today. Tapping an assignment's event fetches the event's details
 * (UpcomingViewModel.getEventDetails: its own link, else GET sections/{id}/events/{id}) and opens the assignment.
 */
public class UpcomingFragment extends BaseFragment {

    /**
     * The simple class name, which CalendarActivity uses as the tag it places this fragment under.
     */
    public static final String TAG = UpcomingFragment.class.getSimpleName();

    @Inject
    CalendarViewModelFactory viewModelFactory;

    private UpcomingViewModel viewModel;
    /** The section of the assignment event whose details are being fetched. */
    private long tappedSectionId;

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
    public void onCreate(Bundle savedInstanceState) {
        // Injects viewModelFactory before it is used below to build the view model.
        ActivityComponentKt.getActivityComponent(requireActivity()).inject(this);
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model comes back across configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(UpcomingViewModel.class);
        // observed by the fragment itself, so an assignment opens once, not again when the view comes back
        viewModel.getCalendarEventDetailLiveData().observe(this, state -> {
            // Loading shows progress and stops here; every other state hides it, and only Data
            // opens an assignment.
            if (state instanceof CalendarEventViewState.Loading) {
                showLoading();
                return;
            }
            showContent();
            if (state instanceof CalendarEventViewState.Data) {
                long assignmentId = ((CalendarEventViewState.Data) state).getData().getAssignmentId();
                // The section comes from the last open call, not from the details.
                startActivity(AssignmentIntentFactory.createIntent(requireContext(), assignmentId, tappedSectionId));
            }
        });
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
        // Built on feed_item_title, which super.getView fills with toString before getView sets
        // the real title.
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
        ListView list = (ListView) view.findViewById(R.id.feed_list);
        list.setAdapter(adapter);
        // Every tap goes through open, which ignores anything but an assignment's event.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                open(adapter.getItem(position));
            }
        });
        // Each new view fetches the list from the server again.
        refresh();
        return view;
    }

    /** Loads the events again from the server. */
    public void refresh() {
        startLoading();
        // Exceptions from load, such as a failed request or a response that doesn't parse, arrive
        // in onError.
        subscribe(Observable.fromCallable(this::load), new SimpleObserver<List<EventObject>>() {
            @Override
            public void onNext(List<EventObject> events) {
                // Each load replaces the list whole.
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
        // realm and realm_id fill the placeholders in the path template.
        GenericData params = new GenericData();
        params.set("realm", realm);
        params.set("realm_id", realmId);
        // Locale.US keeps the digits ASCII whatever the device locale, giving a four-digit year
        // and a two-digit month and day.
        params.set("start_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        HttpResponse response = RemoteExecutor.getInstance().getApiClient()
                .execute("GET", "{realm}/{realm_id}/events", params);
        EventM events = response.parseAs(EventM.class);
        // A missing events list is read as empty.
        return events.getEvents() == null ? new ArrayList<EventObject>() : events.getEvents();
    }

    /** An assignment's event opens the assignment, once its details name it; other events open nothing. */
    private void open(EventObject event) {
        // Events that aren't assignments, and events without a section, do nothing.
        if (!"assignment".equals(event.getEventType()) || event.getSection_id() == null) {
            return;
        }
        // Stored before the request so the observer can pair the result with this section.
        tappedSectionId = event.getSection_id();
        String url = event.getSelfLinks() == null ? null : event.getSelfLinks().getSelf();
        // The event's self link is used when it is non-empty. Otherwise the path is built from the
        // ids, so section 12 and event 345 give sections/12/events/345.
        viewModel.getEventDetails(TextUtils.isEmpty(url)
                ? "sections/" + event.getSection_id() + "/events/" + event.getEventId() : url);
    }

    private static String formatStart(EventObject event) {
        // An event with no start shows an empty date.
        if (event.getStart() == null) {
            return "";
        }
        try {
            // Parsed with the API pattern in Locale.US, then shown with the title pattern in the
            // device's locale.
            Date start = new SimpleDateFormat(EventObject.API_DATE_PATTERN, Locale.US).parse(event.getStart());
            return new SimpleDateFormat(EventObject.TITLE_DATE_PATTERN, Locale.getDefault()).format(start);
        } catch (ParseException e) {
            // A start that can't be parsed is shown as received.
            return event.getStart();
        }
    }

    @Override
    public void showLoading() {
        // progressView is null until onCreateView runs, so calls made before then do nothing.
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
