/*
 * Lists either a realm's resources or the user's collections and resource apps, and binds each
 * GenericJson row by its runtime type. onCreate injects the view model factory, builds the view
 * model and observes its loading flag and launch URL. setUpRequests, called from
 * BaseFragment.onCreate, reads the call type and realm name from the arguments. load fetches the
 * rows with blocking HTTP calls chosen by that call type. open either asks the view model to
 * launch an app or stacks a child list of the tapped collection's resources.
 */
package com.drasavel.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.drasavel.app.R;
import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.appv2.ui.collectionresource.CollectionResourceViewModel;
import com.drasavel.appv2.ui.collectionresource.CollectionResourceViewModelFactory;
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

import javax.inject.Inject;

/**
 * A list of resources. Arguments: "APICallMethod" 2 lists the resources of the realm "RealmName"/"RealmIDLong"
 * (a school's, a group's, or those of a collection); otherwise it lists the user's own collections and the
 * resource apps (GET resource_apps). A collection opens its resources in place (back returns); an app is launched
 * through CollectionResourceViewModel (its launch token URL, GET /v2/resources/applications/{app_id}/launch), which
 * then opens.
 */
public class CollectionResourceFragment extends RealmListFragment<GenericJson> {

    /** Lists a realm's resources, given "RealmName" and "RealmIDLong". */
    public static final int API_CALL_REALM_RESOURCES = 2;

    /**
     * Set by the injection at the start of onCreate, through
     * CollectionResourceFragment_MembersInjector, and read right after super.onCreate to build the
     * view model.
     */
    @Inject
    CollectionResourceViewModelFactory viewModelFactory;

    /**
     * Scoped to this fragment by ViewModelProvider(this, ...), so the same instance comes back for
     * this fragment across configuration changes.
     */
    private CollectionResourceViewModel viewModel;

    /**
     * API_CALL_REALM_RESOURCES (2) selects the realm resources request in load; it stays 0 when
     * the argument is missing or not an Integer, and 0 picks the collections and apps list.
     */
    private int apiCallMethod;
    /**
     * The realm path segment for the resources request, for example "collections" when open stacks
     * a collection's list; it is null when there are no arguments.
     */
    private String realmName;

    public static CollectionResourceFragment newInstance() {
        return new CollectionResourceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate and before viewModelFactory is read below, or the
        // ViewModelProvider call would get a null factory.
        ActivityComponentKt.getActivityComponent(requireActivity()).inject(this);
        // Runs onInitData, init and setUpRequests from BaseFragment, so apiCallMethod and
        // realmName are set once this returns.
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CollectionResourceViewModel.class);
        // observed by the fragment itself, so a launch opens once, not again when the view comes back
        viewModel.getLoading().observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                showContent();
            }
        });
        // Each posted URL opens with ACTION_VIEW in whichever installed activity handles it; if
        // none does, startActivity throws ActivityNotFoundException.
        viewModel.getLaunchTokenURL().observe(this, url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        super.setUpRequests(arguments);
        if (arguments != null) {
            // Read with getSerializable because open stores the value with putSerializable; a
            // value of any other type falls back to 0.
            Object method = arguments.getSerializable("APICallMethod");
            apiCallMethod = method instanceof Integer ? (Integer) method : 0;
            realmName = arguments.getString("RealmName");
        }
    }

    @Override
    protected int emptyText() {
        return R.string.resources_empty;
    }

    /**
     * Blocking; the branch depends on apiCallMethod, and a response without a list yields an empty
     * list, never null. For example, with call type 2, realmName "collections" and realmId 42, the
     * params carry "collections" and 42 for the {realm} and {realm_id} placeholders.
     */
    @Override
    protected List<GenericJson> load(long realmId) throws Exception {
        ApiClientService client = RemoteExecutor.getInstance().getApiClient();
        List<GenericJson> items = new ArrayList<>();
        if (apiCallMethod == API_CALL_REALM_RESOURCES) {
            GenericData params = new GenericData();
            params.put("realm", realmName);
            params.put("realm_id", realmId);
            HttpResponse response = client.execute("GET", "{realm}/{realm_id}/resources", params);
            // Parses the body as CollectionResourcesM, using the response's charset.
            CollectionResourcesM resources = client.jsonParser.parseAndClose(response.getContent(),
                    response.getContentCharset(), CollectionResourcesM.class);
            if (resources.getResourceList() != null) {
                items.addAll(resources.getResourceList());
            }
        } else {
            // Collections are added before apps, so collections appear above apps; either part may
            // be missing and is then skipped.
            CollectionsM collections = new ROResourceApps(client).list();
            if (collections.getCollectionList() != null) {
                items.addAll(collections.getCollectionList());
            }
            if (collections.getResource_apps() != null) {
                items.addAll(collections.getResource_apps());
            }
        }
        return items;
    }

    @Override
    protected void bind(View row, GenericJson item) {
        TextView title = (TextView) row.findViewById(R.id.realm_item_title);
        TextView subtitle = (TextView) row.findViewById(R.id.realm_item_subtitle);
        ImageView picture = (ImageView) row.findViewById(R.id.realm_item_picture);
        if (item instanceof CollectionResourceObject) {
            CollectionResourceObject resource = (CollectionResourceObject) item;
            title.setText(resource.getTemplateTitle());
            subtitle.setText(resource.getTemplateType());
            picture.setImageResource(R.drawable.ic_nav_resources);
        } else {
            CollectionObject collection = (CollectionObject) item;
            title.setText(collection.getCollectionTitle());
            // Apps and plain collections share the CollectionObject type; a non-empty launch URL
            // marks an app.
            subtitle.setText(isApp(collection) ? R.string.resources_app : R.string.resources_collection);
            imageLoader.load(collection.getAppLogo(), picture, R.drawable.ic_nav_resources);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a collection without a launch URL opens as a
     * collection.
     */
    private static boolean isApp(CollectionObject collection) {
        return !TextUtils.isEmpty(collection.getLaunchURL());
    }

    @Override
    protected void open(GenericJson item) {
        if (!(item instanceof CollectionObject)) {
            return;
        }
        CollectionObject collection = (CollectionObject) item;
        if (isApp(collection)) {
            viewModel.launchResourceApp(collection.getCollectionID());
            return;
        }
        // The child list gets call type 2, realm "collections" and the collection's id, so its
        // load requests that collection's resources.
        CollectionResourceFragment resources = newInstance();
        Bundle args = new Bundle();
        args.putSerializable("APICallMethod", API_CALL_REALM_RESOURCES);
        args.putString("RealmName", "collections");
        args.putLong("RealmIDLong", collection.getCollectionID());
        resources.setArguments(args);
        // Replaces this fragment in its own container (getId()) and adds the change to the back
        // stack. When this list is hosted in CollectionsCFragment, whose popBackStackImmediate
        // handles back, back returns to this list.
        getParentFragmentManager().beginTransaction()
                .replace(getId(), resources)
                .addToBackStack(null)
                .commit();
    }

    /** The pagers hosting this list ask it for its menu items; a resources list has none to add. */
    public void prepareOptionsMenu(Menu menu) {
    }
}
