/*
 * Shows one course page. An AsyncTask fetches the page with its attachments through ROPages, then
 * render fills in the title, loads the page body as HTML into a WebView and builds one tappable
 * view per attachment. The realm name, realm id and page id come from the launching intent and are
 * read once in onCreate. The loading flag is shared between the task, render and the options menu,
 * where a refresh item reruns loadPage and shows a spinner while loading is true. Link rows open a
 * browser, file rows and thumbnails open FileIOActivity with the download URL, and embed rows pass
 * the embed code to LoginWebViewActivity.
 */
package com.drasavel.app.ui.courses;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.ui.DrasavelRotateableActivity;
import com.drasavel.app.ui.login.LoginWebViewActivity;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UtilMimeToIcon;
import com.drasavel.restapi.legacy.services.data.ROPages;
import com.drasavel.restapi.legacy.services.model.AttachmentEmbedObject;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;
import com.drasavel.restapi.legacy.services.model.AttachmentLinkObject;
import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.PageObject;

import java.util.List;

public class MaterialsPagesWebView extends DrasavelRotateableActivity {

    private TextView titleView;
    private ProgressBar progressBar;
    private HorizontalScrollView attachmentScroll;
    private LinearLayout attachmentsContainer;

    /**
     * Taken from the intent extras RealmName, RealmID and PageID; the two ids default to 0 when
     * absent.
     */
    String realmName;
    int realmId;
    int pageId;

    private WebView webView;

    private MenuItem refreshItem;
    /**
     * Set true in onPreExecute and false in onPostExecute; render reads it for the progress bar
     * and onPrepareOptionsMenu reads it for the refresh spinner.
     */
    boolean loading = false;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in render; page
     * keeps its previous value when a reload throws before view returns.
     */
    ROPages pages = null;
    PageObject page = null;

    static final String logTag = MaterialsPagesWebView.class.getSimpleName();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When shouldSkipSetup returns true, no layout is set, no views are bound and no page is
        // loaded.
        if (!shouldSkipSetup()) {
            // The window feature is requested before setContentView, which Android requires for
            // window features.
            requestWindowFeature(Window.FEATURE_PROGRESS);
            setContentView(R.layout.activity_materials_page);
            // enable action bar button
            getActionBar().setDisplayHomeAsUpEnabled(true);

            realmName = getIntent().getStringExtra("RealmName");
            realmId = getIntent().getIntExtra("RealmID", 0);
            pageId = getIntent().getIntExtra("PageID", 0);

            titleView = (TextView) findViewById(R.id.page_title);
            progressBar = (ProgressBar) findViewById(R.id.page_progress);
            attachmentScroll = (HorizontalScrollView) findViewById(R.id.attachments_scroll_view);
            attachmentsContainer = (LinearLayout) findViewById(R.id.attachments_container);
            webView = (WebView) findViewById(R.id.page_webview);
            // loadPage must come after the views are bound, because its completion calls render,
            // which writes to all of them.
            loadPage();
        }
    }

    /**
     * Each call starts a fresh task with a new ROPages client, which lets the refresh menu item
     * reload the page; attachments are requested with setWithAttachments before view is called.
     */
    private void loadPage() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = true;
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    pages = new ROPages(RemoteExecutor.getInstance().getApiClient());
                    pages.setWithAttachments();
                    page = pages.view(realmName, realmId, pageId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                loading = false;
                invalidateOptionsMenu();
                render();
                if (!aBoolean) {
                    Toast.makeText(MaterialsPagesWebView.this, R.string.str_load_error_pages, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Only forwards to the superclass; the same holds for onStop and onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Rebuilds the whole page view from the current page field; when page is null, only the
     * progress bar is updated.
     */
    final void render() {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);

        if (page != null) {
            titleView.setText(page.getTitle());

            // Wide viewport with overview mode, built-in zoom and JavaScript are switched on so
            // the page body can run its scripts and be zoomed.
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(true);


            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

            Log.info(logTag,
                    "Iframe value : " + page.getBody());
            // The body fragment is wrapped in a minimal HTML document whose viewport meta tag sets
            // the width to the device width. It is then loaded as UTF-8 text/html with no base URL
            // and no history URL.
            String loadTest = " <html><head><meta name='viewport' content='width=device-width'>" +
                    "</head><body width=100%>" + page.getBody() + "</body></html>";

            webView.loadDataWithBaseURL(null, loadTest, "text/html", "UTF-8", null);

            AttachmentM attachment = page.getAttachments();
            // Both the row container and the thumbnail strip are cleared first, so a refresh
            // replaces the attachment views instead of appending to them.
            attachmentsContainer.removeAllViews();
            LinearLayout insider = (LinearLayout) attachmentScroll.findViewById(R.id.attachments_container_insider);
            insider.removeAllViews();
            // Links, files and embeds are each optional; a null group is skipped and the other
            // groups are still shown.
            if (attachment != null) {
                if (attachment.getAttachmentLinks() != null) {
                    final List<AttachmentLinkObject> links = attachment.getAttachmentLinks().getLinksList();
                    for (AttachmentLinkObject link : links) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View attachmentRow = inflater.inflate(R.layout.list_item_page_attachment, null);
                        ImageView imageView = (ImageView) attachmentRow.findViewById(R.id.attachment_icon);
                        imageView.setImageResource(R.drawable.attachment_link_icon);
                        final TextView linkName = (TextView) attachmentRow.findViewById(R.id.attachment_title);
                        linkName.setText(link.getLinkTitle());
                        final AttachmentLinkObject linkObject = link;

                        linkName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String url = null;
                                if (linkObject.getLinkURL().startsWith("http://") || linkObject.getLinkURL().startsWith("https://")) {
                                    url = linkObject.getLinkURL();
                                } else {
                                    url = "http://" + linkObject.getLinkURL();
                                }
                                Uri uri = Uri.parse(url);
                                Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(linkIntent);
                            }
                        });
                        attachmentsContainer.addView(attachmentRow);
                    }
                }

                if (attachment.getAttachmentFiles() != null) {
                    List<AttachmentFileObject> filesList = attachment.getAttachmentFiles().getFileList();
                    for (AttachmentFileObject file : filesList) {
                        // Files with a thumbnail URL on API level 14 or higher become image tiles
                        // in the horizontal strip; all other files become text rows in the main
                        // container.
                        if (file.getFileThumbnailURL() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            Log.debug(logTag, "THUMBNAIL DEBUG******************" + file.getFileThumbnailURL());
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View attachmentRow = inflater.inflate(R.layout.list_item_page_thumbnail, null);
                            ImageView imageView = (ImageView) attachmentRow.findViewById(R.id.attachment_thumbnail);
                            // Picasso shows the placeholder until the thumbnail arrives; tapping
                            // the image opens FileIOActivity with the file's download URL.
                            PicassoTools
                                    .getPicasso(this)
                                    .load(file.getFileThumbnailURL())
                                    .placeholder(R.drawable.attachment_thumbnail_placeholder)
                                    .into(imageView);
                            final AttachmentFileObject fileObject = file;
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = FileIOActivity.createIntent(MaterialsPagesWebView.this, fileObject.getFileDownloadURL());
                                    startActivity(intent);
                                }
                            });

                            LinearLayout attachmentScrollContainer = (LinearLayout) attachmentScroll.findViewById(R.id.attachments_container_insider);
                            attachmentScrollContainer.addView(attachmentRow);
                        } else {
                            Context mCon = getApplicationContext();
                            LayoutInflater inflater = LayoutInflater.from(mCon);
                            View attachmentRow = inflater.inflate(R.layout.list_item_page_attachment, null);
                            ProgressBar progressBar = (ProgressBar) attachmentRow.findViewById(R.id.attachment_progressbar);
                            ImageView imageView = (ImageView) attachmentRow.findViewById(R.id.attachment_icon);
                            imageView.setImageResource(R.drawable.attachment_document_icon);

                            final TextView fileName = (TextView) attachmentRow.findViewById(R.id.attachment_title);
                            // A title that is empty after trimming falls back to the file name; a
                            // title made only of spaces, for example, shows the raw file name
                            // instead.
                            String nameToShow = file.getFileTitle().trim();
                            if (nameToShow.equals("")) nameToShow = file.getFileName();

                            // This replaces the document icon set just above with one that
                            // UtilMimeToIcon picks from the file name.
                            imageView.setImageResource(UtilMimeToIcon.getIconForFileName(file.getFileName()));
                            final AttachmentFileObject fileObject = file;
                            fileName.setText(nameToShow);
                            fileName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = FileIOActivity.createIntent(MaterialsPagesWebView.this, fileObject.getFileDownloadURL());
                                    startActivity(intent);
                                }
                            });
                            attachmentsContainer.addView(attachmentRow);
                        }
                    }
                }

                if (attachment.getAttachmentEmbeds() != null) {
                    List<AttachmentEmbedObject> embeds = attachment.getAttachmentEmbeds().getEmbedList();
                    for (AttachmentEmbedObject object : embeds) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View attachmentRow = inflater.inflate(R.layout.list_item_page_attachment, null);
                        ImageView imageView = (ImageView) attachmentRow.findViewById(R.id.attachment_icon);
                        imageView.setImageResource(R.drawable.attachment_embed_icon);
                        final TextView embedName = (TextView) attachmentRow.findViewById(R.id.attachment_title);
                        // Embeds have no title of their own, so every embed row shows the same
                        // fixed message.
                        embedName.setText(getString(R.string.str_pages_embedded_message));
                        final AttachmentEmbedObject embedObject = object;
                        embedName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MaterialsPagesWebView.this, LoginWebViewActivity.class);
                                intent.putExtra("WEBVIEW_TYPE", 2);
                                Log.info(logTag,
                                        "Iframe passed : " + embedObject.getEmbedCode());
                                intent.putExtra("UPDATE_EMBED_IFRAME_PAYLOAD", embedObject.getEmbedCode());
                                startActivity(intent);
                            }
                        });
                        attachmentsContainer.addView(attachmentRow);
                    }
                }
            }
        }
    }


    //
    // ActionBar
    //

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.debug(logTag, "In onPrepareOptionsMenu()");
        // Refresh menu
        refreshItem = menu.findItem(368);
        if (refreshItem == null) {
            refreshItem = menu.add(0, 368, 0, "Refresh")
                    .setIcon(R.drawable.ic_action_refresh);
            refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            refreshItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    loadPage();
                    return true;
                }
            });
        }

        // Set progress spinner
        if (loading) {
            // While loading, the item's icon is replaced by an indeterminate progress layout;
            // setting a null action view brings the icon back.
            refreshItem.setActionView(R.layout.indeterminate_progress_action);
        } else {
            refreshItem.setActionView(null);
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.verbose(logTag, "In onOptionsItemSelected()");
        boolean result = true;
        // The home (up) button closes this activity; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
