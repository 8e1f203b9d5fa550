package com.drasavel.app.ui.courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.drasavel.restapi.legacy.services.data.ROAlbums;
import com.drasavel.restapi.legacy.services.model.AlbumObject;
import com.drasavel.restapi.legacy.services.model.AlbumObjectContent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The albums of a realm (GET {realm}/{id}/albums: cover, title and counts a row), or, given an album id, the
 * photos and videos of that album (GET {realm}/{id}/albums/{album_id}: thumbnail and caption a row).
 * A tab of the group page; AlbumsListActivity hosts it for one album.
 */
public class AlbumsFragment extends BaseFragment {

    /** Dagger's ActivityComponent puts the app's loader here; until it does, the fragment's own. */
    @Inject
    protected ImageLoader imageLoader = new ImageLoader();

    /**
     * Holds AlbumObject rows for a realm's albums and AlbumObjectContent rows for one album's
     * content, never both at once.
     */
    private ArrayAdapter<Object> adapter;
    private TextView emptyView;
    private View progressView;
    private String realmName;
    private long realmId;
    /**
     * Null means the realm's album list. Otherwise this album's photos and videos are shown.
     */
    private Integer albumId;

    /**
     * @param callType      how the list is called (1: the realm's list)
     * @param realmName     groups or sections
     * @param realmId       the realm's id
     * @param albumId       the album whose content is shown; null: the realm's albums
     * @param courseAdminId 1 when the user administers the section (the list is the same for both)
     */
    public static AlbumsFragment newInstance(Integer callType, String realmName, long realmId, Integer albumId, Integer courseAdminId) {
        // callType and albumId are stored as Serializable, so either may be null. courseAdminId is
        // not stored.
        Bundle args = new Bundle();
        args.putSerializable("APICallMethod", callType);
        args.putString("RealmName", realmName);
        args.putLong("RealmIDLong", realmId);
        args.putSerializable("AlbumID", albumId);
        AlbumsFragment fragment = new AlbumsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        realmName = arguments.getString("RealmName");
        realmId = arguments.getLong("RealmIDLong");
        // Read here, before onCreateView, which relies on albumId to choose the empty text and the
        // request.
        albumId = (Integer) arguments.getSerializable("AlbumID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realm_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.realm_list_empty);
        emptyView.setText(albumId == null ? R.string.albums_empty : R.string.album_content_empty);
        progressView = view.findViewById(R.id.realm_list_progress);
        adapter = new ArrayAdapter<Object>(inflater.getContext(), R.layout.list_item_realm, R.id.realm_item_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter first puts the item's toString into the title; bind then
                // overwrites the whole row.
                View row = super.getView(position, convertView, parent);
                bind(row, getItem(position));
                return row;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.realm_list);
        list.setAdapter(adapter);
        // a tapped album opens its content in AlbumsListActivity (a photo names nothing to open)
        list.setOnItemClickListener((parent, row, position, id) -> {
            // Only album rows open anything. A tap on a photo or video does nothing.
            if (adapter.getItem(position) instanceof AlbumObject) {
                AlbumObject album = (AlbumObject) adapter.getItem(position);
                startActivity(new Intent(getActivity(), AlbumsListActivity.class)
                        .putExtra("CallType", getArguments().getSerializable("APICallMethod"))
                        .putExtra("RealmName", realmName).putExtra("RealmID", (int) realmId)
                        .putExtra("AlbumID", album.getAlbumID().intValue()).putExtra("AlbumName", album.getTitle()));
            }
        });
        refresh();
        return view;
    }

    /**
     * Any item that is not an AlbumObject is cast to AlbumObjectContent; another type would throw
     * ClassCastException.
     */
    private void bind(View row, Object item) {
        TextView title = (TextView) row.findViewById(R.id.realm_item_title);
        TextView subtitle = (TextView) row.findViewById(R.id.realm_item_subtitle);
        ImageView picture = (ImageView) row.findViewById(R.id.realm_item_picture);
        if (item instanceof AlbumObject) {
            AlbumObject album = (AlbumObject) item;
            title.setText(album.getTitle());
            subtitle.setText(getString(R.string.album_item_counts, count(album.getPhotoCount()), count(album.getVideoCount())));
            imageLoader.load(album.getCoverImageUrl(), picture, R.drawable.ic_nav_groups);
        } else {
            AlbumObjectContent content = (AlbumObjectContent) item;
            title.setText(content.getCaption());
            subtitle.setText(content.getType());
            imageLoader.load(content.getThumbnailUrl(), picture, R.drawable.ic_nav_groups);
        }
    }

    private static int count(Integer value) {
        // A missing count shows as 0. For example, photos 12 and videos null read as 12 and 0.
        return value == null ? 0 : value;
    }

    /** Loads the albums (or the album's content) again from the server. */
    public void refresh() {
        startLoading();
        // The request runs inside fromCallable, so network and parse errors reach onError, not the
        // caller.
        subscribe(Observable.fromCallable(() -> {
            ROAlbums albums = new ROAlbums(RemoteExecutor.getInstance().getApiClient());
            List<?> items = albumId == null ? albums.list(realmName, realmId).getAlbums()
                    : albums.view(realmName, realmId, albumId).getAlbumContent();
            // A null list becomes empty. Copying into ArrayList<Object> lets either row type fill
            // the same adapter.
            return items == null ? new ArrayList<Object>() : new ArrayList<Object>(items);
        }), new SimpleObserver<List<Object>>() {
            @Override
            public void onNext(List<Object> items) {
                // Replaces the rows rather than appending, so calling refresh again never
                // duplicates items.
                adapter.clear();
                adapter.addAll(items);
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The spinner is hidden before the error is handled, so it does not stay up after
                // a failed load.
                stopLoading();
                handleError(e);
            }
        });
    }

    /** The host's options menu, as the page is shown: the albums list puts no items of its own there. */
    public void prepareOptionsMenu(Menu menu) {
    }

    @Override
    public void showLoading() {
        // Null until onCreateView inflates the layout, so a loading call before that is ignored.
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
