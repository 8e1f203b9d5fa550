package com.drasavel.app.ui.courses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.SectionM;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;

/**
 * The sections a user is enrolled in (GET users/{id}/sections), a picture, course and section title a row; a tap
 * opens the section's grades in the host (BaseActivity's GRADES item). Shown in the drawer (GRADELIST) and in
 * AllSectionsForGradesActivity.
 */
public class UserInSectionsFragment extends BaseFragment {

    /** Dagger's ActivityComponent puts the app's loader here; until it does, the fragment's own. */
    @Inject
    ImageLoader imageLoader = new ImageLoader();

    private ArrayAdapter<SectionObject> adapter;
    private TextView emptyView;
    private View progressView;
    private long userId;

    public static UserInSectionsFragment newInstance(int apiCallMethod, String realmName, long userId) {
        UserInSectionsFragment fragment = new UserInSectionsFragment();
        Bundle args = new Bundle();
        args.putInt("APICallMethod", apiCallMethod);
        args.putString("RealmName", realmName);
        args.putLong("RealmIDLong", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        userId = arguments.getLong("RealmIDLong");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.realm_list_no_sections);
        progressView = view.findViewById(R.id.realm_list_progress);
        adapter = new ArrayAdapter<SectionObject>(inflater.getContext(), R.layout.list_item_realm, R.id.realm_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                SectionObject section = getItem(position);
                ((TextView) row.findViewById(R.id.realm_item_title)).setText(section.getCourse_title());
                ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(section.getSection_title());
                imageLoader.load(section.getProfile_url(), (ImageView) row.findViewById(R.id.realm_item_picture), R.drawable.ic_nav_courses);
                return row;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.realm_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                openSection(adapter.getItem(position));
            }
        });
        refresh();
        return view;
    }

    /** Loads the user's sections again from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(() -> {
            SectionM sections = new RUser(RemoteExecutor.getInstance().getApiClient()).listSections(userId);
            return sections.getSections() == null ? new ArrayList<SectionObject>() : sections.getSections();
        }), new SimpleObserver<ArrayList<SectionObject>>() {
            @Override
            public void onNext(ArrayList<SectionObject> sections) {
                adapter.clear();
                adapter.addAll(sections);
                emptyView.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                handleError(e);
            }
        });
    }

    private void openSection(SectionObject section) {
        if (getActivity() instanceof OnNavigationItemSelectedListener) {
            Bundle args = new Bundle();
            args.putInt("RealmID", Integer.parseInt(section.getSection_id()));
            args.putInt("CourseAdminID", section.getIsAdmin() == null ? 0 : section.getIsAdmin());
            ((OnNavigationItemSelectedListener) getActivity())
                    .navigateToWithArgs(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.GRADES, args);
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
