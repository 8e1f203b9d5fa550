/*
 * Loads course pages from a REST API, either as a list under a parent or as one page with its
 * attachments, and builds the fragment UI for whichever mode setup chose. setup stores the call
 * type and ids and, for non-zero types, calls loadPages, which queues an AsyncTask under the
 * "PAGES_RO" tag; its background step fills either a local list or the page field, and
 * onPostExecute publishes the result to the list adapter or calls renderPage. createView captures
 * the widgets those callbacks touch, and the two can finish in either order, because renderPage
 * also runs from createView and returns early while no page has arrived. The loading flag,
 * callType and the models are shared between the task callbacks, the adapter and the view code.
 */
package com.drasavel.app.util.apihelpers;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.ui.EmbedDocumentWebViewActivity;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.page.PageActivity;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.app.util.UtilMimeToIcon;
import com.drasavel.restapi.legacy.services.data.ROPages;
import com.drasavel.restapi.legacy.services.model.AttachmentEmbedObject;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;
import com.drasavel.restapi.legacy.services.model.AttachmentLinkObject;
import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.PageObject;
import com.drasavel.restapi.legacy.services.model.PagesM;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.HashMap;

/**
 * A class for loading pages from the api
 */
public class PagesResource extends DrasavelResource implements IApiResourceHandler {
    /**
     * Built once in the constructor; every view and list request goes through this client, and
     * doInBackground sets options on it before each call.
     */
    private ROPages pagesApi = null;
    /**
     * Jobs are registered under the "PAGES_RO" tag so cancelJobs can stop them all at once.
     */
    private BackgroundJobManager jobManager = new BackgroundJobManager();

    // The models representing our pages data
    /**
     * The model containing our list of pages
     */
    private PagesM pagesModel = null;
    /**
     * Assigned directly on the background thread in view mode (call type 2) and read by renderPage
     * on the main thread after onPostExecute or from createView.
     */
    private PageObject page = null;

    // instrumentation for our requests
    private Integer callType = null;
    /**
     * Tracking in createView and in the refresh listener runs only while this equals "sections".
     */
    private String parentType = "sections";
    /**
     * Must be non-null in list mode, because the item click listener calls longValue on it.
     */
    private Integer parentId = null;
    private Integer subId = null;
    /**
     * Holds the message of the last IOException from doInBackground; other exceptions leave it
     * unchanged.
     */
    private String errorMessage;
    /**
     * Set by readParams, true only when the CourseAdminID argument equals 1.
     */
    private boolean isCourseAdmin = false;
    private Fragment fragment = null;

    /**
     * Remembered by bindMenu so the task callbacks can rebind it; it stays null until bindMenu
     * receives a non-null menu.
     */
    private Menu menu;
    private MenuItem postMenuItem;
    /**
     * Drives the visibility of the post action each time bindMenu runs in list mode; it starts
     * false.
     */
    private boolean canPost = false;

    /**
     * The list-mode widgets (listView, refreshLayout, emptyStateText, listProgressBar) are
     * assigned only by createView for call type 1, and the view-mode widgets only for call type 2,
     * so the other group stays null.
     */
    private ListView listView = null;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyStateText;
    private WebView embedWebView;
    private ProgressBar loadingBar;
    private HorizontalScrollView thumbnailScrollView;
    private LinearLayout attachmentsLayout;

    private ProgressBar listProgressBar;

    /**
     * True from onPreExecute until onPostExecute; it controls the spinners and the adapter's
     * isEmpty result.
     */
    private boolean loading = false;

    /**
     * Reads pagesModel on every call, so replacing pagesModel needs a notifyDataSetChanged to
     * reach the list.
     */
    private DocumentDataAdapter adapter = new DocumentDataAdapter();

    /**
     * Constructor
     */
    public PagesResource() throws Exception {
        // The constructor declares Exception, so a failure while obtaining the API client
        // propagates to whoever creates the resource.
        super();
        pagesApi = new ROPages(RemoteExecutor.getInstance().getApiClient());
    }

    /*
     * 
     * API Methods
     */

    /**
     * Renders page denoted by the page model object
     */
    private void renderPage() {

        // Set before the null check so the spinner still reflects a running load when createView
        // calls this before any page exists.
        loadingBar.setVisibility(this.loading ? View.VISIBLE : View.GONE);
        /*
         * If there is no page to render do nothing
         */
        if (this.page == null) {
            // onPostExecute calls renderPage again once the page arrives.
            return;
        }

        // Wide viewport with overview mode shows the HTML zoomed out to fit the screen width, and
        // built-in zoom lets the user enlarge it.
        embedWebView.getSettings().setLoadsImagesAutomatically(true);
        embedWebView.getSettings().setUseWideViewPort(true);
        embedWebView.getSettings().setLoadWithOverviewMode(true);
        embedWebView.getSettings().setBuiltInZoomControls(true);

        Log.info("PAGES_RO", "Iframe value : " + page.getBody());
        // The page body is HTML from the API and is loaded directly rather than from a URL.
        embedWebView.loadData(page.getBody(), "text/html", "UTF-8");

        AttachmentM attachments = page.getAttachments();
        // Both containers are cleared first so a second render, e.g. after createView and then
        // onPostExecute, does not duplicate attachment rows.
        attachmentsLayout.removeAllViews();
            // The thumbnails go into the LinearLayout nested inside the horizontal scroll view,
            // not into the scroll view itself.
            LinearLayout thumbnailLayout = ((LinearLayout) thumbnailScrollView
                        .findViewById(R.id.updatesThumbnailHSVLL));
        thumbnailLayout.removeAllViews();
            

        if (attachments != null) {

            if (attachments.getAttachmentLinks() != null) {
                // One row per link, using the shared attachment row layout with the link icon.
                for (final AttachmentLinkObject link : attachments.getAttachmentLinks().getLinksList()) {

                    View layout = LayoutInflater.from(fragment.getActivity())
                                .inflate(R.layout.upate_list_item_attachments_layout, null);
                    ImageView linkIV = (ImageView) layout.findViewById(R.id.attachmentIconIV);
                    linkIV.setImageResource(R.drawable.attachment_link_icon);
                    TextView linkTV = (TextView) layout.findViewById(R.id.attachmentTitle);
                    linkTV.setText(link.getLinkTitle());
                    linkTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri webpage = null;
                            if (!(link.getLinkURL().startsWith("http://") || link.getLinkURL().startsWith("https://"))) {
                                webpage = Uri.parse("http://" + link.getLinkURL());
                            } else {
                                webpage = Uri.parse(link.getLinkURL());
                            }
                            // ACTION_VIEW lets the system choose which installed app opens the
                            // address.
                            Intent in = new Intent(Intent.ACTION_VIEW, webpage);
                            fragment.startActivity(in);
                        }
                    });
                    attachmentsLayout.addView(layout);
                }
            }

            if (attachments.getAttachmentFiles() != null) {
                for (final AttachmentFileObject file : attachments.getAttachmentFiles().getFileList()) {

                    // Files that have a thumbnail URL appear in the horizontal thumbnail strip;
                    // all others become rows in the attachment list.
                    if (file.getFileThumbnailURL() != null) {
                            // Populate the HSV here
                            Log.debug("PAGES_RO", "THUMBNAIL DEBUG******************" + file.getFileThumbnailURL());

                            View itemLayout = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_thumbnail, null);
                            ImageView attachmentThumbnailIV = (ImageView) itemLayout.findViewById(R.id.thumbnailIV);
                            // Picasso loads the thumbnail asynchronously, and the error drawable
                            // replaces it if that load fails.
                            RequestCreator thumbnailRequest = PicassoTools.getPicasso(attachmentThumbnailIV.getContext())
                                        .load(file.getFileThumbnailURL());
                            thumbnailRequest.error(R.drawable.ic_attach_image);
                            thumbnailRequest.into(attachmentThumbnailIV);
                            attachmentThumbnailIV.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The click passes the file's download URL, not its thumbnail
                                    // URL, to the file activity.
                                    Intent in = FileIOActivity.newIntent(fragment.getActivity(), file.getFileDownloadURL());
                                    fragment.startActivity(in);
                                }
                            });

                            thumbnailLayout.addView(itemLayout);
                    } else {
                        // This row is inflated from the application context, while the other
                        // attachment rows use the activity.
                        View layout = LayoutInflater.from(fragment.getActivity().getApplicationContext())
                                    .inflate(R.layout.upate_list_item_attachments_layout, null);
                        ProgressBar attachmentPB = (ProgressBar) layout.findViewById(R.id.attachmentPB);
                        ImageView attachmentIV = (ImageView) layout.findViewById(R.id.attachmentIconIV);
                        attachmentIV.setImageResource(R.drawable.attachment_document_icon);
                        TextView attachmentTV = (TextView) layout.findViewById(R.id.attachmentTitle);
                        // A title that trims to empty falls back to the file name, so a title of "
                        // " displays e.g. "notes.pdf".
                        String title = file.getFileTitle().trim();
                        if (title.equals("")) {
                            title = file.getFileName();
                        }
                        // This call replaces the generic document icon set above with one chosen
                        // from the file name's type.
                        attachmentIV.setImageResource(UtilMimeToIcon.getIconForFileName(file.getFileName()));
                        attachmentTV.setText(title);
                        attachmentTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = FileIOActivity.newIntent(fragment.getActivity(), file.getFileDownloadURL());
                                fragment.startActivity(in);
                            }
                        });
                        attachmentsLayout.addView(layout);
                    }
                }

            }

            if (attachments.getAttachmentEmbeds() != null) {
                // Every embed row carries the same fixed label, because an embed has no title
                // here; the click hands the raw embed code to a separate web view activity.
                for (final AttachmentEmbedObject embed : attachments.getAttachmentEmbeds().getEmbedList()) {
                    View layout = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout,
                                null);
                    ImageView embedIV = (ImageView) layout.findViewById(R.id.attachmentIconIV);
                    embedIV.setImageResource(R.drawable.attachment_embed_icon);
                    TextView embedTV = (TextView) layout.findViewById(R.id.attachmentTitle);
                    embedTV.setText(fragment.getString(R.string.str_pages_embedded_message));
                    embedTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = EmbedDocumentWebViewActivity.newIntent(fragment.getActivity(), embed.getEmbedCode());
                            fragment.getActivity().startActivity(in);
                        }
                    });
                    attachmentsLayout.addView(layout);
                }

            }

        }

    }

    /*
     * Fragment Callbacks
     */

    /**
     * Binds the post item to the given menu.
     * 
     * @param menu The menu object
     */
    @Override
    public void bindMenu(Menu menu) {

        Log.info("PAGES_RO", "*ABSMENU* In bindMenu " + menu);
        // Don't bother if we don't have a menu...
        if (menu == null) {
            return;
        }

        // Remember this for later
        this.menu = menu;

        // Add menu items based on the call type (1 = list)
        if (this.callType.intValue() != 1) {
            Log.info("PAGES_RO", "*ABSMENU* In bindMenu CallType Default" + menu);
        } else {
            Log.info("PAGES_RO", "*ABSMENU* In bindMenu CallType LIST" + menu);
            /**
             * Create the menu item for post content. Note that this shows up on the actionbar instead of the menu popup.
             */
            this.postMenuItem = this.menu.findItem(4689);
            if (this.postMenuItem == null) {
                this.postMenuItem = menu.add(Menu.NONE, 4689, Menu.NONE, "Post").setIcon(R.drawable.ic_action_new);
                this.postMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                // Returning true marks the click as handled, so the menu does not pass it on.
                this.postMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return true;
                    }
                });
            }

            // Visibility is reapplied on every bind so it follows the current canPost value.
            this.postMenuItem.setVisible(this.canPost);
        }
    }

    /*
     * 
     * a simple background process
     */

    public void loadPages() {

        // run in background
        jobManager.addJob("PAGES_RO", new AsyncTask<Void, Void, Boolean>() {

            // Declare our local vars to cache our data before the update
            private PagesM pages;

            // Runs off the main thread on the thread pool executor; its boolean tells
            // onPostExecute whether to render or to show the error toast.
            @Override
            protected Boolean doInBackground(Void... params) {
                Log.debug("PAGES_RO", "doInBackground");

                try {
                    // callType is unboxed here; view mode asks for attachments and fetches one
                    // page into the field, list mode fetches into the task's local pages, and any
                    // other type fetches nothing and reports success.
                    switch (callType) {
                        case 2: // view
                            pagesApi.setWithAttachments();
                            page = pagesApi.view(parentType, parentId, subId);
                            break;
                        case 1: // list
                            // Sets a limit of 200 on the list request before it is made.
                            pagesApi.setLimit(200);
                            pages = pagesApi.list(parentType, parentId);
                            break;
                        default:
                            break;
                    }

                } catch (IOException e) {
                    // The message is kept in errorMessage and false is returned, so the UI shows
                    // the load error toast.
                    errorMessage = e.getMessage();
                    Log.error("PAGES_RO", "error in doInBackground, possible resource operation failure : " + errorMessage);
                    e.printStackTrace();
                    return false;
                } catch (Exception e) {
                    Log.error("PAGES_RO", "error in doInBackground, possible resource operation failure : " + errorMessage);
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background step, so loading and the spinner
                // change before any request starts.
                super.onPreExecute();
                Log.debug("PAGES_RO", "onPreExecute -> CallType : " + String.valueOf(callType));
                // Set our loading status to true
                loading = true;

                // Update the refreshing status
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    // Skipped when a pull-to-refresh gesture has already started the spinner.
                    refreshLayout.setRefreshing(true);
                }

                // Relaunch our menu
                bindMenu(menu);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);

                // Set our loading status to false
                loading = false;
                // The list is published on the main thread and only on success, so a failed
                // refresh keeps the previous list; this happens before the fragment check so a
                // later createView can still show the data.
                if (success && callType == 1) {
                    pagesModel = pages;
                }

                // Get us out if we have no fragment
                if (fragment == null || fragment.getView() == null) {
                    // When the fragment or its view is gone, the UI updates below are skipped, but
                    // loading is already false and pagesModel is updated.
                    return;
                }
                // Update the refreshing status, whether we were successful or not
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (listProgressBar != null) {
                    listProgressBar.setVisibility(View.GONE);
                }

                // Relaunch our menu
                bindMenu(menu);

                if (success) {
                    Log.debug("PAGES_RO", "onPostExecute : Success");
                    switch (callType) {
                        case 0: // default
                            // For call type 0 the host activity is closed with RESULT_POSTED.
                            fragment.getActivity().setResult(NewPostActivity.RESULT_POSTED);// exit with a success
                            fragment.getActivity().finish();
                            break;
                        case 1: // list
                            adapter.notifyDataSetChanged();
                            listView.invalidateViews();
                            // The empty text appears when the adapter has zero rows, e.g. a
                            // successful list call that returned no pages.
                            emptyStateText.setVisibility(adapter.hasNoItems() ? View.VISIBLE : View.GONE);
                            break;
                        case 2: // view
                            renderPage();
                            break;
                        default:
                            break;
                    }

                } else {
                    Log.debug("PAGES_RO", "onPostExecute : failure");
                    switch (callType) {
                        case 2: // view
                            ToastSGY.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.str_load_error_pages),
                                Toast.LENGTH_SHORT).show();
                            break;
                        case 1: // list
                            // On a failed list load the adapter is still notified, because loading
                            // has just turned false and that changes what isEmpty reports.
                            adapter.notifyDataSetChanged();
                            ToastSGY.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.str_load_error_pages),
                                Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    /*
     * IAPI Implementation
     */

    /**
     * Setup the call type, id (section.. etc) and parent id(to support loading single element passing parent id and current id)
     */
    @Override
    public IApiResourceHandler setup(int callType, String pType, Integer pId, Integer sId) {
        // The stored values are read later by the background step, createView and bindMenu, so
        // setup must come before those.
        this.callType = callType;
        this.parentType = pType;
        this.parentId = pId;
        this.subId = sId;

        // the default call type does not load anything by itself
        if (callType == 0) {
            // Call type 0 returns without starting a load; any other value starts one, even a type
            // that doInBackground does nothing for.
            return this;
        }

        /* Dispatch Load */
        loadPages();
        return this;
    }

    @Override
    public View createView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle isFirstOnCreate) {
        // The fragment is stored here so the adapter and callbacks can reach its activity and
        // resources.
        this.fragment = fragment;
        TextView navTextView = null;
        switch (this.callType) {
            case 2: // view
            {

                if (this.parentType.equals("sections")) {
                    TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.PAGES, parentId, subId);
                }
                View view = inflater.inflate(R.layout.layout_course_pages_view, null);

                navTextView = (TextView) view.findViewById(R.id.pagesHeaderTV);
                navTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigating back pops the nested fragment manager of a NestingFragment
                        // parent, otherwise the parent's child manager.
                        Fragment parent = PagesResource.this.fragment.getParentFragment();
                        if (parent instanceof NestingFragment) {
                            ((NestingFragment) parent).getNestedFragmentManager().popBackStackImmediate();
                        } else {
                            parent.getChildFragmentManager().popBackStackImmediate();
                        }
                    }
                });

                this.loadingBar = (ProgressBar) view.findViewById(R.id.pagesLoadingPB);

                thumbnailScrollView = (HorizontalScrollView) view.findViewById(R.id.updatesThumbnailHSV);
                attachmentsLayout = (LinearLayout) view.findViewById(R.id.optionalAttachmentLL);
                // renderPage runs right after these fields are set, because the page may already
                // have loaded before the view was created.
                embedWebView = (WebView) view.findViewById(R.id.embedWebView);

                // Render page if a page is loaded already
                renderPage();

                return view;
            }
            case 1: // list
            {

                if (this.parentType.equals("sections")) {
                    TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SECTION_MATERIAL_PAGES, parentId);
                }

                View view = inflater.inflate(R.layout.layout_refreshable_listview, null);

                this.listProgressBar = (ProgressBar) view.findViewById(R.id.generic_list_progress_bar);
                // Shows the progress bar when a load started in setup is still running while the
                // view is built.
                listProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                // inner layout
                this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.generic_list_refresh_layout);
                // A pull-to-refresh records the tracking event again, then starts a new load that
                // replaces the list on success.
                this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (parentType.equals("sections")) {
                            TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SECTION_MATERIAL_PAGES,
                                parentId);
                        }
                        loadPages();
                    }
                });

                this.refreshLayout.setColorSchemeResources(R.color.refresh_blue_1, R.color.refresh_blue_2);

                listView = (ListView) view.findViewById(R.id.listViewProgressLV);
                // The progress view is shown only while the adapter reports empty, which the
                // adapter's isEmpty limits to a load in progress with zero rows.
                listView.setEmptyView(view.findViewById(R.id.listViewProgressPB));

                View header = view.findViewById(R.id.listview_progress_header);
                // The header is normally hidden in this shared layout and is shown here as a back
                // link to the materials.
                header.setVisibility(View.VISIBLE);
                header.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Fragment parent = PagesResource.this.fragment.getParentFragment();
                        if (parent instanceof NestingFragment) {
                            ((NestingFragment) parent).getNestedFragmentManager().popBackStackImmediate();
                        } else {
                            parent.getChildFragmentManager().popBackStackImmediate();
                        }

                    }

                });
                navTextView = (TextView) header.findViewById(R.id.listviewHeaderNavTV);
                navTextView.setText(fragment.getString(R.string.str_nav_materials));

                this.emptyStateText = (TextView) view.findViewById(R.id.empty_state_text);
                this.emptyStateText.setText(inflater.getContext().getResources().getString(R.string.str_cso_pages_empty));
                // With zero pages and no load running, e.g. after an empty result, the empty-state
                // text is shown instead of the progress view.
                this.emptyStateText.setVisibility(this.adapter.hasNoItems() && !loading ? View.VISIBLE : View.GONE);

                listView.setFooterDividersEnabled(false);

                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The id argument is the page ID from getItemId, and the parent type is
                        // always "sections" here, whatever parentType holds.
                        Intent in = PageActivity.newIntent(PagesResource.this.fragment.getActivity(), "sections",
                            parentId.longValue(), id);
                        PagesResource.this.fragment.getActivity().startActivity(in);
                    }
                });

                return view;
            }
            default:
                break;
        }

        // Returns null for any call type other than 1 or 2.
        return null;
    }

    /**
     * Cancels every job queued under the "PAGES_RO" tag.
     */
    @Override
    public void cancelJobs() {
        // Cancels all background jobs for pages
        jobManager.cancelJobs("PAGES_RO");
    }

    @Override
    public <V> void readParams(HashMap<String, V> args) {
        if (args.get("CourseAdminID") != null) {
            // The CourseAdminID value is cast to Integer, so a value of another type throws
            // ClassCastException; only 1 sets the flag.
            isCourseAdmin = ((Integer) args.get("CourseAdminID")).intValue() == 1;
            Log.info("PAGES_RO", "is course admin : " + isCourseAdmin);
        }

    }

    // adapter for the list of pages
    private class DocumentDataAdapter extends BaseAdapter {
        /**
         * Calls BaseAdapter.isEmpty, i.e. getCount() == 0, bypassing the override below that also
         * requires loading.
         */
        public boolean hasNoItems() {
            return super.isEmpty();
        }

        @Override
        public int getCount() {
            // Returns zero when no list has been loaded or it holds no pages.
            return pagesModel != null && pagesModel.getPages() != null ? pagesModel.getPages().size() : 0;
        }

        @Override
        public Object getItem(int i) {
            if (pagesModel != null && pagesModel.getPages() != null) {
                return pagesModel.getPages().get(i);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int i) {
            // Falls back to the position when there is no model.
            if (pagesModel != null && pagesModel.getPages() != null) {
                return pagesModel.getPages().get(i).getPageID();
            } else {
                return i;
            }
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            // Inflates a fresh row on each call, and the inline web view starts hidden.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pages_list_item_layout, null);
            TextView titleTextView = (TextView) view.findViewById(R.id.collectionTitleTV);
            WebView inlineContentWebView = (WebView) view.findViewById(R.id.courseWebviewInlineWV);
            inlineContentWebView.setVisibility(View.GONE);

            String title = pagesModel.getPages().get(i).getTitle();
            // A null or empty title shows the blank-content placeholder string.
            titleTextView.setText((title == null || title.length() == 0) ? fragment.getString(R.string.str_blank_content_title) : title);

            // Inline pages show their body in the row's web view with JavaScript enabled.
            if (pagesModel.getPages().get(i).getInline() == 1) {
                inlineContentWebView.setVisibility(View.VISIBLE);
                inlineContentWebView.getSettings().setJavaScriptEnabled(true);
                inlineContentWebView.getSettings().setLoadsImagesAutomatically(true);
                inlineContentWebView.getSettings().setUseWideViewPort(true);
                inlineContentWebView.getSettings().setLoadWithOverviewMode(true);
                inlineContentWebView.getSettings().setBuiltInZoomControls(true);
                inlineContentWebView.loadData(pagesModel.getPages().get(i).getBody(), "text/html", "UTF-8");

            }

            // Available or inline pages get the blue title and others black; a null available
            // value raises NullPointerException on unboxing, which the catch turns into blue as
            // well.
            try {
                if (pagesModel.getPages().get(i).getAvailable() == 1
                    || pagesModel.getPages().get(i).getInline() == 1) {
                    titleTextView.setTextColor(fragment.getResources().getColor(R.color.color_content_text_blue));
                } else {
                    titleTextView.setTextColor(Color.BLACK);
                }
            } catch (Exception e) {
                titleTextView.setTextColor(fragment.getResources().getColor(R.color.color_content_text_blue));
            }
            return view;
        }

        @Override
        public boolean isEmpty() {
            // True only when there are zero rows and a load is running, so the ListView shows its
            // progress empty view only during loading.
            return super.isEmpty() && loading;
        }

        @Override
        public boolean isEnabled(int position) {
            // A null available value disables the row; otherwise a row is clickable when it is
            // available or inline, so a page with available 0 and inline 0 cannot be opened.
            if (pagesModel.getPages().get(position).getAvailable() == null) {
                return false;
            } else {
                return pagesModel.getPages().get(position).getAvailable() == 1
                            || pagesModel.getPages().get(position).getInline() == 1;
            }
        }

    }

    @Override
    public void setFragment(Fragment fragment) {
        // Lets the host set the fragment before createView runs, e.g. so the task callbacks can
        // reach it.
        this.fragment = fragment;
    }

}
