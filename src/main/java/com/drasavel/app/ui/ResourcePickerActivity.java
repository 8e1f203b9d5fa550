/*
 * Browses two levels in one list. load(null) fills it with the user's collections, and tapping a
 * collection calls load with that collection to list its resources. openCollection records which
 * level is shown; it steers the back button and supplies the collection id of the result. Each
 * load cancels the previous request, fetches on an io thread and delivers to the main thread;
 * onDestroy cancels whatever is still running.
 */
package com.drasavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.data.ROResourceApps;
import com.drasavel.restapi.legacy.services.model.CollectionObject;
import com.drasavel.restapi.legacy.services.model.CollectionResourceObject;
import com.drasavel.restapi.legacy.services.model.CollectionResourcesM;
import com.drasavel.restapi.legacy.services.model.CollectionsM;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.GenericJson;
import com.google.api.client.util.GenericData;

import java.util.ArrayList;
import java.util.List;

import com.drasavel.app.di.activity.ActivityComponentKt;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks one of the user's resources to attach to a post: lists the user's collections, then the resources of
 * the tapped collection (back returns to the collections). The tapped resource is returned with RESULT_OK:
 * "ResourceID", "ResourceTitle", "ResourceType" and "CollectionID".
 */
public class ResourcePickerActivity extends DrasavelNonRotateableActivity {
    private static final String TAG = ResourcePickerActivity.class.getSimpleName();

    /**
     * The keys under which the picked resource is returned; callers read them from the result
     * intent.
     */
    public static final String EXTRA_RESOURCE_ID = "ResourceID";
    public static final String EXTRA_RESOURCE_TITLE = "ResourceTitle";
    public static final String EXTRA_RESOURCE_TYPE = "ResourceType";
    public static final String EXTRA_COLLECTION_ID = "CollectionID";

    @Inject
    UsageHeartbeat usageHeartbeat;

    private ArrayAdapter<GenericJson> adapter;
    private TextView emptyView;
    private View progressView;
    /** The collection whose resources are listed, or null while the collections are. */
    private CollectionObject openCollection;
    private Subscription loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityComponentKt.getActivityComponent(this).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_realm_list);
        emptyView = (TextView) findViewById(R.id.realm_list_empty);
        emptyView.setText(R.string.resources_empty);
        progressView = findViewById(R.id.realm_list_progress);
        // One adapter holds both kinds of row. getView tells them apart by type, treating anything
        // that is not a CollectionResourceObject as a collection.
        adapter = new ArrayAdapter<GenericJson>(this, R.layout.list_item_realm, R.id.realm_item_title) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                GenericJson item = getItem(position);
                TextView title = (TextView) row.findViewById(R.id.realm_item_title);
                TextView subtitle = (TextView) row.findViewById(R.id.realm_item_subtitle);
                if (item instanceof CollectionResourceObject) {
                    title.setText(((CollectionResourceObject) item).getTemplateTitle());
                    subtitle.setText(((CollectionResourceObject) item).getTemplateType());
                } else {
                    title.setText(((CollectionObject) item).getCollectionTitle());
                    subtitle.setText(R.string.resources_collection);
                }
                ((android.widget.ImageView) row.findViewById(R.id.realm_item_picture)).setImageResource(R.drawable.ic_nav_resources);
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.realm_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                onItemPicked(adapter.getItem(position));
            }
        });
        // Starts at the collection level.
        load(null);
    }

    private void onItemPicked(GenericJson item) {
        // A collection opens the next level; any other item is taken as a resource and returned.
        if (item instanceof CollectionObject) {
            load((CollectionObject) item);
            return;
        }
        CollectionResourceObject resource = (CollectionResourceObject) item;
        Intent data = new Intent();
        data.putExtra(EXTRA_RESOURCE_ID, resource.getTemplateID());
        data.putExtra(EXTRA_RESOURCE_TITLE, resource.getTemplateTitle());
        data.putExtra(EXTRA_RESOURCE_TYPE, resource.getTemplateType());
        // Resource rows only exist after a collection was opened, and load set openCollection to
        // it then.
        data.putExtra(EXTRA_COLLECTION_ID, openCollection.getCollectionID());
        setResult(RESULT_OK, data);
        finish();
    }

    /** Lists the user's collections (collection null) or the resources of one collection. */
    private void load(CollectionObject collection) {
        // Set before the request starts, so back and the result already refer to the new level
        // while it loads.
        openCollection = collection;
        // Cleared at once, so rows of the old level cannot be tapped while the new one loads.
        adapter.clear();
        progressView.setVisibility(View.VISIBLE);
        // Cancelling the previous load keeps a slow earlier response from filling the list with
        // the wrong level.
        if (loading != null) {
            loading.unsubscribe();
        }
        // collection is captured here, so fetch uses this call's argument even if openCollection
        // changes later.
        loading = Observable.fromCallable(() -> fetch(collection))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    adapter.clear();
                    adapter.addAll(items);
                    emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    progressView.setVisibility(View.GONE);
                }, error -> {
                    // On failure the list stays empty and the empty text keeps its previous
                    // visibility; only the spinner is hidden and a toast is shown.
                    Log.e(TAG, "loading resources failed: " + error);
                    progressView.setVisibility(View.GONE);
                    ToastSGY.makeText(this, getString(R.string.str_load_error_resources), Toast.LENGTH_SHORT).show();
                });
    }

    private List<GenericJson> fetch(CollectionObject collection) throws Exception {
        // Runs on the io thread; any exception propagates to load's error callback.
        ApiClientService client = RemoteExecutor.getInstance().getApiClient();
        List<GenericJson> items = new ArrayList<>();
        if (collection == null) {
            CollectionsM collections = new ROResourceApps(client).list();
            // A missing collection list in the reply is treated as no collections.
            if (collections.getCollectionList() != null) {
                for (CollectionObject own : collections.getCollectionList()) {
                    // resource apps open a web page: nothing to attach
                    if (TextUtils.isEmpty(own.getLaunchURL())) {
                        items.add(own);
                    }
                }
            }
        } else {
            // The param names match the placeholders realm and realm_id in the request path, and
            // the collection's own id fills realm_id.
            GenericData params = new GenericData();
            params.put("realm", "collections");
            params.put("realm_id", collection.getCollectionID());
            HttpResponse response = client.execute("GET", "{realm}/{realm_id}/resources", params);
            // parseAndClose reads the body into CollectionResourcesM and closes the response
            // content; a missing resource list again counts as none.
            CollectionResourcesM resources = client.jsonParser.parseAndClose(response.getContent(),
                    response.getContentCharset(), CollectionResourcesM.class);
            if (resources.getResourceList() != null) {
                items.addAll(resources.getResourceList());
            }
        }
        return items;
    }

    @Override
    public void onBackPressed() {
        // At the resource level back returns to the collections instead of leaving. At the
        // collection level it closes the picker with no result set, so the caller gets
        // RESULT_CANCELED.
        if (openCollection != null) {
            load(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending load, so its callbacks do not touch the views of the destroyed activity.
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroy();
    }
}
