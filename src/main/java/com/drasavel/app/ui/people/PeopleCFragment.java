package com.drasavel.app.ui.people;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The home's People: the directory of the users the signed-in user may see (GET users, all pages), a picture,
 * name and email a row.
 */
public class PeopleCFragment extends BaseFragment {

    private final ImageLoader imageLoader = new ImageLoader();
    private ArrayAdapter<UserObject> adapter;
    private TextView emptyView;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.people_empty);
        progressView = view.findViewById(R.id.realm_list_progress);
        adapter = new ArrayAdapter<UserObject>(inflater.getContext(), R.layout.list_item_realm, R.id.realm_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                UserObject user = getItem(position);
                ((TextView) row.findViewById(R.id.realm_item_title)).setText(user.getNameDisplay());
                ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(user.getPrimaryEmail());
                imageLoader.load(user.getPictureUrl(), (ImageView) row.findViewById(R.id.realm_item_picture),
                        R.drawable.ic_nav_people);
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.realm_list)).setAdapter(adapter);
        refresh();
        return view;
    }

    /** Loads the directory again from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(() -> {
            List<UserObject> users = new RUser(RemoteExecutor.getInstance().getApiClient()).listAll().getUsers();
            return users == null ? new ArrayList<UserObject>() : users;
        }), new SimpleObserver<List<UserObject>>() {
            @Override
            public void onNext(List<UserObject> users) {
                adapter.clear();
                adapter.addAll(users);
                emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                handleError(e);
            }
        });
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
