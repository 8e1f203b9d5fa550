package com.drasavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.navigation.BaseActivity;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener;
import com.drasavel.app.util.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * A list loaded from the server for a user or a realm (a user's groups and sections, a realm's discussions or
 * assignments), a picture, title and subtitle a row; where the list names a destination, a tap asks the host to
 * open the row (BaseActivity's navigation).
 */
public abstract class RealmListFragment<T> extends BaseFragment {

    /** Dagger's ActivityComponent puts the app's loader here; until it does, the fragment's own. */
    @Inject
    protected ImageLoader imageLoader = new ImageLoader();

    private ArrayAdapter<T> adapter;
    private TextView emptyView;
    private View progressView;
    /**
     * userId stays 0 when the fragment was created without arguments.
     */
    private long userId;

    /** The arguments the newInstance calls give: the user or realm whose items are listed. */
    protected static <F extends RealmListFragment<?>> F withArguments(F fragment, int apiCallMethod, String realmName, long userId) {
        // The id is stored under "RealmIDLong", the key setUpRequests reads back, whether it names
        // a user or a realm.
        Bundle args = new Bundle();
        args.putInt("APICallMethod", apiCallMethod);
        args.putString("RealmName", realmName);
        args.putLong("RealmIDLong", userId);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract int emptyText();

    /**
     * load runs off the main thread. A null result counts as an empty list.
     */
    protected abstract List<T> load(long userId) throws Exception;

    protected abstract void bind(View row, T item);

    /** The host's navigation item that opens a row, and its arguments; none: a tap opens nothing. */
    protected OnNavigationItemSelectedListener.NAVIGATION_ITEMS destination() {
        return null;
    }

    protected Bundle destinationArgs(T item) {
        return null;
    }

    /** The title of the drawer's sliding page that shows the list; 0: the list is no page of the drawer. */
    protected int slidingPageTitle() {
        return 0;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        if (arguments != null) { // the people directory is built without arguments
            userId = arguments.getLong("RealmIDLong");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(emptyText());
        progressView = view.findViewById(R.id.realm_list_progress);
        // super.getView fills the title with item.toString(); bind then sets the row's real
        // content.
        adapter = new ArrayAdapter<T>(inflater.getContext(), R.layout.list_item_realm, R.id.realm_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                bind(row, getItem(position));
                return row;
            }
        };
        // The header shows only for a drawer page whose host can take the close.
        if (slidingPageTitle() != 0 && getActivity() instanceof OnCloseListener) {
            // In the drawer: its header's back button closes the page (the host pops it), as the course list's
            setOnCloseListener((OnCloseListener) getActivity());
            view.findViewById(R.id.slidingPageHeader).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.realmTitleTextView)).setText(slidingPageTitle());
            view.findViewById(R.id.slidingPageBackBtn).setOnClickListener(v -> close());
        }
        ListView list = (ListView) view.findViewById(R.id.realm_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                open(adapter.getItem(position));
            }
        });
        // Every new view loads again, because the adapter is rebuilt with the view.
        refresh();
        return view;
    }

    /** Loads the list again from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(() -> {
            List<T> realms = load(userId);
            // onNext calls isEmpty, so null must not get through.
            return realms == null ? new ArrayList<T>() : realms;
        }), new SimpleObserver<List<T>>() {
            @Override
            public void onNext(List<T> realms) {
                // The rows are replaced, not appended, so a refresh never duplicates them.
                adapter.clear();
                adapter.addAll(realms);
                emptyView.setVisibility(realms.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Loading stops on failure too, and the rows from the last successful load stay in
                // the list.
                stopLoading();
                handleError(e);
            }
        });
    }

    /** Opens a tapped row: by default the host's destination for it. */
    protected void open(T realm) {
        // Inside the home shell the host navigates in place. With no destination, a tap does
        // nothing.
        if (destination() != null && getActivity() instanceof OnNavigationItemSelectedListener) {
            ((OnNavigationItemSelectedListener) getActivity()).navigateToWithArgs(destination(), destinationArgs(realm));
        } else if (destination() != null) { // a screen outside the home shell: the shell opens on the row
            startActivity(new Intent(getActivity(), BaseActivity.class).putExtras(destinationArgs(realm))
                    .putExtra("NavigationItem", destination()));
        }
    }

    @Override
    public void showLoading() {
        // progressView is null until onCreateView has run.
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
