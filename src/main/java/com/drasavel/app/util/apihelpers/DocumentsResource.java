/*
 * Loads documents from the legacy REST API in a background job and, in list mode, shows them in a
 * swipe-to-refresh ListView whose rows take an icon from their attachments; tapping a row opens
 * each of its attachments. setup stores the call type and source and starts loadDocuments unless
 * the type is 0, and createView builds the list UI for type 1. The load task shares isLoading,
 * documents and the view fields with the adapter and the UI, and swaps in new list data on the
 * main thread before it refreshes the adapter and menu. setup must run before createView or
 * bindMenu, since both switch on callType.
 */
package com.drasavel.app.util.apihelpers;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.EmbedDocumentWebViewActivity;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SGYFileUtils;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.app.util.UtilMimeToIcon;
import com.drasavel.restapi.legacy.services.data.RODocuments;
import com.drasavel.restapi.legacy.services.model.AttachmentEmbedObject;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;
import com.drasavel.restapi.legacy.services.model.AttachmentLinkObject;
import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.AttachmentVideoObject;
import com.drasavel.restapi.legacy.services.model.DocumentM;
import com.drasavel.restapi.legacy.services.model.DocumentObject;

import java.io.IOException;
import java.util.HashMap;

public class DocumentsResource extends DrasavelResource implements IApiResourceHandler
{
    /**
     * Client for the legacy documents endpoint, built in the constructor from the shared
     * RemoteExecutor API client.
     */
    private RODocuments documentsApi = null;
    /**
     * Task last started by loadDocuments; it is registered with jobManager under the
     * "DOCUMENTS_RO" tag, so cancelJobs can stop it.
     */
    private AsyncTask<Void, Void, Boolean> loadTask = null;
    /**
     * Current list result, read directly by the adapter; it stays null until a list load succeeds,
     * and while it is null the adapter reports zero rows.
     */
    private DocumentM documents = null;
    private DocumentObject document = null;

    private String lastError;
    /**
     * Mode chosen by setup: 0 bails out, 1 is the document list and 2 is a single document; it
     * stays null until setup runs.
     */
    private Integer callType = null;
    private String sourceType = "courses";
    private Integer sourceId = null;
    private Integer itemId = null;

    private BackgroundJobManager jobManager = new BackgroundJobManager();
    private TextView emptyStateText;
    private boolean isCourseAdmin = false;
    private Fragment parentFragment = null;

    private MenuItem postItem;
    /**
     * Applied to the Post menu item each time bindMenu runs; it starts false.
     */
    private boolean postVisible = false;
    private Menu menu;

    private ListView listView = null;
    /**
     * True from onPreExecute until onPostExecute; it drives the progress bar, the empty-state text
     * and the adapter's isEmpty override.
     */
    private boolean isLoading = false;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Created with the resource so a load can finish before any view exists; it reads the
     * documents field itself, so swapping that field and calling notifyDataSetChanged is enough to
     * refresh it.
     */
    private DocumentDataAdapter attachmentDataAdapter = new DocumentDataAdapter();

    /**
     * Declared to throw Exception, so any failure while obtaining the API client reaches the
     * caller.
     */
    public DocumentsResource() throws Exception
    {
        documentsApi = new RODocuments(RemoteExecutor.getInstance().getApiClient());
    }

    /**
     * Builds UI only for list mode and returns a null view for the single-document and any other
     * type; the parent fragment is kept for the load task and listeners.
     */
    @Override public View createView(Fragment parent, LayoutInflater inflater,
                                       ViewGroup root, Bundle savedInstanceState)
    {
        parentFragment = parent;

        View view = null;
        switch (callType)
        {
            case 2: // single document view
                break;

            case 1: // document list
                view = inflater.inflate(R.layout.layout_refreshable_listview, root,false);
                progressBar = (ProgressBar) view.findViewById(R.id.generic_list_progress_bar);
                // A load started by setup may still be running when the view is created, so the
                // bar follows isLoading instead of starting hidden.
                progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

                refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.generic_list_refresh_layout);
                // Pull-to-refresh reruns the same load; the task's pre- and post-execute steps
                // switch the spinner on and off.
                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
                {
                    @Override public void onRefresh()
                    {
                        loadDocuments();
                    }
                });
                refreshLayout.setColorSchemeResources(R.color.refresh_blue_1, R.color.refresh_blue_2);
                listView = (ListView)view.findViewById(R.id.listViewProgressLV);
                // ListView shows this view only while the adapter's isEmpty is true, which its
                // override limits to a load with no rows yet.
                listView.setEmptyView(view.findViewById(R.id.listViewProgressPB));

                View header = view.findViewById(R.id.listview_progress_header);
                header.setVisibility(View.VISIBLE);
                // The header works as back navigation: it pops the back stack of the grandparent
                // fragment, using a NestingFragment's nested manager when there is one.
                header.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        Fragment target;
                        target = parentFragment.getParentFragment();
                        if (target instanceof NestingFragment)
                        {
                            NestingFragment tms = (NestingFragment) target;
                            tms.getNestedFragmentManager().popBackStackImmediate();
                        }
                        else
                            target.getChildFragmentManager().popBackStackImmediate();
                    }
                });

                TextView tv = (TextView)header.findViewById(R.id.listviewHeaderNavTV);
                tv.setText(parentFragment.getString(R.string.str_cso_materials));

                emptyStateText = (TextView) view.findViewById(R.id.empty_state_text);
                emptyStateText.setText(inflater.getContext()
                    .getResources()
                    .getString(R.string.str_ro_documents_empty));
                // Uses raw emptiness so the text appears for an empty result but not during a
                // load; with zero rows and isLoading true it stays hidden.
                emptyStateText.setVisibility(attachmentDataAdapter.isEmptyRaw() && !isLoading ? View.VISIBLE : View.GONE);
                listView.setFooterDividersEnabled(false);
                listView.setAdapter(attachmentDataAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // ListView fires clicks only for enabled rows, so only documents with
                        // available == 1 reach here.
                        DocumentObject doc = (DocumentObject) parent.getAdapter().getItem(position);

                        AttachmentM attachments = doc.getAttachments();

                        // Each attachment kind is handled independently and every entry is opened
                        // in turn, so a document with one file and one link launches two
                        // activities back to back.
                        if(attachments != null)
                        {
                            // File
                            if(attachments.getAttachmentFiles() != null)
                            {
                                for (AttachmentFileObject file : attachments.getAttachmentFiles().getFileList())
                                {
                                    // Files open in the in-app file viewer with the resolved
                                    // download URL and a display name from SGYFileUtils.
                                    Intent fileViewer = FileIOActivity.newIntent(parentFragment.requireActivity(), file.resolveDownloadUrl(), SGYFileUtils.getAttachmentFileName(file));
                                    parentFragment.startActivity(fileViewer);
                                }
                            }

                            // Link
                            if(attachments.getAttachmentLinks() != null)
                            {
                                for (AttachmentLinkObject link : attachments.getAttachmentLinks().getLinksList())
                                {
                                    Uri uri;
                                    if (!link.getLinkURL().startsWith("http://") && !link.getLinkURL().startsWith("https://"))
                                    {
                                        uri = Uri.parse("http://" + link.getLinkURL());
                                    }
                                    else
                                    {
                                        uri = Uri.parse(link.getLinkURL());
                                    }
                                    parentFragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }
                            }

                            // Embed
                            if(attachments.getAttachmentEmbeds() != null)
                            {
                                for (AttachmentEmbedObject embed : attachments.getAttachmentEmbeds().getEmbedList())
                                {
                                    // The raw embed code goes to a web view activity, which is
                                    // started from the hosting activity rather than the fragment.
                                    Intent embedIntent = EmbedDocumentWebViewActivity.newIntent(parentFragment.requireActivity(),embed.getEmbedCode());
                                    parentFragment.requireActivity().startActivity(embedIntent);
                                }
                            }

                            // Video
                            if(attachments.getAttachmentVideos() != null)
                            {
                                for (AttachmentVideoObject video : attachments.getAttachmentVideos().getVideoList())
                                {
                                    Uri uri;
                                    // Unlike links, video URLs are parsed as given, with no scheme
                                    // added.
                                    uri = Uri.parse(video.getVideoURL());
                                    parentFragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }
                            }
                        }
                    }
                });
                break;

            default:
                break;
        }

        return view;
    }

    /**
     * Stores the parameters and returns this for chaining; every type except 0 starts a load at
     * once.
     */
    @Override public IApiResourceHandler setup(int callType, String sourceType, Integer sourceId, Integer itemId)
    {
        this.callType = callType;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.itemId = itemId;

        if(callType == 0)
        {
            // Bail
            return this;
        }

        loadDocuments();
        return this;
    }

    @Override public void bindMenu(Menu menu)
    {
        Log.e("DOCUMENTS_RO","*ABSMENU* In bindMenu " + menu);
        // The load task calls bindMenu(menu) before and after each run, so this guard turns those
        // calls into no-ops until a menu has been bound.
        if (menu == null) { return; }
        this.menu = menu;

        switch (callType)
        {
            case 1: // document list
                Log.e("DOCUMENTS_RO", "*ABSMENU* In bindMenu CallType LIST" + menu);

                // Looks up the fixed id 4641 first, so repeated bindMenu calls (at least two per
                // load) reuse one item instead of adding duplicates.
                postItem = this.menu.findItem(4641);
                if (postItem == null)
                {
                    postItem = menu.add(0, 4641, 0, "Post")
                        .setIcon(R.drawable.ic_action_new);
                    postItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    postItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
                    {
                        @Override public boolean onMenuItemClick(MenuItem item)
                        {
                            // Returning true consumes the click without doing anything else.
                            return true; // Pass
                        }
                    });
                }
                postItem.setVisible(postVisible);
                break;
            default:
                Log.e("DOCUMENTS_RO", "*ABSMENU* In bindMenu CallType Default" + menu);
                break;
        }
    }

    public void loadDocuments()
    {
        // Runs on THREAD_POOL_EXECUTOR, so it does not queue behind other AsyncTasks on the
        // default serial executor.
        loadTask = jobManager.addJob("DOCUMENTS_RO", new AsyncTask<Void, Void, Boolean>()
        {
            // The list result stays in the task until onPostExecute, so the field the adapter
            // reads only changes on the main thread.
            private DocumentM loadedDocuments;
            @Override protected Boolean doInBackground(Void... args)
            {
                com.drasavel.app.logging.Log.debug("DOCUMENTS_RO", "doInBackground");

                try
                {
                    switch(callType)
                    {
                        case 2: // single document view
                            // Single-document mode writes the outer field straight from the worker
                            // thread.
                            document = documentsApi.view(sourceType, sourceId, itemId);
                            break;

                        case 1: // document list
                            // Asks the API for up to 200 documents in one list call.
                            documentsApi.setLimit(200);
                            loadedDocuments = documentsApi.list(sourceType, sourceId);
                            break;

                        case 0: // Intentional Fall-through
                        default:
                            break;
                    }

                }
                catch (IOException ioe)
                {
                    lastError = ioe.getMessage();
                    com.drasavel.app.logging.Log.error("DOCUMENTS_RO", "error in doInBackground, possible resource operation failure : " + lastError);
                    ioe.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override protected void onPostExecute(Boolean result)
            {
                super.onPostExecute(result);

                isLoading = false;
                // Stored before the view check, so a result that arrives after the view is gone is
                // still there for the next createView.
                if (result && callType == 1) { DocumentsResource.this.documents = this.loadedDocuments; }
                // Stops here when the fragment is detached or its view is destroyed, since the UI
                // fields may belong to a dead view.
                if (parentFragment == null || parentFragment.getView() == null) { return; }

                if(refreshLayout != null) { refreshLayout.setRefreshing(false); }
                if (progressBar != null) { progressBar.setVisibility(View.GONE); }
                // Rebinding applies postVisible again now that the load has ended.
                bindMenu(menu);
                if(result)
                {
                    com.drasavel.app.logging.Log.debug("DOCUMENTS_RO", "onPostExecute : Success");
                    switch (callType)
                    {
                        case 2: // single document view
                            DocumentsResource.this.attachmentDataAdapter.notifyDataSetChanged();
                            listView.invalidateViews();
                            break;
                        case 1: // document list
                            DocumentsResource.this.attachmentDataAdapter.notifyDataSetChanged();
                            listView.invalidateViews();
                            // isLoading is already false here, so the empty text depends only on
                            // the row count.
                            emptyStateText.setVisibility(attachmentDataAdapter.isEmptyRaw() ? View.VISIBLE : View.GONE);
                            break;
                        case 0:
                            // Type 0 success reports RESULT_POSTED to the caller and closes the
                            // hosting activity.
                            parentFragment.requireActivity().setResult(NewPostActivity.RESULT_POSTED);
                            parentFragment.requireActivity().finish();
                            break;
                        default:
                            break;
                    }
                } else
                {
                    com.drasavel.app.logging.Log.debug("DOCUMENTS_RO", "onPostExecute : failure");
                    switch (callType)
                    {
                        case 2: // single document view
                            ToastSGY.makeText(
                                    parentFragment.requireActivity(),
                                    parentFragment.requireActivity().getResources().getString(R.string.str_load_error_documents),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 1: // document list
                            // The previous documents list is kept on failure; the refresh lets the
                            // ListView recheck its empty view now that isLoading is false.
                            DocumentsResource.this.attachmentDataAdapter.notifyDataSetChanged();
                            ToastSGY.makeText(
                                    parentFragment.requireActivity(),
                                    parentFragment.requireActivity().getResources().getString(R.string.str_load_error_documents),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 0:
                            ToastSGY.makeText(
                                    parentFragment.requireActivity(),
                                    parentFragment.requireActivity().getResources().getString(R.string.str_create_error_document),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override protected void onPreExecute()
            {
                super.onPreExecute();
                com.drasavel.app.logging.Log.debug("DOCUMENTS_RO", "onPreExecute -> CallType : " + String.valueOf(callType));
                isLoading = true;
                // Programmatic loads switch the spinner on here; a swipe has already started it,
                // so it is left alone.
                if(refreshLayout != null && !refreshLayout.isRefreshing()) { refreshLayout.setRefreshing(true); }
                bindMenu(menu);
            }

        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override public <V> void readParams(HashMap<String, V> extras)
    {
        if(extras.get("CourseAdminID") != null)
        {
            // The value must be an Integer or the cast throws; any value other than 1 leaves the
            // flag false.
            isCourseAdmin = (Integer) extras.get("CourseAdminID") == 1;
            Log.e("DOCUMENTS_RO","is course admin : "+ isCourseAdmin);
        }
    }

    @Override public void cancelJobs()
    {
        // Cancels every job under the tag, including the one from loadDocuments.
        jobManager.cancelJobs("DOCUMENTS_RO");
    }

    @Override public void setFragment(Fragment fragment)
    {
        // Replaces the fragment that the load task checks for a live view and that listeners use
        // to launch intents.
        this.parentFragment = fragment;
    }

    /**
     * Exposes the outer documents list as rows 0 to count-1; it has no copy of its own.
     */
    private class DocumentDataAdapter extends BaseAdapter
    {
        @Override public int getCount()
        {
            return (documents != null && documents.getDocuments() != null ? documents.getDocuments().size() : 0);
        }

        @Override public Object getItem(int position)
        {
            return (documents != null && documents.getDocuments() != null ? documents.getDocuments().get(position) : null);
        }

        @Override public long getItemId(int position)
        {
            // Uses the server document ID once data is loaded and falls back to the position
            // otherwise.
            return (documents != null && documents.getDocuments() != null ? documents.getDocuments().get(position).getDocumentID() : position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is recycled, so each optional part is reset below to keep a previous
            // row's file name or state from showing.
            if (convertView == null) {
                convertView = LayoutInflater.from(parentFragment.requireActivity()).inflate(R.layout.materials_list_item_layout, parent, false);
            }

            ImageView collectionIcon = (ImageView)convertView.findViewById(R.id.collectionIconIV);
            TextView collectionTitle = (TextView)convertView.findViewById(R.id.collectionTitleTV);
            ImageView sectionCompleteView = (ImageView)convertView.findViewById(R.id.sectionCompleteIndicatorIV);
            TextView sectionNameTV = (TextView)convertView.findViewById(R.id.sectionName);
            TextView collectionDescription = (TextView)convertView.findViewById(R.id.collectionDescriptionTV);
            sectionCompleteView.setVisibility(View.GONE);
            sectionNameTV.setVisibility(View.GONE);
            collectionDescription.setVisibility(View.GONE);

            collectionTitle.setText(documents.getDocuments().get(position).getTitle());
            collectionIcon.setImageResource(R.drawable.attachment_document_icon);

            AttachmentM attachments = documents.getDocuments().get(position).getAttachments();

            if(attachments != null)
            {
                // File
                if(attachments.getAttachmentFiles() != null)
                {
                    // Each loop overwrites the icon, so the last attachment wins; kinds run as
                    // files, links, embeds, videos, so a document with a file and a video shows
                    // the video icon but keeps the file name.
                    for (AttachmentFileObject file : attachments.getAttachmentFiles().getFileList())
                    {
                        collectionIcon.setImageResource(R.drawable.attachment_document_icon);
                        String fName = file.getFileTitle().trim();
                        // A title that is blank after trimming falls back to the file name; for
                        // example "  " trims to "" and the file name is shown.
                        if(fName.equals(""))
                        {
                            fName = file.getFileName();
                        }

                        // The file icon is chosen from the file name's type by UtilMimeToIcon,
                        // replacing the generic document icon set just above.
                        collectionIcon.setImageResource(UtilMimeToIcon.getIconResource(file.getFileName()));
                        sectionNameTV.setVisibility(View.VISIBLE);
                        sectionNameTV.setText(fName);
                    }
                }

                // Link
                if(attachments.getAttachmentLinks() != null)
                {
                    for (AttachmentLinkObject link : attachments.getAttachmentLinks().getLinksList())
                    {
                        collectionIcon.setImageResource(R.drawable.attachment_link_icon);
                    }
                }

                // Embed
                if(attachments.getAttachmentEmbeds() != null)
                {
                    for (AttachmentEmbedObject embed : attachments.getAttachmentEmbeds().getEmbedList())
                    {
                        collectionIcon.setImageResource(R.drawable.attachment_embed_icon);
                    }
                }

                // Video
                if(attachments.getAttachmentVideos() != null)
                {
                    for (AttachmentVideoObject video : attachments.getAttachmentVideos().getVideoList())
                    {
                        collectionIcon.setImageResource(R.drawable.attachment_video_icon);
                    }
                }
            }

            // Available documents get the blue content color; all others get opaque black
            // (0xff000000).
            if(documents.getDocuments().get(position).getAvailable() == 1)
            {
                collectionTitle.setTextColor(parentFragment.getResources().getColor(R.color.color_content_text_blue));
            }
            else
            {
                collectionTitle.setTextColor(0xff000000);
            }

            return convertView;
        }

        /**
         * Plain row-count emptiness that ignores load state, used for the empty-state text.
         */
        public boolean isEmptyRaw()
        {
            return super.isEmpty();
        }

        @Override
        public boolean isEmpty()
        {
            // Reports empty only during a load, so the ListView's empty view (the progress bar)
            // appears only then; after loading, emptyStateText covers the empty case.
            return super.isEmpty() && isLoading;
        }

        @Override public boolean isEnabled(int position)
        {
            // Unavailable documents are disabled rows, so tapping them does nothing.
            return documents.getDocuments().get(position).getAvailable() == 1;
        }
    }
}
