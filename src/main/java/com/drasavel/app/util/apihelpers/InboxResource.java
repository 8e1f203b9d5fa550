/*
 * Drives the private-messages screens: writing a new message or a reply, and viewing a message
 * thread with its attachments. A caller chooses the mode with initialize (0 compose or reply, 2
 * view thread, 4 delete) and then builds the view with onCreateView. Any mode other than 0 starts
 * loading at once. The create, view and delete calls run in performOperation's AsyncTask under one
 * job tag. Its pre- and post-execute hooks toggle the loading flag, the options-menu spinner and
 * the progress dialog, and they publish loaded messages to the list adapter. Compose state
 * (recipient ids from tokens, attachments held by AttachmentsUtil, and the subject and body
 * fields) is packed into a MessagePostObject only when send is clicked.
 */
package com.drasavel.app.util.apihelpers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.events.MessagesAnalyticsEvent;
import com.drasavel.app.ui.EmbedDocumentWebViewActivity;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.ResourcePickerActivity;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.app.ui.messages.OnRecipientsLoadListener;
import com.drasavel.app.ui.messages.RecipientViewModel;
import com.drasavel.app.ui.messages.RecipientsTokenAutoCompleteAdapter;
import com.drasavel.app.ui.messages.RecipientsTokenAutoCompleteView;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.AttachmentsUtil;
import com.drasavel.app.util.AttachmentsUtilExtKt;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.util.FileAttachmentType;
import com.drasavel.app.util.FileAttachmentsDS;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SGYFileUtils;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.app.util.UtilMimeToIcon;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.legacy.services.data.OOPrivateMessaging;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.AttachmentEmbedObject;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;
import com.drasavel.restapi.legacy.services.model.AttachmentLinkObject;
import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.AttachmentVideoObject;
import com.drasavel.restapi.legacy.services.model.MessageObject;
import com.drasavel.restapi.legacy.services.model.MessagePostObject;
import com.drasavel.restapi.legacy.services.model.MessagesM;
import com.drasavel.restapi.legacy.services.model.UploadAttachmentM;
import com.drasavel.restapi.legacy.services.model.UserObject;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import rx.Observable;

/**
 * Acts as the handler a fragment delegates to and as the callback target of AttachmentsUtil, which
 * reports attachment changes back through onAttachmentsChanged and onAttachmentChanged.
 */
public class InboxResource extends DrasavelResource implements IApiResourceHandler,
        AttachmentsUtil.IAttachmentsCallbacks {
    /**
     * the async task for loading the posts.
     */
    private AsyncTask<Void, Void, Boolean> loadTask = null;

    /**
     * Holds every job that performOperation starts, under the tag "InboxResource", so tearDown can
     * cancel them together; loadTask keeps only the latest one, which is the job the progress
     * dialog's cancel stops.
     */
    private BackgroundJobManager jobManager = new BackgroundJobManager();

    /**
     * currently loaded MessagesM object
     */
    private MessagesM messages = null;
    /**
     * new post to be created
     */
    private MessagePostObject postObject = null;
    /**
     * Thead type to be loaded.
     */
    private Integer threadType = null;
    /**
     * messaging key used when loading or deleting messages
     */
    private String messageKey = null;
    /**
     * Message id to add to reply. or null for creation
     */
    private Long messageId = null;

    /**
     * Kept so performOperation's hooks can redraw the refresh spinner without being handed the
     * menu; it stays null until setupOptionsMenu receives a menu.
     */
    private Menu optionsMenu;

    /**
     * Found or created in setupOptionsMenu under id 325; its action view switches between the
     * progress layout and null to show whether a load is running.
     */
    private MenuItem refreshItem;

    /**
     * Created once in the constructor and reused for create, view, markMessageAsRead and delete;
     * view mode sets its attachment and keep-unread options before each view call.
     */
    private OOPrivateMessaging messagingService;

    /**
     * Filled and emptied by the recipient token listener as tokens are added or removed; because
     * it is a set, an id is held once however often it is added. onSendClicked joins it into the
     * comma-separated recipient string.
     */
    private Set<Long> recipientIds = new HashSet<>();

    /**
     * data adapter for the threaded messages.
     */
    private ThreadedMsgDataAdapter threadAdapter = new ThreadedMsgDataAdapter();
    /**
     * Fragment to use for interaction.
     */
    private Fragment fragment = null;
    /**
     * progress dialog to show when we are switching states
     */
    private ProgressDialog progressDialog = null;
    /**
     * {@link TextView} for the subject bar for viewing a threaded message.
     */
    private TextView subjectView = null;
    /**
     * ListView in which to insert Private Messages to be displayed in threaded view
     */
    private ListView listView = null;
    /**
     * More message button.
     */
    private Button moreButton;
    /**
     * true if loading, false otherwise.
     */
    private boolean loading = false;
    /**
     * bodyEditText to utilize/capture during Reply/Compose.
     */
    private EditText bodyEditText = null;
    /**
     * {@link LinearLayout} used for listing the attachments during compose.
     */
    private LinearLayout attachmentsLayout = null;
    /**
     * {@link AttachmentsUtil} instance to use for this fragment's interaction with attachments,
     */
    private AttachmentsUtil attachmentsUtil = null;
    /**
     * send button save reference for enabling disabling.
     */
    private ImageView sendButton = null;
    /**
     * Whether the thread has more messages to show.
     */
    private boolean hasMore = false;

    /**
     * Used for sender pictures and file thumbnails in thread rows, and handed to the recipient
     * autocomplete adapter.
     */
    private ImageLoader imageLoader;

    /**
     * Declared to throw Exception; besides storing the loader, it builds the messaging service
     * from RemoteExecutor's legacy client, so constructing this handler reaches RemoteExecutor
     * immediately.
     */
    public InboxResource(@NonNull ImageLoader imageLoader) throws Exception {
        this.imageLoader = imageLoader;
        messagingService = new OOPrivateMessaging(RemoteExecutor.getInstance().getLegacyClient());
    }

    /** The authors of the thread's messages, loaded as the thread is. */
    private final UserObjectResolver userObjectResolver = new UserObjectResolver();

    //region the IApiResourceHandler contract under its other names

    @Override
    public IApiResourceHandler setup(int callType, String realm, Integer realmId, Integer itemId) {
        // Converts the Integer ids to Long, keeping null as null, and forwards them to initialize.
        // The realm becomes the messaging key, realmId lands in aID, which initialize does not
        // read, and itemId becomes the message id. As with initialize, any type other than 0
        // starts loading straight away.
        return initialize(callType, realm, realmId == null ? null : realmId.longValue(), itemId == null ? null : itemId.longValue());
    }

    @Override
    public <V> void readParams(HashMap<String, V> params) {
        // setParameters has an empty body here, so parameters passed this way change nothing.
        setParameters(params);
    }

    @Override
    public void setFragment(Fragment fragment) {
        attachFragment(fragment);
    }

    @Override
    public View createView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(fragment, inflater, container, savedInstanceState);
    }

    @Override
    public void bindMenu(Menu menu) {
        setupOptionsMenu(menu);
    }

    @Override
    public void cancelJobs() {
        // Cancels every job registered under this handler's tag, including an in-flight load,
        // create or delete.
        tearDown();
    }

    /** The pickers' results reach the attachments through {@link #onActivityResult}. */
    @Override
    public void onAttachmentResult(int requestCode, Intent data) {
        onActivityResult(requestCode, data);
    }

    //endregion

    private class ThreadedMsgDataAdapter extends BaseAdapter {

        /**
         * Simple date format for displaying date/time of post.
         */
        private SimpleDateFormat dateFormat = ApplicationUtil.DATE_TIME_FORMAT;

        /**
         * Besides giving the size, this writes the subject header from the first loaded message
         * every time the list asks for the count, so the header follows whichever thread was last
         * published to messages.
         */
        @Override
        public int getCount() {
            // messages stays null until the first successful view load is published in
            // onPostExecute, so the list shows no rows before then.
            if (messages == null) {
                return 0;
            }

            // set the subject bar.
            subjectView.setText(messages.getMessages().get(0).getSubject());

            return messages.getMessages().size();
        }

        @Override
        public boolean isEmpty() {
            // Reports empty only when there are no rows and a load is running. The list's empty
            // view is the progress bar set in onCreateView, so the bar shows while loading and
            // stays hidden after a load that returned nothing.
            return super.isEmpty() && loading;
        }

        @Override
        public Object getItem(int position) {
            // Returns null before any thread has loaded.
            return messages == null ? null : messages.getMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            if (messages == null) {
                return 0;
            }

            return messages.getMessages().get(position).getThreadId();
        }

        /**
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh row on every call rather than reusing convertView, so the holder only
            // groups this row's views while they are filled. Sender details come from
            // userObjectResolver, which the background load fills for authors it has not seen
            // before.
            ViewHolder holder = new ViewHolder();
            View rowView = fragment.getLayoutInflater().inflate(
                    R.layout.msg_thread_item_layout, parent, false);

            holder.senderImage = (ImageView) rowView
                    .findViewById(R.id.senderImg);
            holder.senderName = (TextView) rowView
                    .findViewById(R.id.senderName);
            holder.sentDateTime = (TextView) rowView
                    .findViewById(R.id.sentDateTime);
            holder.bodyPreview = (TextView) rowView
                    .findViewById(R.id.msgBodyPre);
            // Keeps these child views from taking focus; focusable children in a ListView row stop
            // the row itself from receiving item clicks.
            holder.senderImage.setFocusable(false);
            holder.senderName.setFocusable(false);
            holder.sentDateTime.setFocusable(false);
            holder.bodyPreview.setFocusable(false);

            rowView
                    .setBackgroundResource(R.color.color_content_bkg_white);

            // find the user object and then appropriate information.
            UserObject userObject = userObjectResolver.getUserObject(
                    Long.toString(messages.getMessages().get(position)
                            .getAuthor_id()));

            // The resolver is keyed by the author id as a string, the same form the background
            // load checks before fetching a user. An author not yet resolved shows the default
            // picture and the loading string instead of a name.
            if (userObject != null) {
                imageLoader.loadImage(
                        userObject.getPictureUrl(), holder.senderImage,
                        R.drawable.profile_default_website);

                holder.senderName.setText(userObject.getNameDisplay());
            } else {
                // use dummy data and set to loading
                holder.senderImage
                        .setImageResource(R.drawable.profile_default_website);

                holder.senderName
                        .setText(fragment.getString(R.string.str_loading_indeterminate));
            }
            // Last_updated is treated as seconds; multiplying by the long 1000L turns it into the
            // milliseconds Date expects. For example, 1,500 seconds becomes 1,500,000 ms.
            String dateString = dateFormat.format(new Date(messages
                    .getMessages().get(position).getLast_updated()
                    .intValue() * 1000L));

            holder.sentDateTime.setText(dateString);
            holder.bodyPreview.setText(messages.getMessages().get(position)
                    .getMessage());

            // Image thumbnails go into the horizontal scroller's inner layout, while links, plain
            // documents, embeds and videos are stacked in attachmentsContainer.
            holder.thumbnailScroll = (HorizontalScrollView) rowView.findViewById(R.id.updatesThumbnailHSV);
            holder.attachmentsContainer = (LinearLayout) rowView.findViewById(R.id.threadedMsgOptionalAttachmentsLL);
            AttachmentM attachment = messages.getMessages().get(position).getAttachments();
            holder.attachmentsContainer.removeAllViews();

            // A message with no attachment object hides the container. Otherwise each list that is
            // present adds one view per entry, in the order links, files, embeds, videos.
            if (attachment != null) {
                // AttachmentLinks
                if (attachment.getAttachmentLinks() != null) {
                    for (final AttachmentLinkObject linkObj : attachment.getAttachmentLinks().getLinksList()) {
                        View v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, parent, false);

                        ((ImageView) v.findViewById(R.id.attachmentIconIV)).setImageResource(R.drawable.attachment_link_icon);
                        TextView tv = (TextView) v.findViewById(R.id.attachmentTitle);
                        tv.setText(linkObj.getLinkTitle());
                        // Each listener captures its own loop object through the final variable,
                        // so a click opens the attachment shown in that view.
                        tv.setOnClickListener(view -> ThreadedMsgDataAdapter.this.openLink(linkObj, view));

                        holder.attachmentsContainer.addView(v);
                    }
                }

                // AttachmentFiles & Thumbnails
                if (attachment.getAttachmentFiles() != null) {
                    for (final AttachmentFileObject fileObj : attachment.getAttachmentFiles().getFileList()) {
                        // The mime type is worked out once per file and captured by whichever
                        // click handler is attached below.
                        String fileMimeType = SGYFileUtils.getMimeType(fileObj);

                        // A file with a thumbnail URL is shown as an image that opens the file;
                        // any other file gets a text row with an icon and its title.
                        if (fileObj.getFileThumbnailURL() != null) {
                            // Image thumbnail
                            View v = fragment.getLayoutInflater().inflate(R.layout.layout_thumbnail, parent, false);
                            final ImageView thumbnailIV = (ImageView) v.findViewById(R.id.thumbnailIV);
                            imageLoader.loadImage(fileObj.getFileThumbnailURL(), thumbnailIV, R.drawable.ic_attach_image);
                            thumbnailIV.setOnClickListener(view -> ThreadedMsgDataAdapter.this.openThumbnailFile(fileObj, fileMimeType, view));

                            ((LinearLayout) holder.thumbnailScroll.findViewById(R.id.updatesThumbnailHSVLL)).addView(v);
                        } else {
                            // non-image document
                            View v = fragment.getLayoutInflater().inflate(R.layout.upate_list_item_attachments_layout, parent, false);

                            ImageView attachmentTypeIV = (ImageView) v.findViewById(R.id.attachmentIconIV);
                            attachmentTypeIV.setImageResource(R.drawable.attachment_document_icon);

                            TextView tv = (TextView) v.findViewById(R.id.attachmentTitle);

                            // A title that is blank after trimming falls back to the file name;
                            // for example, a title of three spaces shows the file name instead.
                            String title = fileObj.getFileTitle().trim();
                            if (title.equals("")) {
                                title = fileObj.getFileName();
                            }

                            // Replaces the generic document icon set just above with one chosen by
                            // UtilMimeToIcon from the file name.
                            attachmentTypeIV.setImageResource(UtilMimeToIcon.getIconResource(fileObj.getFileName()));
                            tv.setText(title);
                            tv.setOnClickListener(view -> ThreadedMsgDataAdapter.this.openDocument(fileObj, fileMimeType, view));

                            holder.attachmentsContainer.addView(v);
                        }
                    }
                }

                // AttachmentEmbeds
                if (attachment.getAttachmentEmbeds() != null) {
                    for (final AttachmentEmbedObject embedObj : attachment.getAttachmentEmbeds().getEmbedList()) {
                        View v = fragment.getLayoutInflater().inflate(R.layout.upate_list_item_attachments_layout, parent, false);

                        ((ImageView) v.findViewById(R.id.attachmentIconIV)).setImageResource(R.drawable.attachment_embed_icon);
                        TextView tv = (TextView) v.findViewById(R.id.attachmentTitle);
                        // Embeds carry no title here, so every embed row shows the same fixed
                        // string.
                        tv.setText(fragment.getString(R.string.str_inbox_embedded_message));
                        tv.setOnClickListener(view -> ThreadedMsgDataAdapter.this.openEmbed(embedObj, view));

                        holder.attachmentsContainer.addView(v);
                    }
                }

                // AttachmentVideos
                if (attachment.getAttachmentVideos() != null) {
                    for (final AttachmentVideoObject videoObj : attachment.getAttachmentVideos().getVideoList()) {
                        View v = fragment.getLayoutInflater().inflate(R.layout.upate_list_item_attachments_layout, parent, false);

                        ((ImageView) v.findViewById(R.id.attachmentIconIV)).setImageResource(R.drawable.attachment_video_icon);
                        TextView tv = (TextView) v.findViewById(R.id.attachmentTitle);
                        tv.setText(videoObj.getVideoTitle());
                        tv.setOnClickListener(view -> ThreadedMsgDataAdapter.this.openVideo(videoObj, view));

                        holder.attachmentsContainer.addView(v);
                    }
                }
            } else {
                holder.attachmentsContainer.setVisibility(View.GONE);
            }

            return rowView;
        }

        private void openLink(AttachmentLinkObject linkObj, View v) {
            Uri webpage = Uri.parse(linkObj.getLinkURL());

            if (!linkObj.getLinkURL().startsWith("http://") &&
                    !linkObj.getLinkURL().startsWith("https://")) {
                webpage = Uri.parse("http://" + linkObj.getLinkURL());
            }

            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);

            fragment.startActivity(webIntent);
        }

        /**
         * Thumbnail and document clicks build the same FileIOActivity intent from the resolved
         * download URL and the mime type found while rendering.
         */
        private void openThumbnailFile(AttachmentFileObject fileObj, String fileMimeType, View v) {
            Intent fileIntent = FileIOActivity.createIntent(
                    fragment.getActivity(),
                    fileObj.resolveDownloadUrl(),
                    fileMimeType);

            fragment.startActivity(fileIntent);
        }

        private void openDocument(AttachmentFileObject fileObj, String fileMimeType, View v) {
            Intent fileIntent = FileIOActivity.createIntent(
                    fragment.getActivity(),
                    fileObj.resolveDownloadUrl(),
                    fileMimeType);

            fragment.startActivity(fileIntent);
        }

        private void openEmbed(AttachmentEmbedObject embedObj, View v) {
            // The embed's code goes to a web view activity, which is started from the activity
            // rather than through the fragment.
            Intent i = EmbedDocumentWebViewActivity.newIntent(fragment.getActivity(), embedObj.getEmbedCode());

            fragment.getActivity().startActivity(i);
        }

        private void openVideo(AttachmentVideoObject videoObj, View v) {
            // Video URLs are viewed exactly as given; unlike links, no scheme is added.
            Uri webpage = Uri.parse(videoObj.getVideoURL());
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);

            fragment.startActivity(webIntent);
        }
    }

    /**
     * Groups one row's views while getView fills them; it is not stored as a tag on the row.
     */
    static class ViewHolder {
        ImageView senderImage;
        TextView senderName;
        TextView sentDateTime;
        TextView bodyPreview;

        HorizontalScrollView thumbnailScroll;
        LinearLayout attachmentsContainer;
    }

    //region IApiResourceHandler methods

    /**
     * attach this handler to a specific fragment for operations
     */
    @Override
    public void attachFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @see com.drasavel.app.util.apihelpers.IApiResourceHandler#setupOptionsMenu(android
     * .view.Menu)
     */
    @Override
    public void setupOptionsMenu(Menu menu) {
        // performOperation's hooks pass optionsMenu, which is null until a menu has been bound, so
        // this return makes those early calls harmless.
        if (menu == null) {
            return;
        }
        optionsMenu = menu;
        // Only the thread view adds menu items; the compose and delete modes leave the menu
        // unchanged.
        if (threadType == 2) {

            // first do any updates to the refresh item
            refreshItem = optionsMenu
                    .findItem(325);
            // Looking the item up by id first means the repeated calls, one at each load start and
            // end, add the refresh item only once.
            if (refreshItem == null) {
                refreshItem = menu.add(0, 325, 0,
                        "Refresh").setIcon(R.drawable.ic_action_refresh);
                refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                refreshItem
                        .setOnMenuItemClickListener(this::onRefreshClicked);
            }
            // While a load runs, the refresh item shows an indeterminate spinner in place of its
            // icon; the end-of-load call puts the icon back.
            if (loading) {
                refreshItem.setActionView(R.layout.indeterminate_progress_action);
            } else {
                refreshItem.setActionView(null);
            }

            // add reply button
            if (optionsMenu.findItem(326) == null) {
                // The reply item is likewise found again by its id and added only once.
                MenuItem postItem = menu.add(0, 326, 0, "Post").setIcon(
                        R.drawable.ic_action_reply);
                postItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                postItem.setOnMenuItemClickListener(this::onPostClicked);
            }
        }
    }

    /**
     * onClickListener for refresh. called to refresh the threaded messages.
     */
    private boolean onRefreshClicked(MenuItem m) {
        // Shows the spinner immediately, before onPreExecute reruns setupOptionsMenu, and then
        // reruns the operation for the current mode.
        refreshItem.setActionView(R.layout.indeterminate_progress_action);
        performOperation();
        return true;
    }

    /**
     * onClickListener for post.
     */
    private boolean onPostClicked(MenuItem m) {
        openNewPost();
        return true;
    }

    /**
     * Opens the screen for posting a reply to the current message.
     */
    public void openNewPost() {
        // Passes messageId so the new screen replies within this thread, and starts it for a
        // result through the fragment under request code 768.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), NewPostActivity.class);
        intent.putExtra("NewPostType", 48);
        intent.putExtra("messageID", messageId);
        fragment.startActivityForResult(intent, 768);
    }

    private void onProgressCancelled(DialogInterface d) {
        // Cancelling the dialog interrupts only the most recent job, then backs out of the screen
        // if the fragment still has an activity.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }

    /**
     * Click listener for the compose button
     */
    private void onSendClicked(EditText etPostSubject,
                               View clickedV) {
        // Compose needs at least one recipient and a subject; reply needs only a body. Both
        // branches build a fresh MessagePostObject, add the packed attachments and call
        // performOperation, whose create branch sends it.
        if (isCompose()) {
            StringBuilder sb = new StringBuilder();

            // Joins ids in the set's iteration order with a comma after each one, then removes the
            // last comma. For ids 12 and 7 this gives "12,7," and then "12,7" (or "7,12").
            for (long recipientId : recipientIds) {
                sb.append(Long.toString(recipientId) + ",");
            }
            if (sb.toString().endsWith(",")) {
                sb.deleteCharAt(sb.lastIndexOf(","));
            }

            // An empty string here means no token with an id has been added.
            if (sb.length() == 0 || TextUtils.isEmpty(etPostSubject.getText())) {
                ToastSGY.makeText(fragment.getActivity(),
                        fragment.getString(R.string.str_error_inbox_create_empty), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            this.postObject = new MessagePostObject();
            this.postObject.setRecipient_ids(sb.toString());
            this.postObject.setSubject(etPostSubject.getText().toString());
            this.postObject.setMessage(bodyEditText.getText().toString());
            // The attachments map can hold text as well as files, and only its FILELIST vector is
            // packed. A non-empty map without that vector therefore yields a null file model and
            // an empty generic list.
            if (!attachmentsUtil.getAttachments().isEmpty()) {
                @SuppressWarnings("rawtypes")
                Vector allAttachments = (Vector) attachmentsUtil.getAttachments().get(
                        AttachmentsUtil.Attachment_Type.FILELIST);

                ArrayList<UploadAttachmentM> uploadGenericAttachmentModel = new ArrayList<UploadAttachmentM>();
                ArrayList<String> contentImportList = new ArrayList<String>();
                UploadAttachmentM uploadFileAttacmentModel = null;

                if (allAttachments != null) {

                    uploadFileAttacmentModel = new UploadAttachmentM();
                    ArrayList<Long> fileList = new ArrayList<Long>();
                    FileAttachmentType type;
                    // Entries are sorted by type. Plain files gather into one id list. Each
                    // resource becomes its own model with a collection template id. Imported
                    // resources gather as strings into one content-import model. For example,
                    // files 5 and 9, resource 3 and imports 8 and 11 give file ids [5, 9] and
                    // generic models [template 3, import ["8", "11"]].
                    for (FileAttachmentsDS currentAattachment : (Vector<FileAttachmentsDS>) allAttachments) {
                        type = currentAattachment.type;
                        if (type == FileAttachmentType.File.INSTANCE) {
                            fileList.add(currentAattachment.fileId);
                        } else if (type == FileAttachmentType.DrasavelResource.INSTANCE) {
                            UploadAttachmentM ua = new UploadAttachmentM();
                            ua.setCollectionTemplateID(currentAattachment.fileId);
                            uploadGenericAttachmentModel.add(ua);
                        } else if (type == FileAttachmentType.ImportedResource.INSTANCE) {
                            contentImportList.add(String.valueOf(currentAattachment.fileId));
                        }
                    }

                    // The import model is added only when at least one import exists, and it comes
                    // after all the resource models.
                    if (!contentImportList.isEmpty()) {
                        UploadAttachmentM ua = new UploadAttachmentM();
                        ua.setContentImport(contentImportList);
                        uploadGenericAttachmentModel.add(ua);
                    }

                    uploadFileAttacmentModel.setFileIDsAsAttachment(fileList);
                }
                this.postObject
                        .setUploadFileAttacmentModel(uploadFileAttacmentModel);

                this.postObject
                        .setUploadGenericAttachmentModel(uploadGenericAttachmentModel);
            }
            // The send button exists only in the mode 0 layout, so this run takes
            // performOperation's create branch with the postObject just built.
            performOperation();
        } else {
            // verify non-empty message
            if (TextUtils.isEmpty(bodyEditText.getText())) {
                ToastSGY.makeText(
                        fragment.getActivity(),
                        fragment.getString(R.string.str_error_inbox_create_no_message),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            this.postObject = new MessagePostObject();

            this.postObject.setMessage(bodyEditText.getText().toString());
            // Attachments are packed exactly as in the compose branch: plain file ids in one
            // model, and resource and import models in the generic list.
            if (!attachmentsUtil.getAttachments().isEmpty()) {
                @SuppressWarnings("rawtypes")
                Vector allAttachments = (Vector) attachmentsUtil.getAttachments().get(
                        AttachmentsUtil.Attachment_Type.FILELIST);

                ArrayList<UploadAttachmentM> uploadGenericAttachmentModel = new ArrayList<UploadAttachmentM>();
                ArrayList<String> contentImportList = new ArrayList<String>();
                UploadAttachmentM uploadFileAttacmentModel = null;

                if (allAttachments != null) {

                    uploadFileAttacmentModel = new UploadAttachmentM();
                    ArrayList<Long> fileList = new ArrayList<Long>();
                    FileAttachmentType type;
                    for (FileAttachmentsDS currentAattachment : (Vector<FileAttachmentsDS>) allAttachments) {
                        type = currentAattachment.type;
                        if (type == FileAttachmentType.File.INSTANCE) {
                            fileList.add(currentAattachment.fileId);
                        } else if (type == FileAttachmentType.DrasavelResource.INSTANCE) {
                            UploadAttachmentM ua = new UploadAttachmentM();
                            ua.setCollectionTemplateID(currentAattachment.fileId);
                            uploadGenericAttachmentModel.add(ua);
                        } else if (type == FileAttachmentType.ImportedResource.INSTANCE) {
                            contentImportList.add(String.valueOf(currentAattachment.fileId));
                        }
                    }

                    if (!contentImportList.isEmpty()) {
                        UploadAttachmentM ua = new UploadAttachmentM();
                        ua.setContentImport(contentImportList);
                        uploadGenericAttachmentModel.add(ua);
                    }

                    uploadFileAttacmentModel.setFileIDsAsAttachment(fileList);
                }
                this.postObject
                        .setUploadFileAttacmentModel(uploadFileAttacmentModel);

                this.postObject
                        .setUploadGenericAttachmentModel(uploadGenericAttachmentModel);
            }
            performOperation();
        }

    }

    /**
     * Click listener for the photo attach button.
     */
    private void onPhotoAttachClicked(View v) {
        // The string passed to the photo picker tells a new message apart from a reply, using the
        // same messageId test as isCompose.
        String compositionType;
        if (isCompose()) {
            compositionType = "create_message";
        } else {
            compositionType = "respond_message";
        }

        AttachmentsUtilExtKt.attachPhoto(attachmentsUtil, fragment, compositionType);
    }

    /**
     * Click listener for the video attach button.
     */
    private void onVideoAttachClicked(View v) {
        AttachmentsUtilExtKt.attachVideo(attachmentsUtil, fragment);
    }

    /**
     * Click listener for the document attach button.
     */
    private void onDocumentAttachClicked(View v) {
        // Document picking needs only the fragment; the picked file comes back through
        // onActivityResult like the other pickers' results.
        AttachmentsUtilExtKt.attachDocument(fragment);
    }

    /**
     * Click listener for the resource attach button.
     */
    private void onResourceAttachClicked(View v) {
        Intent i = new Intent(fragment.getActivity(), ResourcePickerActivity.class);

        // The picked resource returns through onActivityResult, which hands every request code to
        // attachmentsUtil.
        fragment.startActivityForResult(i, 1040);
    }

    /**
     * click listener fo r the more button when found at the end of the list.
     *
     * @param v more button view to hide.
     */
    private void onMoreClicked(View v) {
        // hide the more button
        v.setVisibility(View.GONE);
        // Reruns the operation for the current mode, so in view mode it reloads the thread;
        // onPostExecute shows the button again only if hasMore is true.
        performOperation();
    }

    /**
     * Click listener for canceling the Posting/creating options.
     */
    private void onCancelClicked(View cancelV) {
        // Finishes the host activity without sending anything and without setting a result.
        fragment.getActivity().finish();
    }

    /**
     * click listener for removing an attachment from the list.
     */
    private void onAttachmentRemoved(
            @SuppressWarnings("rawtypes") Vector attachments, View clickedV) {
        // The button's tag is the FileAttachmentsDS set in renderAttachments, so this removes that
        // exact entry from the vector the rows were drawn from and then redraws the list.
        attachments.remove(clickedV.getTag());

        renderAttachments(attachments);
    }

    /**
     * Sets up the recipients field and its autocomplete adapter.
     */
    private void setupRecipients(@NonNull RecipientsTokenAutoCompleteView recipientsAutoCompleteView,
                                 ProgressBar progressBar) {
        // Duplicate tokens are refused, which matches recipientIds holding each id once.
        recipientsAutoCompleteView.allowDuplicates(false);
        recipientsAutoCompleteView.setTokenListener(new TokenCompleteTextView.TokenListener<Object>() {
            @Override
            public void onTokenAdded(Object o) {
                RecipientViewModel recipientViewModel = (RecipientViewModel) o;
                Long recipientId = recipientViewModel.getId();
                // A token whose model has no id is still shown, but it is never counted as a
                // recipient and so cannot satisfy the compose check.
                if (recipientId != null) {
                    InboxResource.this.recipientIds.add(recipientId);
                }
            }

            @Override
            public void onTokenRemoved(Object o) {
                RecipientViewModel recipientViewModel = (RecipientViewModel) o;
                Long recipientId = recipientViewModel.getId();
                if (recipientId != null) {
                    InboxResource.this.recipientIds.remove(recipientId);
                }
            }
        });

        RecipientsTokenAutoCompleteAdapter adapter = new RecipientsTokenAutoCompleteAdapter(imageLoader) {
            @Override
            public Observable<List<RecipientViewModel>> search(String s) {
                // Each search string is sent to the recipients endpoint and the results are mapped
                // to view models. If there is no session, the error is printed and
                // Observable.never() is returned; it emits nothing and never completes, so no
                // suggestions appear.
                try {
                    return RemoteExecutor.getInstance()
                            .getApiService()
                            .request()
                            .messages()
                            .getMessageRecipients(s)
                            .map(RecipientViewModel.listMapper());
                } catch (RemoteExecutor.SessionException e) {
                    e.printStackTrace();
                }

                return Observable.never();
            }
        };
        // One listener is shared by the view and the adapter, so a load start or end from either
        // side toggles the same progress bar.
        OnRecipientsLoadListener recipientsLoadListener = new OnRecipientsLoadListener() {
            @Override
            public void onLoadFinished() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStarted() {
                progressBar.setVisibility(View.VISIBLE);
            }
        };
        recipientsAutoCompleteView.setOnRecipientLoadListener(recipientsLoadListener);
        adapter.setLoadListener(recipientsLoadListener);
        recipientsAutoCompleteView.setAdapter(adapter);
    }

    /**
     * Renders attachments, for use during compose.
     */
    private void renderAttachments(
            @SuppressWarnings("rawtypes") final Vector fileAttachments) {

        // Does nothing unless the fragment is attached to an activity; attachmentsLayout and
        // sendButton must already have been set by onCreateView.
        if ((fragment != null) && (fragment.getActivity() != null)) {
            // Rebuilds the list from scratch each time, so the layout always mirrors the vector's
            // current contents and order.
            attachmentsLayout.removeAllViews();

            for (int i = 0; i < fileAttachments.size(); i++) {
                FileAttachmentsDS attachment = (FileAttachmentsDS) fileAttachments.get(i);
                View v = LayoutInflater.from(
                        fragment.getActivity()).inflate(
                        R.layout.file_upload_viewv2, null);
                ImageView iv = (ImageView) v
                        .findViewById(R.id.file_attach_icon);
                iv.setImageResource(UtilMimeToIcon.getIconResource(
                        attachment.fileName));

                TextView tv = (TextView) v
                        .findViewById(R.id.file_attach_name);
                tv.setText(attachment.fileName);
                ImageButton ib = (ImageButton) v
                        .findViewById(R.id.file_attach_cancel);
                // The tag links the cancel button back to its own entry for onAttachmentRemoved.
                ib.setTag(attachment);
                ib.setOnClickListener(view -> InboxResource.this.onAttachmentRemoved(fileAttachments, view));

                ProgressBar pb = (ProgressBar) v.findViewById(R.id.file_attach_progress);
                // The per-file spinner shows only while that attachment's upload is in progress.
                if (attachment.networkStatus == FileAttachmentsDS.NetworkStatus.IN_PROGRESS) {
                    pb.setVisibility(View.VISIBLE);
                } else {
                    pb.setVisibility(View.GONE);
                }

                attachmentsLayout.addView(v);

                // add horizontal delimiter
                View newView = new View(
                        attachmentsLayout.getContext());
                // Each entry is followed by a full-width grey divider one pixel high, including
                // the last entry.
                newView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1));
                newView
                        .setBackgroundColor(attachmentsLayout
                                .getContext().getResources().getColor(
                                        R.color.color_margin_light_grey));
                attachmentsLayout.addView(newView);
                attachmentsLayout.invalidate();
            }
            // The send button is enabled after every render, even when the vector was empty.
            sendButton.setEnabled(true);
        }
    }

    /**
     * render out any attachments
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onAttachmentsChanged() {
        // Reads the TEXT and FILELIST entries from attachmentsUtil; each is applied only when
        // present, so a missing entry leaves that part of the screen as it was.
        HashMap attachmentsMap = attachmentsUtil
                .getAttachments();
        String bodyString = (String) attachmentsMap
                .get(AttachmentsUtil.Attachment_Type.TEXT);
        Vector allAttachments = (Vector) attachmentsMap
                .get(AttachmentsUtil.Attachment_Type.FILELIST);

        if (allAttachments != null) {
            renderAttachments(allAttachments);
        }
        if (bodyString != null) {
            // Text supplied by attachmentsUtil replaces whatever is currently in the body field.
            setBodyText(bodyString);
        }
    }

    /**
     * Sets a string as the associated message body text.
     */
    private void setBodyText(String bodyString) {
        if (bodyString != null) {
            bodyEditText.setText(bodyString);
        }
    }

    @Override
    public void onAttachmentChanged(FileAttachmentsDS attachment) {
        // A change to a single attachment redraws the whole list and reapplies the body text.
        onAttachmentsChanged();
    }

    @Override
    public <V> void setParameters(HashMap<String, V> hashMap) {

    }

    @Override
    public void reset() {

    }

    /**
     * Creates the {@link AttachmentsUtil} instance if there is none yet.
     */
    private void initializeAttachmentsCallbacks() {
        // Created on the first compose view and reused afterwards; it needs the fragment's
        // activity, so it runs from onCreateView.
        if (attachmentsUtil == null) {
            attachmentsUtil = new AttachmentsUtil(
                    fragment.getActivity().getBaseContext(), this);
        }
    }

    /**
     * Creates the cancelable progress dialog and inflates the view for the current thread type.
     *
     * @see IApiResourceHandler#onCreateView(Fragment, LayoutInflater,
     * ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(Fragment f, LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        fragment = f;
        // A new dialog is made each time the view is created, tied to the current activity; only
        // the create and delete hooks show it.
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(fragment
                .getString(R.string.str_loading_indeterminate));
        progressDialog
                .setOnCancelListener(this::onProgressCancelled);
        // threadType must already be set by initialize. Mode 0 builds the compose or reply form,
        // mode 2 builds the thread list, and any other value returns a null view.
        switch (threadType) {
            case 0: // compose or reply
                v = inflater.inflate(R.layout.message_post_layout, container, false);
                TextView threadRealmView = v
                        .findViewById(R.id.updatePostRealmName);
                threadRealmView.setText(f.getString(R.string.str_messages_compose));
                // cancel button finishes the activity.
                ImageView cancelB = (ImageView) v
                        .findViewById(R.id.updatePostCancelB);
                cancelB.setOnClickListener(
                        this::onCancelClicked);

                RecipientsTokenAutoCompleteView recipientsAutoCompleteView =
                        (RecipientsTokenAutoCompleteView) v.findViewById(R.id.messageRecipientsAutoCompleteView);
                ProgressBar progressBar = v.findViewById(R.id.messageRecipientsProgressBar);
                setupRecipients(recipientsAutoCompleteView, progressBar);

                EditText etPostSubject = (EditText) v
                        .findViewById(R.id.msgPostSubjectET);

                bodyEditText = (EditText) v
                        .findViewById(R.id.msgPostBodyET);

                // A reply hides the recipients and subject fields because the reply branch of
                // onSendClicked reads only the body.
                if (isReply()) {
                    threadRealmView.setText(f
                            .getString(R.string.str_messages_reply));
                    v.findViewById(R.id.messageRecipientsAutoCompleteView).setVisibility(View.GONE);

                    etPostSubject.setVisibility(View.GONE);
                }
                // setup the send button
                sendButton = (ImageView) v
                        .findViewById(R.id.updatePostB);
                // The subject field is captured here so the click handler reads its text at send
                // time.
                sendButton.setOnClickListener(view -> InboxResource.this.onSendClicked(etPostSubject, view));

                // Must run before onAttachmentsChanged below, which reads attachmentsUtil.
                initializeAttachmentsCallbacks();

                // show the attachment choices.
                v.findViewById(R.id.attachChoiceLL)
                        .setVisibility(View.VISIBLE);

                // setup click listners for the attachment picker.
                TextView attachPhotoTV = (TextView) v
                        .findViewById(R.id.attachPhotoTV);
                TextView attachVideoTV = (TextView) v
                        .findViewById(R.id.attachVideoTV);
                TextView attachFileTV = (TextView) v
                        .findViewById(R.id.attachFileTV);
                TextView attachResourceTV = (TextView) v
                        .findViewById(R.id.attachResourceTV);

                attachPhotoTV.setOnClickListener(this::onPhotoAttachClicked);
                attachVideoTV.setOnClickListener(this::onVideoAttachClicked);
                attachFileTV.setOnClickListener(this::onDocumentAttachClicked);
                attachResourceTV.setOnClickListener(this::onResourceAttachClicked);

                // Set before onAttachmentsChanged because the render draws into this layout and
                // enables the sendButton assigned above; this restores attachments attachmentsUtil
                // still holds when the view is rebuilt.
                this.attachmentsLayout = (LinearLayout) v
                        .findViewById(R.id.file_attach_LL);

                // render any previous attachments
                onAttachmentsChanged();
                break;
            case 2: // view thread
                // set up the list view
                v = inflater.inflate(R.layout.listview_progress_layout, container, false);
                listView = (ListView) v
                        .findViewById(R.id.listViewProgressLV);
                listView.setCacheColorHint(Color.WHITE);
                // The progress bar acts as the list's empty view, and the adapter's isEmpty shows
                // it only while a load is running.
                listView.setEmptyView(v
                        .findViewById(R.id.listViewProgressPB));

                // initialize the more button once.
                moreButton = (Button) inflater.inflate(
                        R.layout.more_button_layout, listView,
                        false);
                // Hidden from the start unless hasMore is already true.
                moreButton
                        .setVisibility((hasMore ? View.VISIBLE : View.GONE));
                moreButton.setOnClickListener(
                        this::onMoreClicked);
                // The header and footer are added before setAdapter; on older platform releases,
                // addHeaderView throws once an adapter has been set.
                listView.addFooterView(moreButton);
                listView.setFooterDividersEnabled(false);

                // add the subject bar
                subjectView = (TextView) inflater.inflate(
                        R.layout.textview_layout, listView, false);
                listView.addHeaderView(subjectView);

                listView.setAdapter(threadAdapter);
                break;
            default:
                break;
        }
        return v;
    }

    /**
     * for switching between compose / reply
     */
    private boolean isCompose() {
        // A null messageId means a new message; any id means a reply to that message.
        return messageId == null;
    }

    private boolean isReply() {
        return messageId != null;
    }

    //endregion IApiResourceHandler methods

    /**
     * when activity result is returned.
     */
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Only the compose view creates attachmentsUtil, so results that arrive in view mode are
        // ignored.
        if (attachmentsUtil != null) {
            // get any updates if there are any applicable ones.
            attachmentsUtil.onActivityResult(requestCode, data);
        }
    }

    /**
     * use to pass initializing data to handlers in preparation for calling {@link #performOperation()}
     * operation.
     *
     * @param threadType  operation to perform: 0 create, 2 view, 4 delete
     * @return this handler
     */
    @Override
    public IApiResourceHandler initialize(int threadType, String messagingKey,
                                            Long aID, Long messagingId) {
        this.threadType = threadType;
        // The key and id are read later by the view and delete calls inside performOperation.
        this.messageKey = messagingKey;
        this.messageId = messagingId;

        // load any previous data we need.
        if (this.threadType != 0) {
            // View and delete start here, possibly before onCreateView; compose waits for the send
            // button. A result that arrives before there is a fragment view is dropped by
            // onPostExecute's guard.
            performOperation();
        }

        return this;
    }

    /**
     * Cancels the background jobs started by this handler.
     */
    @Override
    public void tearDown() {
        // Cancels, by tag, every job that performOperation registered.
        jobManager.cancelJobs(
                "InboxResource");
    }

    @Override
    public void performOperation() {
        // Each call registers a new task under the shared tag and keeps it in loadTask. Tasks run
        // on the thread pool, so a second call can overlap the first.
        loadTask = jobManager.addJob(
                "InboxResource", new AsyncTask<Void, Void, Boolean>() {

            // Filled on the worker thread and copied to messages only in onPostExecute, on the
            // main thread where the adapter reads it.
            private MessagesM loadedMessages;

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Reads threadType when the task runs, so a mode change made before this point
                    // decides what the task does.
                    switch (threadType) {
                        case 0: // create
                            // messageId is null for a new message and holds the thread's id for a
                            // reply; the analytics event records the same value.
                            messagingService.create(postObject, messageId);
                            new MessagesAnalyticsEvent("send")
                                    .addParameter("message_id", messageId)
                                    .track();
                            break;
                        case 2: // view thread
                            // These options are set on the service before each view call; marking
                            // as read is a separate call, made only when shouldMarkAsRead agrees
                            // for the loaded messages.
                            messagingService.setWithAttachments();
                            messagingService.setKeepUnread(true);
                            loadedMessages = messagingService.view(messageKey,
                                            messageId);

                            if (InboxResourceExtKt.shouldMarkAsRead(InboxResource.this, loadedMessages, messageId)) {
                                messagingService.markMessageAsRead(messageId);
                            }

                            // load any unloaded user object that might be present.
                            for (MessageObject message : loadedMessages
                                    .getMessages()) {
                                // Each message whose author is not yet in the resolver triggers a
                                // user fetch. Session and authentication errors are printed and
                                // skip that author, whose rows then show the loading placeholder.
                                if (userObjectResolver.getUserObject(message.getAuthor_id()
                                        .toString()) == null) {
                                    try {
                                        RUser RUsers = new RUser(
                                                RemoteExecutor.getInstance().getLegacyClient());

                                        userObjectResolver.addUserObject(RUsers.view(
                                                message.getAuthor_id()));
                                    } catch (RemoteExecutor.SessionException e) {
                                        e.printStackTrace();
                                    } catch (AuthenticationException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        case 4: // delete
                            messagingService.delete(messageKey, messageId);
                            break;
                        default:
                            break;
                    }
                } catch (IOException e) {
                    // Only an IOException becomes a false result; any other exception is not
                    // caught here.
                    Log.error("InboxResource",
                                    "error in doInBackground, possible resource operation failure : "
                                            + e.getLocalizedMessage());
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // If the fragment or its view is gone by the time the task finishes, all UI work
                // is skipped, including clearing the loading flag.
                if ((fragment != null) && (fragment.getView() != null)) {
                    loading = false;
                    // Redraws the menu so the refresh spinner stops.
                    setupOptionsMenu(optionsMenu);

                    if (result) {
                        // successfully attmpted this op, alter fragment or
                        // finish activity
                        switch (threadType) {
                            case 0:
                                // finish activity, as we're done here...
                                fragment.getActivity().setResult(NewPostActivity.RESULT_POSTED);
                                fragment.getActivity().finish();
                                break;
                            case 4:
                                // After a delete the mode becomes 1, which no branch handles, so
                                // the follow-up run only sets and clears loading and redraws the
                                // menu.
                                threadType = 1;
                                InboxResource.this.performOperation();
                                break;

                            case 2:
                                // Published on the main thread; notifyDataSetChanged makes
                                // getCount and getView read the new list and subject.
                                messages = loadedMessages;

                                moreButton
                                        .setVisibility((hasMore ? View.VISIBLE : View.GONE));
                                threadAdapter.notifyDataSetChanged();

                                // invalidate the views so new thumbnails show
                                listView.invalidateViews();
                                break;
                            default:
                                break;
                        }

                    } else {
                        // error, show that this happened
                        Log.error("InboxResource", "onPostExecute : Failure");

                        // On failure, the previous screen state is kept and a toast is shown for
                        // the mode; a failed delete also switches the mode to 1, as a successful
                        // one does.
                        switch (threadType) {
                            case 0:
                                ToastSGY.makeText(
                                        fragment.getActivity(),
                                        fragment.getActivity()
                                                .getResources()
                                                .getString(
                                                        R.string.str_create_error_message),
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                threadType = 1;
                                ToastSGY.makeText(
                                        fragment.getActivity(),
                                        fragment.getActivity()
                                                .getResources()
                                                .getString(
                                                        R.string.str_delete_error_message),
                                        Toast.LENGTH_SHORT).show();
                                break;

                            case 2:
                                moreButton
                                        .setVisibility((hasMore ? View.VISIBLE : View.GONE));
                                // After a failed view load, messages still holds the last thread
                                // that loaded successfully.
                                threadAdapter.notifyDataSetChanged();

                                // error in loading posts show error toast
                                ToastSGY.makeText(
                                        fragment.getActivity(),
                                        fragment.getActivity()
                                                .getResources()
                                                .getString(
                                                        R.string.str_load_error_messages),
                                        Toast.LENGTH_SHORT).show();
                                break;

                            default:
                                break;
                        }
                    }

                    // regardless of result, unseat dialog from viewstate transition
                    if ((progressDialog != null) && (progressDialog.isShowing())) {
                        // Dismissed whatever the result, closing the dialog that the create and
                        // delete hooks opened.
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only create and delete show the blocking dialog; view mode relies on the menu
                // spinner and the list's empty view.
                switch (threadType) {
                    case 0:
                        // The dialog exists only after onCreateView, so an earlier run, such as
                        // one started from initialize, shows no dialog.
                        if (progressDialog != null) {
                            if (!progressDialog.isShowing()) {
                                progressDialog
                                        .setMessage(fragment
                                                .getString(R.string.str_loading_indeterminate));
                                progressDialog.show();
                            }
                        }
                        break;
                    case 4:
                        // show busy progress if we have it.
                        if (progressDialog != null) {
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }

                // Set before the menu update so the refresh item shows its spinner, and so the
                // adapter reports empty while the load runs.
                loading = true;
                setupOptionsMenu(optionsMenu);
            }
        });
        // Runs on the shared thread pool rather than the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
