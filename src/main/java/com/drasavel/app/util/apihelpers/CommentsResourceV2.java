/*
 * Drives one comment screen for an assignment, discussion, event or update, in a mode set by
 * callType: 0 composes and posts a comment, 1 lists the comment thread, and 2 shows the commented
 * item's details. A caller first passes commentOn and the parent id through applyArguments and
 * then calls setup, which stores and checks the ids and, outside mode 0, starts refresh;
 * createView then builds the layout for the mode. refresh runs one background task that either
 * posts pendingPost or fetches the item, the comment permission, the comments and any uncached
 * authors, and flattens the comment tree into a list. Back on the main thread the task publishes
 * that list to the adapter and rebinds the info view, menu and progress widgets. The loading flag,
 * canPost and the loaded item fields are shared by the task, the adapters and bindInfoView, so
 * each binding draws whatever the latest load left behind.
 */
package com.drasavel.app.util.apihelpers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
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

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.MaterialKind;
import com.drasavel.app.logging.UsageAnalyticsData;
import com.drasavel.app.ui.CommentsTree;
import com.drasavel.app.ui.EmbedDocumentWebViewActivity;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.ResourcePickerActivity;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.app.ui.profile.old.ProfileActivity;
import com.drasavel.app.ui.widget.EmptyStateView;
import com.drasavel.app.ui.widget.LikePanel;
import com.drasavel.app.ui.widget.PollGroup;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.AttachmentsUtil;
import com.drasavel.app.util.AttachmentsUtilExtKt;
import com.drasavel.app.util.BackgroundJobManager;
import com.drasavel.app.util.FileAttachmentType;
import com.drasavel.app.util.FileAttachmentsDS;
import com.drasavel.app.util.HtmlTextViewHelper;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SGYFileUtils;
import com.drasavel.app.util.StringExtKt;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.app.util.UtilMimeToIcon;
import com.drasavel.app.util.dataAdapters.UpdateStructure;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.data.Comments_RO_CSO;
import com.drasavel.restapi.legacy.services.data.MultiCalls;
import com.drasavel.restapi.legacy.services.data.RODisscussionThread;
import com.drasavel.restapi.legacy.services.data.ROEvent;
import com.drasavel.restapi.legacy.services.data.ROLike;
import com.drasavel.restapi.legacy.services.data.ROPollVote;
import com.drasavel.restapi.legacy.services.data.ROUpdates;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;
import com.drasavel.restapi.legacy.services.model.AttachmentEmbedObject;
import com.drasavel.restapi.legacy.services.model.AttachmentFileObject;
import com.drasavel.restapi.legacy.services.model.AttachmentLinkObject;
import com.drasavel.restapi.legacy.services.model.AttachmentM;
import com.drasavel.restapi.legacy.services.model.AttachmentVideoObject;
import com.drasavel.restapi.legacy.services.model.CommentM;
import com.drasavel.restapi.legacy.services.model.CommentObject;
import com.drasavel.restapi.legacy.services.model.CommentPostObject;
import com.drasavel.restapi.legacy.services.model.DiscussionObject;
import com.drasavel.restapi.legacy.services.model.EventObjectV2;
import com.drasavel.restapi.legacy.services.model.MultiGetObject;
import com.drasavel.restapi.legacy.services.model.MultiRequestsObject;
import com.drasavel.restapi.legacy.services.model.PollinUpdateM;
import com.drasavel.restapi.legacy.services.model.UpdateObject;
import com.drasavel.restapi.legacy.services.model.UploadAttachmentM;
import com.drasavel.restapi.legacy.services.model.UserLikeM;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * One instance answers the handler calls (setup, createView, refresh, bindMenu) and the attachment
 * callbacks, and its fields carry state from one call to the next. The suppressed lint checks
 * match patterns used below, such as JavaScript in the description WebViews, touch listeners
 * without click handling, views inflated with a null parent and anonymous AsyncTasks that hold
 * this object.
 */
@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility", "WrongThread", "StaticFieldLeak", "ViewHolder", "InflateParams"})
public class CommentsResourceV2 extends DrasavelResource implements IApiResourceHandler, AttachmentsUtil.IAttachmentsCallbacks {

    public static final String TAG = "CommentsResourceV2";

    // Adapter over commentNodes, the flattened comment tree that onPostExecute publishes; each row
    // is indented by its depth, and its reply button, body and attachment rows are chosen from the
    // node and from commentOn.
    private class CommentsDataAdapter extends BaseAdapter {
        /**
         * Builds a fresh row on every call and ignores the recycled view, so the holder is never
         * stored and every row runs all of the binding below. The row id is set to the comment id,
         * and the author's name and picture come only from the user cache that fetchMissingUsers
         * filled during the load.
         */
        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            final CommentsTree.CommentNode node = commentNodes.get(pos);
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            View v = inflater.inflate(R.layout.comment_list_item_layoutv3, parent, false);
            v.setId(node.id.intValue());
            CommentViewHolder viewHolder = new CommentViewHolder();
            viewHolder.userImage = (ImageView) v.findViewById(R.id.commentUserImage);
            viewHolder.userName = (TextView) v.findViewById(R.id.commentUserName);
            viewHolder.body = (HtmlTextView) v.findViewById(R.id.commentBody);
            viewHolder.created = (TextView) v.findViewById(R.id.commentCreated);
            viewHolder.replyButton = (Button) v.findViewById(R.id.updateCommentPostBtn);
            viewHolder.likesLayout = v.findViewById(R.id.updateLikesLL);
            viewHolder.thumbnails = (HorizontalScrollView) v.findViewById(R.id.updatesThumbnailHSV);
            viewHolder.attachmentsLayout = (LinearLayout) v.findViewById(R.id.updatesOptionalAttachmentsLL);
            //Hide new button if already deleted
            if (node.status == 0 || node.status == 3)
                viewHolder.replyButton.setVisibility(View.GONE);
            // A cache miss falls back to the default picture and the loading label; the label
            // stays until a later rebind finds the user.
            UserObject user = userCache.getUser(Long.toString(node.userId));
            if (user != null) {
                imageLoader.load(user.getPictureUrl(), viewHolder.userImage, R.drawable.profile_default_website);
                viewHolder.userName.setText(user.getNameDisplay());
            } else {
                viewHolder.userImage.setImageResource(R.drawable.profile_default_website);
                viewHolder.userName.setText(R.string.str_loading_username);
            }
            // The profile screen receives the comment author's id under the RealmIDLong extra.
            viewHolder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(CommentsResourceV2.this.fragment.getActivity(), ProfileActivity.class);
                    i.putExtra("RealmIDLong", node.userId);
                    CommentsResourceV2.this.fragment.startActivity(i);
                }
            });
            // Status 0 marks a deleted comment: its body is replaced by the deleted-comment text
            // in grey, and the check just above has already hidden its reply button, as it does
            // for status 3. Deleted comments only reach this adapter when a reply under them is
            // still listed, because addNodes drops the others.
            if (node.status == 0) {
                viewHolder.body.setText(CommentsResourceV2.this.fragment.getString(R.string.str_comment_deleted));
                viewHolder.body.setTextColor(fragment.getResources().getColor(R.color.color_content_text_grey));
            } else {
                HtmlTextViewHelper.setHtml(viewHolder.body, node.body);
            }
            // node.created is in seconds and Date takes milliseconds, hence the factor; for
            // example 1,500,000 seconds becomes 1,500,000,000 ms. The long literal makes the
            // product 64-bit, so the multiplication itself cannot overflow int.
            String strDate = dateFormat.format(new Date(node.created.intValue() * 1000L));
            viewHolder.created.setText(strDate);
            // Reply rules depend on what is commented: updates never show the button, assignments
            // and events allow replies only on top-level comments (level 0), posts leave the
            // button as the status check set it, and discussions follow the node's canReply flag.
            if (CommentsResourceV2.this.commentOn.equals("updates")) {
                viewHolder.replyButton.setVisibility(View.GONE);
            } else if (CommentsResourceV2.this.commentOn.equals("assignments") || CommentsResourceV2.this.commentOn.equals("events")) {
                if (node.level == 0)
                    viewHolder.replyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reply screen receives the same realm and target as a new comment
                            // plus CommentParentID, so the new comment is created under this node;
                            // the result returns to the fragment under request code 768, the same
                            // code openNewPost uses.
                            Intent i = new Intent();
                            i.setClass(CommentsResourceV2.this.fragment.getActivity(), NewPostActivity.class);
                            i.putExtra("NewPostType", 32);
                            i.putExtra("RealmName", CommentsResourceV2.this.realmName);
                            i.putExtra("RealmIDLong", CommentsResourceV2.this.realmId);
                            i.putExtra("CommentOn", CommentsResourceV2.this.commentOn);
                            i.putExtra("CommentOnID", CommentsResourceV2.this.commentOnId);
                            i.putExtra("CommentParentID", node.id);
                            Log.e(TAG, "********************Parent ID : " + node.id);
                            i.putExtra("usageAnalyticsData", new UsageAnalyticsData(commentOnId.toString(), realmId.toString(), MaterialKind.of(commentOn, realmName)));
                            CommentsResourceV2.this.fragment.startActivityForResult(i, 768);
                        }
                    });
                else
                    viewHolder.replyButton.setVisibility(View.GONE);
            } else if (CommentsResourceV2.this.commentOn.equals("posts")) {

            } else if (CommentsResourceV2.this.commentOn.equals("discussions")) {
                // canReply is copied from canPost in onPostExecute. Setting VISIBLE here runs
                // after the status check at the top of getView, so in discussions a status 0 or 3
                // comment shows its reply button again whenever posting is allowed.
                if (node.canReply) {
                    viewHolder.replyButton.setVisibility(View.VISIBLE);
                    viewHolder.replyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            i.setClass(CommentsResourceV2.this.fragment.getActivity(), NewPostActivity.class);
                            i.putExtra("NewPostType", 32);
                            i.putExtra("RealmName", CommentsResourceV2.this.realmName);
                            i.putExtra("RealmIDLong", CommentsResourceV2.this.realmId);
                            i.putExtra("CommentOn", CommentsResourceV2.this.commentOn);
                            i.putExtra("CommentOnID", CommentsResourceV2.this.commentOnId);
                            i.putExtra("CommentParentID", node.id);
                            i.putExtra("usageAnalyticsData", new UsageAnalyticsData(commentOnId.toString(), realmId.toString(), MaterialKind.of(commentOn, realmName)));
                            CommentsResourceV2.this.fragment.startActivityForResult(i, 768);
                        }
                    });
                } else {
                    viewHolder.replyButton.setVisibility(View.GONE);
                }
            }

            // Attachment rows are built per kind, in the order links, files, embeds, videos; a
            // null attachment model hides the whole container instead.
            AttachmentM attachment = node.attachments;
            //Reinit the all attachments LL
            viewHolder.attachmentsLayout.removeAllViews();
            if (attachment != null) {
                //Adding link
                if (attachment.getAttachmentLinks() != null) {
                    for (final AttachmentLinkObject link : attachment.getAttachmentLinks().getLinksList()) {
                        View v_item = null;
                        v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, parent, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_link_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(link.getLinkTitle());
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri webpage = null;
                                if (!link.getLinkURL().startsWith("http://") && !link.getLinkURL().startsWith("https://"))
                                    webpage = Uri.parse("http://" + link.getLinkURL());
                                else
                                    webpage = Uri.parse(link.getLinkURL());
                                Intent iA = new Intent(Intent.ACTION_VIEW, webpage);
                                CommentsResourceV2.this.fragment.startActivity(iA);
                            }
                        });

                        viewHolder.attachmentsLayout.addView(v_item);
                    }
                }
                //Adding file
                if (attachment.getAttachmentFiles() != null) {
                    for (final AttachmentFileObject file : attachment.getAttachmentFiles().getFileList()) {
                        View v_item;
                        // Files that have a thumbnail URL go into the horizontal thumbnail strip
                        // through addThumbnail; the rest become text rows in attachmentsLayout.
                        // Both kinds open through openFile with the display name computed here.
                        final String fileName = SGYFileUtils.getAttachmentFileName(file);
                        if (file.getFileThumbnailURL() != null) {
                            addThumbnail(parent, file, viewHolder.thumbnails);
                        } else {
                            v_item = LayoutInflater.from(fragment.getActivity().getApplicationContext()).inflate(R.layout.upate_list_item_attachments_layout, parent, false);
                            ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                            iconIV.setImageResource(R.drawable.attachment_document_icon);
                            TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                            // A title that is empty after trimming falls back to the raw file
                            // name, and the icon is then picked from the file name by
                            // UtilMimeToIcon, replacing the generic document icon set a few lines
                            // above.
                            String attachmentFileTitle = file.getFileTitle().trim();
                            if (attachmentFileTitle.equals(""))
                                attachmentFileTitle = file.getFileName();
                            iconIV.setImageResource(UtilMimeToIcon.getIconResource(file.getFileName()));
                            attachmentTitleTV.setText(attachmentFileTitle);

                            attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openFile(file.resolveDownloadUrl(), fileName);
                                }
                            });
                            viewHolder.attachmentsLayout.addView(v_item);
                        }
                    }
                }
                //Adding embed
                if (attachment.getAttachmentEmbeds() != null) {
                    // Embeds show a fixed label instead of a title and pass their embed code to
                    // openEmbed.
                    for (final AttachmentEmbedObject embed : attachment.getAttachmentEmbeds().getEmbedList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, parent, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_embed_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(fragment.getString(R.string.str_comment_embedded_message));
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEmbed(embed.getEmbedCode());
                            }
                        });

                        viewHolder.attachmentsLayout.addView(v_item);
                    }
                }
                //Adding video
                if (attachment.getAttachmentVideos() != null) {
                    // Video URLs go to ACTION_VIEW exactly as stored, with no scheme added, unlike
                    // the link rows above.
                    for (final AttachmentVideoObject video : attachment.getAttachmentVideos().getVideoList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, parent, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_video_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(video.getVideoTitle());
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri webPage = Uri.parse(video.getVideoURL());
                                Intent i = new Intent(Intent.ACTION_VIEW, webPage);
                                CommentsResourceV2.this.fragment.startActivity(i);
                            }
                        });
                        viewHolder.attachmentsLayout.addView(v_item);
                    }
                }
            } else {
                viewHolder.attachmentsLayout.setVisibility(View.GONE);
            }
            // LikePanel gets the row's likes layout, the commented item's id and the node, and no
            // reference to it is kept. After it, the row is padded 15 px per tree level on the
            // left and 20 px on top, so a level 2 reply starts 30 px in.
            new LikePanel(imageLoader, viewHolder.likesLayout, CommentsResourceV2.this.commentOnId, node);
            // Indent replies by their depth in the tree
            v.setPadding(node.level * 15, 20, 0, 0);
            return v;
        }

        /**
         * Returns true when the adapter has no rows, since BaseAdapter.isEmpty is getCount() == 0;
         * createView and onPostExecute show the empty-state text in exactly that case.
         */
        public boolean hasComments() {
            return super.isEmpty();
        }

        @Override
        public int getCount() {
            // commentNodes stays null until the first successful list load, and a null list counts
            // as zero rows.
            return commentNodes == null ? 0 : commentNodes.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null instead of throwing while no list has been published yet.
            return commentNodes == null ? null : commentNodes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return commentNodes == null ? 0 : commentNodes.get(i).id.longValue();
        }

        /**
         * Reports empty only while a load is running, so the ListView's empty view, the progress
         * indicator set in createView, appears during loading and not after a load that found no
         * comments.
         */
        @Override
        public boolean isEmpty() {
            return super.isEmpty() && loading;
        }
    }

    // Adapter over likedUsers that shows each liker's picture and display name. It reads all data
    // through owner, and getView also writes each row's user into owner.updateAuthor, the same
    // field bindInfoView reads for the update author.
    public class UsersLikeDataAdapter extends BaseAdapter {
        CommentsResourceV2 owner;
        private LayoutInflater inflater;

        @Override
        public long getItemId(int position) {

            // Returns 0 while likedUsers is null; otherwise the id of the user at that position.
            return owner.likedUsers == null ? 0l : owner.likedUsers.getUsers().get(position).getId().longValue();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater is taken from the activity on the first row and reused for the
            // following ones.
            if (inflater == null)
                inflater = (LayoutInflater) owner.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.people_list_item_layout, parent, false);
            UserResource.UsersViewHolder holder = new UserResource.UsersViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.peopleImg);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.namePreferred = (TextView) view.findViewById(R.id.namePreferred);
            holder.image.setFocusable(false);
            holder.name.setFocusable(false);
            holder.namePreferred.setFocusable(false);
            owner.updateAuthor = owner.likedUsers.getUsers().get(position);
            owner.imageLoader.load(owner.updateAuthor.getPictureUrl(), holder.image, R.drawable.profile_default_website);
            holder.name.setText(owner.updateAuthor.getNameDisplay());
            // The preferred-name line is hidden with INVISIBLE, so it keeps its layout space.
            holder.namePreferred.setVisibility(View.INVISIBLE);
            return view;
        }

        @Override
        public int getCount() {
            return owner.likedUsers == null ? 0 : owner.likedUsers.getUsers().size();
        }

        @Override
        public Object getItem(int position) {
            // Without data this returns the boxed Integer 0 rather than null.
            return owner.likedUsers == null ? 0 : owner.likedUsers.getUsers().get(position);
        }
    }

    // One API wrapper per kind of request, each built in the constructor from RemoteExecutor's API
    // client.
    private Comments_RO_CSO commentsApi = null;
    private CSOAssignment assignmentApi = null;
    private RODisscussionThread discussionApi = null;
    private ROLike likeApi = null;
    private ROUpdates updatesApi = null;
    private ROEvent eventApi = null;
    // The latest refresh task; the progress dialog's cancel listener cancels it and createView
    // checks whether it is still running.
    private AsyncTask<Void, Void, Boolean> loadTask = null;
    // Groups the jobs started by refresh under TAG so cancelJobs can stop them.
    private BackgroundJobManager backgroundJobManager = new BackgroundJobManager();
    private CommentM commentList = null;
    // Built by the post button in create mode and sent by the refresh that button triggers.
    private CommentPostObject pendingPost = null;
    private CommentsTree commentsTree = null;
    // The loaded item fields are filled by the background load for the matching commentOn;
    // bindInfoView draws only the one that matches.
    private AssignmentObject assignment = null;
    private DiscussionObject discussion = null;
    private UpdateObject update = null;
    // Flat copy of the loaded update plus its poll and like permissions, read by the update
    // header, its poll, its like panel and its comment button.
    private UpdateStructure updateStructure = null;
    private EventObjectV2 event = null;
    // Replaced as a whole on the main thread in onPostExecute, never edited in place.
    private ArrayList<CommentsTree.CommentNode> commentNodes = null;
    private ListView listView = null;
    // True from onPreExecute until onPostExecute; it drives the list progress bar, the adapter's
    // empty check and the refresh item's spinner.
    private boolean loading = false;
    // The comment POST permission from the last load; it shows the post menu item and becomes
    // every node's canReply and canPost.
    private boolean canPost = false;
    private UserLikeM likedUsers = null;
    private UserObject updateAuthor = null;
    private UsersLikeDataAdapter usersLikeAdapter = null;
    //Init Arguments
    private Integer callType = null;
    private String realmName = null;
    private Long realmId = null;
    // Set by applyArguments and compared against assignments, discussions, events, updates and
    // posts throughout.
    private String commentOn = null;
    private Long commentOnId = null;
    // Parent comment id from applyArguments, copied into each new post.
    private Long parentId = null;
    //Menu
    private Menu menu = null;
    private MenuItem refreshMenuItem;
    private MenuItem postMenuItem;
    // The dialog field is declared here but not assigned anywhere in this class.
    private AlertDialog alertDialog = null;
    //Error Messages
    private String errorMessage;
    private LinearLayout attachmentsLayout = null;
    private AttachmentsUtil attachmentsUtil = null;
    // Made unclickable by showAttachments while any attachment is still uploading.
    private ImageView postButton = null;
    private CommentsDataAdapter commentsAdapter = new CommentsDataAdapter();
    private LinearLayout optionalLayout = null;
    private ProgressBar listProgressBar;
    private TextView emptyStateText;
    LayoutInflater layoutInflater;
    // Either the item's full info view or the update header inside the list; bindInfoView returns
    // at once while it is null.
    private View infoView = null;
    private Fragment fragment = null;
    private ProgressDialog progressDialog = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar infoProgressBar = null;
    // Shared date-time format from ApplicationUtil, used for comment and update timestamps.
    SimpleDateFormat dateFormat = ApplicationUtil.dateTimeFormat;
    private ImageLoader imageLoader;
    private ROPollVote pollVoteApi;
    // Set by showAttachments to each file in turn while drawing.
    private FileAttachmentsDS currentAttachment;

    // Builds every API wrapper from RemoteExecutor's API client; an exception while doing so
    // propagates, so the caller gets no handler.
    public CommentsResourceV2(ImageLoader imageLoader) throws Exception {
        this.imageLoader = imageLoader;
        commentsApi = new Comments_RO_CSO(RemoteExecutor.getInstance().getApiClient());
        assignmentApi = new CSOAssignment(RemoteExecutor.getInstance().getApiClient());
        discussionApi = new RODisscussionThread(RemoteExecutor.getInstance().getApiClient());
        likeApi = new ROLike(RemoteExecutor.getInstance().getApiClient());
        updatesApi = new ROUpdates(RemoteExecutor.getInstance().getApiClient());
        pollVoteApi = new ROPollVote(RemoteExecutor.getInstance().getApiClient());
        eventApi = new ROEvent(RemoteExecutor.getInstance().getApiClient());
    }

    // The resource picker's result returns to the fragment under request code 1040.
    private void launchResourcePicker(View v) {
        Intent intent = new Intent(fragment.getActivity(), ResourcePickerActivity.class);
        fragment.startActivityForResult(intent, 1040);
    }

    // File attachments open in FileIOActivity with the resolved download URL and the display name.
    private void openFile(String fileUrl, String fileName) {
        Intent intent = FileIOActivity.newIntent(fragment.getActivity(), fileUrl, fileName);
        fragment.startActivity(intent);
    }

    // Embed code opens in EmbedDocumentWebViewActivity, started from the activity with no result
    // expected.
    private void openEmbed(String embedCode) {
        Intent intent = EmbedDocumentWebViewActivity.newIntent(fragment.getActivity(), embedCode);
        fragment.getActivity().startActivity(intent);
    }

    // Shows the attached files with a cancel button each; posting stays disabled while an upload is in progress
    private void showAttachments(final Vector<FileAttachmentsDS> files) {
        // Returns when the fragment has no activity; otherwise attachmentsLayout and postButton
        // must already exist, as createView's create branch assigns them before the first call.
        if (fragment == null || fragment.getActivity() == null)
            return;
        final Vector<FileAttachmentsDS> fVector = files;
        // The list is rebuilt from scratch on every call, so removing or updating one file redraws
        // them all.
        attachmentsLayout.removeAllViews();
        // Stays true only if no file is IN_PROGRESS, so an empty list makes the post button
        // clickable again; currentAttachment ends up pointing at the last file drawn.
        boolean enable_post = true;
        for (int i = 0; i < files.size(); i++) {
            currentAttachment = files.get(i);
            // Inflating with a null parent means the layout_ attributes on the root of this layout
            // are not applied.
            View v = LayoutInflater.from(fragment.getActivity().getApplication()).inflate(R.layout.file_upload_viewv2, null);
            ((ImageView) (v.findViewById(R.id.file_attach_icon))).setImageResource(UtilMimeToIcon.getIconResource(currentAttachment.fileName));
            ((TextView) (v.findViewById(R.id.file_attach_name))).setText(currentAttachment.fileName);
            ImageButton ib_cancel = (ImageButton) v.findViewById(R.id.file_attach_cancel);
            // The tag carries the attachment so the click handler can remove that exact entry from
            // the Vector passed in, after which the list is redrawn.
            ib_cancel.setTag(currentAttachment);
            ib_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fVector.remove(v.getTag());
                    showAttachments(fVector);
                }
            });
            ProgressBar pb = (ProgressBar) v.findViewById(R.id.file_attach_progress);
            if (currentAttachment.networkStatus == FileAttachmentsDS.NetworkStatus.IN_PROGRESS) {
                pb.setVisibility(View.VISIBLE);
                enable_post = false;
            } else
                pb.setVisibility(View.GONE);
            attachmentsLayout.addView(v);
            // A full-width 1-pixel grey separator follows every file row.
            View separator = new View(attachmentsLayout.getContext());
            separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            separator.setBackgroundColor(attachmentsLayout.getContext().getResources().getColor(R.color.color_margin_light_grey));
            attachmentsLayout.addView(separator);
            attachmentsLayout.invalidate();
        }
        postButton.setClickable(enable_post);
    }

    // Fills infoView for the loaded item that matches commentOn; a kind whose object is still null
    // leaves the view unchanged. It runs from createView and again after each load, so every
    // branch clears the containers it fills first to avoid duplicate rows. root only serves as the
    // inflate parent and may be null.
    @SuppressWarnings("unchecked")
    private void bindInfoView(ViewGroup root) {
        if (infoView == null)
            return;
        if (commentOn.equals("assignments") && assignment != null) {
            ((TextView) infoView.findViewById(R.id.secAssignNameTV)).setText(assignment.getTitle());
            // Due dates arrive as yyyy-MM-dd HH:mm:ss and are parsed with a US locale so parsing
            // does not depend on the device locale, then shown in the app's due-date format. An
            // empty due date hides the field, and one that does not parse is shown raw with a
            // trailing space.
            DateFormat dateFormatStatic = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            DateFormat notificationDateFormat = ApplicationUtil.dueDateFormat;
            String dueDate = assignment.getDue();
            TextView dueDateTV = (TextView) infoView.findViewById(R.id.secAssignDueDateTV);
            try {
                if (TextUtils.isEmpty(dueDate))
                    dueDateTV.setVisibility(View.GONE);
                else
                    dueDateTV.setText(notificationDateFormat.format(dateFormatStatic.parse(dueDate)));
            } catch (ParseException e1) {
                dueDateTV.setText(String.format("%s ", dueDate));
                e1.printStackTrace();
            }

            // The WebView's listener asks its parent not to intercept touches so the description
            // can scroll and zoom inside the scrolling screen, and the parent's own listener, run
            // for touches the parent handles, allows interception again. Both return false so
            // normal touch handling continues.
            final WebView dataWV = (WebView) infoView.findViewById(R.id.assignmentDescWebView);
            dataWV.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            ((View) dataWV.getParent()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    View sv = view.findViewById(R.id.assignmentDescWebView);
                    sv.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
            if (TextUtils.isEmpty(assignment.getDescription()))
                dataWV.setVisibility(View.GONE);
            else {
                dataWV.setWebChromeClient(new WebChromeClient());
                dataWV.getSettings().setLoadsImagesAutomatically(true);
                dataWV.getSettings().setUseWideViewPort(true);
                dataWV.getSettings().setLoadWithOverviewMode(true);
                dataWV.getSettings().setBuiltInZoomControls(true);
                dataWV.getSettings().setJavaScriptEnabled(true);
                Log.e(TAG, "Iframe value : " + assignment.getDescription());

                // The description is wrapped in a minimal page whose viewport meta sets the width
                // to the device width; with no base URL, relative references in it have nothing to
                // resolve against.
                dataWV.loadDataWithBaseURL(null, " <html><head><meta name='viewport' content='width=device-width'></head><body width=100%>" + assignment.getDescription() + "</body></html>", "text/html", "UTF-8", null);
            }


            // Thumbnails go to the strip and other files to optionalAttachmentLL; both are emptied
            // first because this method runs again after every load. Assignments show links, files
            // and embeds, but not videos.
            HorizontalScrollView updatesThumbnailHSV = (HorizontalScrollView) infoView.findViewById(R.id.updatesThumbnailHSV);
            LinearLayout optionalAttachmentLL = (LinearLayout) infoView.findViewById(R.id.optionalAttachmentLL);
            AttachmentM attachments = assignment.getAttachments();
            optionalAttachmentLL.removeAllViews();
            ((LinearLayout) updatesThumbnailHSV.findViewById(R.id.updatesThumbnailHSVLL)).removeAllViews();
            if (attachments != null) {
                //Adding link
                if (attachments.getAttachmentLinks() != null) {
                    for (final AttachmentLinkObject link : attachments.getAttachmentLinks().getLinksList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_link_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(link.getLinkTitle());
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri webpage = null;
                                if (!link.getLinkURL().startsWith("http://") && !link.getLinkURL().startsWith("https://"))
                                    webpage = Uri.parse("http://" + link.getLinkURL());
                                else
                                    webpage = Uri.parse(link.getLinkURL());
                                Intent iA = new Intent(Intent.ACTION_VIEW, webpage);
                                CommentsResourceV2.this.fragment.startActivity(iA);
                            }
                        });
                        optionalAttachmentLL.addView(v_item);
                    }
                }
                //Adding file
                if (attachments.getAttachmentFiles() != null) {
                    for (final AttachmentFileObject file : attachments.getAttachmentFiles().getFileList()) {
                        View v_item;
                        final String fileName = SGYFileUtils.getAttachmentFileName(file);
                        if (file.getFileThumbnailURL() != null) {
                            addThumbnail(root, file, updatesThumbnailHSV);
                        } else {
                            v_item = LayoutInflater.from(fragment.getActivity().getApplicationContext()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                            ProgressBar pb = (ProgressBar) v_item.findViewById(R.id.attachmentPB);
                            ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                            iconIV.setImageResource(R.drawable.attachment_document_icon);
                            TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                            String attachmentFileTitle = file.getFileTitle().trim();
                            if (attachmentFileTitle.equals(""))
                                attachmentFileTitle = file.getFileName();
                            iconIV.setImageResource(UtilMimeToIcon.getIconResource(file.getFileName()));
                            attachmentTitleTV.setText(attachmentFileTitle);

                            attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openFile(file.resolveDownloadUrl(), fileName);
                                }
                            });

                            optionalAttachmentLL.addView(v_item);
                        }
                    }
                }
                //Adding embed
                if (attachments.getAttachmentEmbeds() != null) {
                    for (final AttachmentEmbedObject embed : attachments.getAttachmentEmbeds().getEmbedList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_embed_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(fragment.getString(R.string.str_comments_embedded_content));
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEmbed(embed.getEmbedCode());
                            }
                        });

                        optionalAttachmentLL.addView(v_item);
                    }
                }
            }
        } else if (commentOn.equals("discussions") && discussion != null) {
            ((TextView) infoView.findViewById(R.id.discussTitle)).setText(discussion.getTitle());
            TextView dueDateTV = (TextView) infoView.findViewById(R.id.discussDueDateTV);
            // The due date shows when the discussion is graded or has a published due date. A
            // ParseException shows the raw value, while any other exception, as can happen when
            // the date is missing, hides the field.
            if (discussion.getIfGraded() == 1 || discussion.getDueDatePublished() != null) {
                DateFormat dateFormatStatic = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                DateFormat notificationDateFormat = ApplicationUtil.dueDateFormat;
                String dueDate = discussion.getDueDatePublished();
                try {
                    dueDateTV.setText(notificationDateFormat.format(dateFormatStatic.parse(dueDate)));
                } catch (ParseException e1) {
                    dueDateTV.setText(String.format("%s ", dueDate));
                    e1.printStackTrace();
                } catch (Exception e) {
                    dueDateTV.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                dueDateTV.setVisibility(View.GONE);
            }

            // Same WebView touch handling and page wrapping as the assignment description above.
            final WebView dataWV = (WebView) infoView.findViewById(R.id.discussBody);
            dataWV.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            ((View) dataWV.getParent()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    View sv = view.findViewById(R.id.discussBody);
                    sv.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
            if (TextUtils.isEmpty(discussion.getBody()))
                dataWV.setVisibility(View.GONE);
            else {
                dataWV.setWebChromeClient(new WebChromeClient());
                dataWV.getSettings().setLoadsImagesAutomatically(true);
                dataWV.getSettings().setUseWideViewPort(true);
                dataWV.getSettings().setLoadWithOverviewMode(true);
                dataWV.getSettings().setBuiltInZoomControls(true);
                dataWV.getSettings().setJavaScriptEnabled(true);
                Log.e(TAG, "Iframe value : " + discussion.getBody());
                dataWV.loadDataWithBaseURL(null, " <html><head><meta name='viewport' content='width=device-width'></head><body width=100%>" + discussion.getBody() + "</body></html>", "text/html", "UTF-8", null);

            }

            // Discussion attachments follow the assignment rules: links, files and embeds, with
            // containers cleared before refilling.
            HorizontalScrollView updatesThumbnailHSV = (HorizontalScrollView) infoView.findViewById(R.id.updatesThumbnailHSV);
            LinearLayout optionalAttachmentLL = (LinearLayout) infoView.findViewById(R.id.optionalAttachmentLL);
            AttachmentM attachments = discussion.getAttachments();
            optionalAttachmentLL.removeAllViews();
            ((LinearLayout) updatesThumbnailHSV.findViewById(R.id.updatesThumbnailHSVLL)).removeAllViews();
            if (attachments != null) {
                //Adding link
                if (attachments.getAttachmentLinks() != null) {
                    for (final AttachmentLinkObject link : attachments.getAttachmentLinks().getLinksList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_link_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(link.getLinkTitle());
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri webpage = null;
                                if (!link.getLinkURL().startsWith("http://") && !link.getLinkURL().startsWith("https://"))
                                    webpage = Uri.parse("http://" + link.getLinkURL());
                                else
                                    webpage = Uri.parse(link.getLinkURL());
                                Intent iA = new Intent(Intent.ACTION_VIEW, webpage);
                                CommentsResourceV2.this.fragment.startActivity(iA);
                            }
                        });
                        optionalAttachmentLL.addView(v_item);
                    }
                }
                //Adding file
                if (attachments.getAttachmentFiles() != null) {
                    for (final AttachmentFileObject file : attachments.getAttachmentFiles().getFileList()) {
                        View v_item;
                        final String fileName = SGYFileUtils.getAttachmentFileName(file);
                        if (file.getFileThumbnailURL() != null) {
                            addThumbnail(root, file, updatesThumbnailHSV);
                        } else {
                            v_item = LayoutInflater.from(fragment.getActivity().getApplicationContext()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                            ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                            iconIV.setImageResource(R.drawable.attachment_document_icon);
                            TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                            String attachmentFileTitle = file.getFileTitle().trim();
                            if (attachmentFileTitle.equals(""))
                                attachmentFileTitle = file.getFileName();
                            iconIV.setImageResource(UtilMimeToIcon.getIconResource(file.getFileName()));
                            attachmentTitleTV.setText(attachmentFileTitle);

                            attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openFile(file.resolveDownloadUrl(), fileName);
                                }
                            });
                            optionalAttachmentLL.addView(v_item);
                        }
                    }
                }
                //Adding embed
                if (attachments.getAttachmentEmbeds() != null) {
                    for (final AttachmentEmbedObject embed : attachments.getAttachmentEmbeds().getEmbedList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_embed_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(fragment.getString(R.string.str_comment_embedded_message));
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEmbed(embed.getEmbedCode());
                            }
                        });

                        optionalAttachmentLL.addView(v_item);
                    }
                }
            }
        } else if (commentOn.equals("events") && event != null) {
            //Parsing the dates and setting them
            ((TextView) infoView.findViewById(R.id.eventTitleTextView)).setText(event.getTitle());
            //Setting the scheduling date and time.
            TextView eventDateTimeTextView = (TextView) infoView.findViewById(R.id.eventDateTextView);
            // Start and optional end use the same input format as the other items but are shown in
            // the app's date-time format, start first and end appended on a new line. If the end
            // fails to parse, the whole field is hidden even though the start is still written
            // into it.
            DateFormat dateFormatStatic = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            DateFormat dateFormatLocal = ApplicationUtil.dateTimeFormat;
            String eventDateTimeText = "";
            if (event.getHasEnd()) {
                try {
                    eventDateTimeText = dateFormatLocal.format(dateFormatStatic.parse(event.getEnd()));
                } catch (Exception e) {

                    eventDateTimeTextView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
            try {
                eventDateTimeTextView.setText(dateFormatLocal.format(dateFormatStatic.parse(event.getStart())));
            } catch (ParseException e1) {
                eventDateTimeTextView.setText(event.getStart());
                e1.printStackTrace();
            } catch (Exception e) {

                eventDateTimeTextView.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // An empty text here means there is no end or it did not parse, so only the start
            // remains.
            if (!eventDateTimeText.isEmpty())
                eventDateTimeTextView.append("\n" + eventDateTimeText);
            final WebView dataWV = (WebView) infoView.findViewById(R.id.eventDescriptionWebView);
            dataWV.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            ((View) dataWV.getParent()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    View sv = view.findViewById(R.id.eventDescriptionWebView);
                    sv.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
            if (TextUtils.isEmpty(event.getDescription()))
                dataWV.setVisibility(View.GONE);
            else {
                dataWV.setWebChromeClient(new WebChromeClient());
                dataWV.getSettings().setLoadsImagesAutomatically(true);
                dataWV.getSettings().setUseWideViewPort(true);
                dataWV.getSettings().setLoadWithOverviewMode(true);
                dataWV.getSettings().setBuiltInZoomControls(true);
                dataWV.getSettings().setJavaScriptEnabled(true);
                Log.e(TAG, "Iframe value : " + event.getDescription());

                dataWV.loadDataWithBaseURL(null, " <html><head><meta name='viewport' content='width=device-width'></head><body width=100%>" + event.getDescription() + "</body></html>", "text/html", "UTF-8", null);
            }

            // Event attachments follow the same rules: links, files and embeds, containers cleared
            // first.
            HorizontalScrollView updatesThumbnailHSV = (HorizontalScrollView) infoView.findViewById(R.id.updatesThumbnailHSV);
            LinearLayout optionalAttachmentLL = (LinearLayout) infoView.findViewById(R.id.optionalAttachmentLL);
            AttachmentM attachments = event.getAttachments();
            optionalAttachmentLL.removeAllViews();
            ((LinearLayout) updatesThumbnailHSV.findViewById(R.id.updatesThumbnailHSVLL)).removeAllViews();
            if (attachments != null) {
                //Adding link
                if (attachments.getAttachmentLinks() != null) {
                    for (final AttachmentLinkObject link : attachments.getAttachmentLinks().getLinksList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_link_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(link.getLinkTitle());
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri webpage = null;
                                if (!link.getLinkURL().startsWith("http://") && !link.getLinkURL().startsWith("https://"))
                                    webpage = Uri.parse("http://" + link.getLinkURL());
                                else
                                    webpage = Uri.parse(link.getLinkURL());
                                Intent iA = new Intent(Intent.ACTION_VIEW, webpage);
                                CommentsResourceV2.this.fragment.startActivity(iA);
                            }
                        });
                        optionalAttachmentLL.addView(v_item);
                    }
                }
                //Adding file
                if (attachments.getAttachmentFiles() != null) {
                    for (final AttachmentFileObject file : attachments.getAttachmentFiles().getFileList()) {
                        View v_item;
                        final String fileName = SGYFileUtils.getAttachmentFileName(file);
                        if (file.getFileThumbnailURL() != null) {
                            addThumbnail(root, file, updatesThumbnailHSV);
                        } else {
                            v_item = LayoutInflater.from(fragment.getActivity().getApplicationContext()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                            ProgressBar pb = (ProgressBar) v_item.findViewById(R.id.attachmentPB);
                            ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                            iconIV.setImageResource(R.drawable.attachment_document_icon);
                            TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                            String attachmentFileTitle = file.getFileTitle().trim();
                            if (attachmentFileTitle.equals(""))
                                attachmentFileTitle = file.getFileName();
                            iconIV.setImageResource(UtilMimeToIcon.getIconResource(file.getFileName()));
                            attachmentTitleTV.setText(attachmentFileTitle);

                            attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openFile(file.resolveDownloadUrl(), fileName);
                                }
                            });
                            optionalAttachmentLL.addView(v_item);
                        }
                    }
                }
                //Adding embed
                if (attachments.getAttachmentEmbeds() != null) {
                    for (final AttachmentEmbedObject embed : attachments.getAttachmentEmbeds().getEmbedList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_embed_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(fragment.getString(R.string.str_comment_embedded_message));
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEmbed(embed.getEmbedCode());
                            }
                        });

                        optionalAttachmentLL.addView(v_item);
                    }
                }
            }
        } else if (commentOn.equals("updates") && update != null) {
            // The update header gets a new UpdateViewHolder on each bind, stored as infoView's
            // tag; all values come from updateStructure and updateAuthor, which the background
            // load fills together.
            UpdateViewHolder holder = new UpdateViewHolder();
            holder.userImage = (ImageView) infoView.findViewById(R.id.userImage);
            holder.userName = (TextView) infoView.findViewById(R.id.userName);
            holder.body = (WebView) infoView.findViewById(R.id.userPost);
            holder.body.getSettings().setJavaScriptEnabled(true);
            holder.pollLayout = (LinearLayout) infoView.findViewById(R.id.updatesOptionalPollLL);
            holder.thumbnails = (HorizontalScrollView) infoView.findViewById(R.id.updatesThumbnailHSV);
            holder.attachmentsLayout = (LinearLayout) infoView.findViewById(R.id.updatesOptionalAttachmentsLL);
            holder.created = (TextView) infoView.findViewById(R.id.postCreated);
            holder.commentButton = (Button) infoView.findViewById(R.id.updateCommentPostBtn);
            holder.commentsCountButton = (Button) infoView.findViewById(R.id.updateCommentsCountBtn);
            holder.likesLayout = infoView.findViewById(R.id.updateLikesLL);
            infoView.setTag(holder);
            if (updateAuthor != null) {
                //Fetching the user image.
                imageLoader.load(updateAuthor.getPictureUrl(), holder.userImage, R.drawable.profile_default_website);
                holder.userName.setText(updateAuthor.getNameDisplay());
            } else {
                holder.userImage.setImageResource(R.drawable.profile_default_website);
                holder.userName.setText(R.string.str_loading_username);
            }
            holder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(CommentsResourceV2.this.fragment.getActivity(), ProfileActivity.class);
                    // The profile opened is the update author's, by uid.
                    i.putExtra("RealmIDLong", updateStructure.uid);
                    CommentsResourceV2.this.fragment.startActivity(i);
                }
            });
            //fetching the post text
            String postBody = updateStructure.body;
            if (postBody != null) {
                // The body is loaded base64-encoded, so characters such as # and % in the HTML
                // need no escaping for loadData.
                String encodedString = StringExtKt.toBase64(postBody);
                holder.body.loadData(encodedString, "text/html", "base64");
            }
            //Fetching and binding polling options:
            PollinUpdateM update_poll_model = updateStructure.poll;
            holder.pollLayout.removeAllViews();
            // A poll gets a PollGroup with the vote permission from the load; without a poll the
            // area is hidden.
            if (update_poll_model != null) {//Show everything with poll options
                new PollGroup(holder.pollLayout, updateStructure, fragment.getActivity(), updateStructure.canVote);
            } else {//else hide the poll layout
                holder.pollLayout.setVisibility(View.GONE);
            }
            //Fetching and binding the update's attachments.
            AttachmentM attachments = updateStructure.attachments;
            //Removing all previous views.
            holder.attachmentsLayout.removeAllViews();
            // Update attachments include videos as well as links, files and embeds; a null model
            // hides the container.
            if (attachments != null) {
                //Adding link
                if (attachments.getAttachmentLinks() != null) {
                    for (final AttachmentLinkObject link : attachments.getAttachmentLinks().getLinksList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_link_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(link.getLinkTitle());
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri webpage = null;
                                if (!link.getLinkURL().startsWith("http://") && !link.getLinkURL().startsWith("https://"))
                                    webpage = Uri.parse("http://" + link.getLinkURL());
                                else
                                    webpage = Uri.parse(link.getLinkURL());
                                Intent iA = new Intent(Intent.ACTION_VIEW, webpage);
                                CommentsResourceV2.this.fragment.startActivity(iA);
                            }
                        });

                        holder.attachmentsLayout.addView(v_item);
                    }
                }
                //Adding file
                if (attachments.getAttachmentFiles() != null) {
                    for (final AttachmentFileObject file : attachments.getAttachmentFiles().getFileList()) {
                        View v_item;
                        final String fileName = SGYFileUtils.getAttachmentFileName(file);
                        if (file.getFileThumbnailURL() != null) {
                            addThumbnail(root, file, holder.thumbnails);
                        } else {
                            v_item = LayoutInflater.from(fragment.getActivity().getApplicationContext()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                            ProgressBar pb = (ProgressBar) v_item.findViewById(R.id.attachmentPB);
                            ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                            iconIV.setImageResource(R.drawable.attachment_document_icon);
                            TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                            String attachmentFileTitle = file.getFileTitle().trim();
                            if (attachmentFileTitle.equals(""))
                                attachmentFileTitle = file.getFileName();
                            iconIV.setImageResource(UtilMimeToIcon.getIconResource(file.getFileName()));
                            attachmentTitleTV.setText(attachmentFileTitle);

                            attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openFile(file.resolveDownloadUrl(), fileName);
                                }
                            });
                            holder.attachmentsLayout.addView(v_item);
                        }
                    }
                }
                //Adding embed
                if (attachments.getAttachmentEmbeds() != null) {
                    for (final AttachmentEmbedObject embed : attachments.getAttachmentEmbeds().getEmbedList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_embed_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(fragment.getString(R.string.str_comment_embedded_message));
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openEmbed(embed.getEmbedCode());
                            }
                        });

                        holder.attachmentsLayout.addView(v_item);
                    }
                }
                //Adding video
                if (attachments.getAttachmentVideos() != null) {
                    for (final AttachmentVideoObject video : attachments.getAttachmentVideos().getVideoList()) {
                        View v_item = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.upate_list_item_attachments_layout, root, false);
                        ImageView iconIV = (ImageView) v_item.findViewById(R.id.attachmentIconIV);
                        iconIV.setImageResource(R.drawable.attachment_video_icon);
                        TextView attachmentTitleTV = (TextView) v_item.findViewById(R.id.attachmentTitle);
                        attachmentTitleTV.setText(video.getVideoTitle());
                        attachmentTitleTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri webPage = Uri.parse(video.getVideoURL());
                                Intent i = new Intent(Intent.ACTION_VIEW, webPage);
                                CommentsResourceV2.this.fragment.startActivity(i);
                            }
                        });
                        holder.attachmentsLayout.addView(v_item);
                    }
                }
            } else {
                holder.attachmentsLayout.setVisibility(View.GONE);
            }
            //Rendering the post creation date, post likes and comments.
            String postTime = dateFormat.format(new Date(updateStructure.created.longValue() * 1000L));
            // created is in seconds, so it is multiplied by 1000 for Date just as in the comment
            // rows.
            holder.created.setText(postTime);
            //Rendering the likesPanel as the last step:
            new LikePanel(imageLoader, holder.likesLayout, updateStructure);
            //Setting the comments count button
            int comments = updateStructure.numComments;
            // The count button is first set from numComments, but the two lines after the if/else
            // hide it and the comment button regardless, so the count never shows here and the
            // comment button reappears only when canComment is true.
            if (comments == 0)
                holder.commentsCountButton.setVisibility(View.GONE);
            else {
                holder.commentsCountButton.setVisibility(View.VISIBLE);
                holder.commentsCountButton.setText(String.valueOf(comments));
            }
            holder.commentsCountButton.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
            if (updateStructure.canComment) {
                holder.commentButton.setVisibility(View.VISIBLE);
                holder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e(TAG, "Tried to post comment on update ID : " + updateStructure.id);

                        Log.debug(TAG, "raising intent for NewCommentActivity");
                        Intent i = new Intent();
                        i.setClass(CommentsResourceV2.this.fragment.getActivity(), NewPostActivity.class);
                        i.putExtra("NewPostType", 32);
                        // These locals shadow the fields; they start as 0 and null and stay that
                        // way when callType is 5 and the update's realm matches none of the four
                        // names below.
                        long realmId = 0L;
                        String realmName = null;
                        // Call type 5: the realm comes from the update itself
                        if (CommentsResourceV2.this.callType.intValue() == 5) {
                            // Each realm maps to its plural realm name and its own id field; for
                            // example realm group becomes realm name groups with
                            // updateStructure.groupId.
                            String realm = updateStructure.realm;
                            if (realm.equals("section")) {
                                realmId = updateStructure.sectionId;
                                realmName = "sections";
                            } else if (realm.equals("group")) {
                                realmId = updateStructure.groupId;
                                realmName = "groups";
                            } else if (realm.equals("school")) {
                                realmId = updateStructure.schoolId;
                                realmName = "schools";
                            } else if (realm.equals("user")) {
                                realmId = updateStructure.userId;
                                realmName = "users";
                            }
                            i.putExtra("RealmName", realmName);
                            i.putExtra("RealmIDLong", realmId);
                        } else {
                            i.putExtra("RealmName", CommentsResourceV2.this.realmName);
                            i.putExtra("RealmIDLong", CommentsResourceV2.this.realmId);
                        }
                        // The new comment targets the update by its id, under request code 768
                        // like the other compose screens.
                        i.putExtra("CommentOn", "updates");
                        i.putExtra("CommentOnID", CommentsResourceV2.this.updateStructure.id);
                        CommentsResourceV2.this.fragment.startActivityForResult(i, 768);
                    }
                });
            } else {
                holder.commentButton.setVisibility(View.GONE);
            }
        } else if (commentOn.equals("posts")) {

        }
    }

    // Appends one thumbnail to the LinearLayout inside the given strip; callers that rebind an
    // existing view empty that LinearLayout first. The image loads from the thumbnail URL with a
    // generic image placeholder, and a tap opens the full file through onThumbnailClick.
    private void addThumbnail(ViewGroup root, final AttachmentFileObject file, final HorizontalScrollView updatesThumbnailHSV) {
        final String fileName = SGYFileUtils.getAttachmentFileName(file);
        View view2 = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_thumbnail, root, false);
        ImageView thumbnailIv = (ImageView) view2.findViewById(R.id.thumbnailIV);
        imageLoader.load(file.getFileThumbnailURL(), thumbnailIv, R.drawable.ic_attach_image);
        CommentsResourceV2 resource = CommentsResourceV2.this;
        thumbnailIv.setOnClickListener(v -> {
            resource.onThumbnailClick(file, fileName, v);
        });
        ((LinearLayout) (updatesThumbnailHSV.findViewById(R.id.updatesThumbnailHSVLL))).addView(view2);
    }

    // Fetches the authors of the comments that are not cached yet with one multi-get request
    protected void fetchMissingUsers(CommentM commentList) throws IOException {
        MultiRequestsObject mreqso = new MultiRequestsObject();
        ArrayList<String> requestsQueue = new ArrayList<String>();
        HashSet<Long> usersHashSet = new HashSet<Long>();

        // Ids are gathered in a set so each author is requested once: comments by users 7, 7 and
        // 9, with 9 already cached, produce the single path /v1/users/7.
        for (CommentObject _commentObject : commentList.getComments())
            usersHashSet.add(_commentObject.getCreater_id());

        for (long _userId : usersHashSet) {
            if (userCache.getUser(Long.toString(_userId)) == null) {
                requestsQueue.add("/v1/users/" + String.valueOf(_userId));
            }
        }

        // With no missing authors no network call is made.
        if (requestsQueue.size() == 0)
            return;
        mreqso.setRequests(requestsQueue);
        MultiCalls mc = null;
        // If the client cannot be built the error is only printed and mc stays null, so the
        // multiGet below throws and the background load reports a failure.
        try {
            mc = new MultiCalls(RemoteExecutor.getInstance().getApiClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every response is parsed into a user and cached, so the rows drawn after this load find
        // the authors without another request.
        for (MultiGetObject mgo : mc.multiGet(mreqso).getResponses()) {
            UserObject tempUser = UserObject.parseMultiGetObject(mgo);
            userCache.putUser(tempUser);
        }
    }

    @Override
    public void onAttachmentsUpdated() {
        // The map values are cast without checks: TEXT must hold a String and FILELIST a Vector of
        // FileAttachmentsDS. attachmentsUtil must already exist; createView builds it before its
        // first call here.
        HashMap<AttachmentsUtil.Attachment_Type, Object> hmap = attachmentsUtil.getAttachments();
        String txt = (String) hmap.get(AttachmentsUtil.Attachment_Type.TEXT);
        Vector<FileAttachmentsDS> vds = (Vector<FileAttachmentsDS>) hmap.get(AttachmentsUtil.Attachment_Type.FILELIST);
        if (vds != null)
            showAttachments(vds);
        if (txt != null)
            bindText(txt);
    }

    // Builds the view for callType: the compose form for 0, the item's info view for 2 and the
    // refreshable comment list for 1; any other value returns null. The fragment and inflater are
    // stored first because every branch and later callback uses them.
    @Override
    public View createView(Fragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragment = fragment;
        this.layoutInflater = inflater;
        progressDialog = new ProgressDialog(this.fragment.getActivity());
        progressDialog.setIndeterminate(true);
        this.progressDialog.setMessage(fragment.getResources().getString(R.string.str_posting_indeterminate));
        // Cancelling the posting dialog cancels the running task and leaves the screen through the
        // back action.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommentsResourceV2.this.loadTask.cancel(true);
                CommentsResourceV2.this.fragment.getActivity().onBackPressed();
            }
        });
        View view = null;
        switch (callType) {
            case 0: // create
                // When this runs while a load task is still running, the posting dialog is shown
                // again so the pending post's progress stays visible.
                if (CommentsResourceV2.this.progressDialog != null && !CommentsResourceV2.this.progressDialog.isShowing())
                    if (CommentsResourceV2.this.loadTask != null && CommentsResourceV2.this.loadTask.getStatus() == AsyncTask.Status.RUNNING)
                        CommentsResourceV2.this.progressDialog.show();
                view = inflater.inflate(R.layout.update_post_layoutv5, container, false);
                ((TextView) view.findViewById(R.id.updatePostRealmName)).setText(fragment.getString(R.string.str_comment_header));
                view.findViewById(R.id.update_post_optional_RL).setVisibility(View.GONE);
                // Only discussion comments offer the add-attachment area; other targets post text
                // only.
                if (!commentOn.equals("discussions"))
                    view.findViewById(R.id.updatePostAddAttachmentView).setVisibility(View.GONE);
                EditText bodyEditText = (EditText) view.findViewById(R.id.updatePostBodyET);
                bodyEditText.setHint(fragment.getString(R.string.str_hint_post_comment));
                postButton = (ImageView) view.findViewById(R.id.updatePostB);
                postButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty body only shows the validation toast and sends nothing.
                        if (!TextUtils.isEmpty(bodyEditText.getText())) {

                            pendingPost = new CommentPostObject();
                            pendingPost.setComment(bodyEditText.getText().toString());
                            // The parent id comes from applyArguments, so a reply screen posts
                            // under the comment it was opened for; the creator is the signed-in
                            // user's id from RemoteExecutor.
                            pendingPost.setParent_id(parentId);
                            try {
                                pendingPost.setCreater_id(RemoteExecutor.getInstance().getUserId());
                                InputMethodManager imm = (InputMethodManager) CommentsResourceV2.this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(CommentsResourceV2.this.fragment.getView().getWindowToken(), 0);
                                // Attachments are split by type: plain files go as ids in one
                                // UploadAttachmentM, each resource-type entry becomes its own
                                // model with a collection template id, and all imported entries
                                // share one model. For example two files, one resource and two
                                // imports give two ids plus a generic list of two models, the
                                // resource one and one import holding both ids.
                                if (!attachmentsUtil.getAttachments().isEmpty()) {
                                    ArrayList<UploadAttachmentM> genericAttachmentsList = null;
                                    UploadAttachmentM attachment_req = null;
                                    Vector<FileAttachmentsDS> files = (Vector<FileAttachmentsDS>) attachmentsUtil.getAttachments().get(AttachmentsUtil.Attachment_Type.FILELIST);
                                    // If the map has entries but no FILELIST, both models stay
                                    // null and are set on the post as null.
                                    if (files != null) {
                                        attachment_req = new UploadAttachmentM();
                                        ArrayList<Long> ids = new ArrayList<>();
                                        genericAttachmentsList = new ArrayList<>();
                                        ArrayList<String> imports = new ArrayList<>();
                                        for (FileAttachmentsDS attachment : files) {
                                            if (attachment.type == FileAttachmentType.File.INSTANCE) {
                                                ids.add(attachment.fileId);
                                            }else if(attachment.type == FileAttachmentType.DrasavelResource.INSTANCE) {
                                                UploadAttachmentM attachmentM = new UploadAttachmentM();
                                                attachmentM.setCollectionTemplateID(attachment.fileId);
                                                genericAttachmentsList.add(attachmentM);
                                            }else if(attachment.type == FileAttachmentType.ImportedResource.INSTANCE) {
                                                imports.add(String.valueOf(attachment.fileId));
                                            }
                                        }
                                        if(!imports.isEmpty()) {
                                            UploadAttachmentM attachmentM = new UploadAttachmentM();
                                            attachmentM.setContentImport(imports);
                                            genericAttachmentsList.add(attachmentM);
                                        }
                                        attachment_req.setFileIDsAsAttachment(ids);
                                    }
                                    pendingPost.setUploadAttacmentModel(attachment_req);
                                    pendingPost.setUploadGenericAttachmentModel(genericAttachmentsList);
                                }
                                // refresh sends the post in the background because callType is 0;
                                // onPostExecute then finishes the activity with RESULT_POSTED or
                                // shows the error toast.
                                refresh();
                            } catch (Exception e) {
                                // Any failure while building the post, including getting the user
                                // id, shows the create-error toast and sends nothing.
                                errorMessage = e.getMessage();
                                ToastSGY.makeText(CommentsResourceV2.this.fragment.getActivity(), CommentsResourceV2.this.fragment.getActivity().getResources().getString(R.string.str_create_error_updates), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            ToastSGY.makeText(CommentsResourceV2.this.fragment.getActivity(), CommentsResourceV2.this.fragment.getActivity().getResources().getString(R.string.str_validation_error_generic), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                ImageView cancelButton = (ImageView) view.findViewById(R.id.updatePostCancelB);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommentsResourceV2.this.fragment.getActivity().finish();
                    }
                });
                // attachmentsUtil is kept across view rebuilds, so files picked earlier are listed
                // again by onAttachmentsUpdated below.
                if (attachmentsUtil == null)
                    attachmentsUtil = new AttachmentsUtil(this.fragment.getActivity().getBaseContext(), CommentsResourceV2.this);
                View attachPhotoTV = view.findViewById(R.id.attachPhotoTV);
                View attachVideoTV = view.findViewById(R.id.attachVideoTV);
                View attachFileTV = view.findViewById(R.id.attachFileTV);
                View attachResourceTV = view.findViewById(R.id.attachResourceTV);

                attachPhotoTV.setOnClickListener(v -> onAttachPhotoClick(v));
                attachVideoTV.setOnClickListener(v -> onAttachVideoClick(v));
                attachFileTV.setOnClickListener(v -> onAttachFileClick(v));
                attachResourceTV.setOnClickListener(v -> launchResourcePicker(v));

                // Must be assigned before onAttachmentsUpdated runs, since showAttachments draws
                // into it.
                attachmentsLayout = ((LinearLayout) view.findViewById(R.id.file_attach_LL));
                onAttachmentsUpdated();
                break;
            // View mode inflates a layout per item kind and hides its progress bar at once if that
            // item is already loaded; for other kinds infoView keeps its previous value, possibly
            // null.
            case 2: // view
                if (commentOn.equals("assignments")) {
                    infoView = layoutInflater.inflate(R.layout.section_assignment_infoview, container, false);
                    infoProgressBar = (ProgressBar) infoView.findViewById(R.id.assignment_info_progressbar);
                    if (assignment != null)
                        infoProgressBar.setVisibility(View.GONE);
                } else if (commentOn.equals("discussions")) {
                    infoView = layoutInflater.inflate(R.layout.discussion_infoview_layout, container, false);
                    infoProgressBar = (ProgressBar) infoView.findViewById(R.id.discussion_info_progressbar);
                    if (discussion != null)
                        infoProgressBar.setVisibility(View.GONE);
                } else if (commentOn.equals("events")) {
                    infoView = layoutInflater.inflate(R.layout.layout_event_info, container, false);
                    infoProgressBar = (ProgressBar) infoView.findViewById(R.id.event_info_progressbar);
                    if (event != null)
                        infoProgressBar.setVisibility(View.GONE);
                }
                view = infoView;
                bindInfoView(container);
                break;
            // List mode shows the comment list and, for updates only, adds the update itself as
            // the list header; for other kinds infoView is not created here, so bindInfoView has
            // nothing to draw.
            case 1: // list
                view = layoutInflater.inflate(R.layout.layout_refreshable_listview, container, false);
                listProgressBar = (ProgressBar) view.findViewById(R.id.generic_list_progress_bar);
                listProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.generic_list_refresh_layout);
                listView = (ListView) view.findViewById(R.id.listViewProgressLV);
                // This empty view shows only while loading, because the adapter's isEmpty needs
                // loading to be true.
                listView.setEmptyView(view.findViewById(R.id.listViewProgressPB));
                listView.setHeaderDividersEnabled(false);
                if (commentOn.equals("updates")) {
                    infoView = layoutInflater.inflate(R.layout.update_list_item_layoutv10, listView, false);
                    listView.addHeaderView(infoView);
                }
                bindInfoView(container);
                emptyStateText = (TextView) view.findViewById(R.id.empty_state_text);
                this.emptyStateView = (EmptyStateView) view.findViewById(R.id.empty_state_view);
                if (commentOn.equals("assignments"))
                    emptyStateText.setText(layoutInflater.getContext().getResources().getString(R.string.str_ro_comments_assign_empty));
                else
                    emptyStateText.setText(layoutInflater.getContext().getResources().getString(R.string.str_ro_comments_empty));
                Log.e(TAG, "Comment on type - > " + commentOn);
                // hasComments() is true for zero rows, so the empty text appears only once a
                // finished load left the list empty.
                emptyStateText.setVisibility(commentsAdapter.hasComments() && !loading ? View.VISIBLE : View.GONE);
                listView.setFooterDividersEnabled(false);
                listView.setAdapter(commentsAdapter);
                updateEmptyState();
                break;
            default:
        }
        // Only the list layout assigns swipeRefreshLayout, so pull-to-refresh exists only in list
        // mode.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
            swipeRefreshLayout.setColorSchemeResources(R.color.refresh_blue_1, R.color.refresh_blue_2);
        }
        return view;
    }

    // Passes activity results to attachmentsUtil when the compose form has created it; otherwise
    // they are ignored.
    @Override
    public void onActivityResult(int requestCode, Intent data) {

        if (attachmentsUtil != null)
            attachmentsUtil.onActivityResult(requestCode, data);

    }

    // Stores the validated call type, realm and ids. It also checks the commentOn and parentId
    // fields, which only applyArguments assigns, so applyArguments must run first. Create mode
    // returns without loading, because its refresh is what sends the post; other modes start
    // loading at once. Any validation failure returns null instead of this handler.
    @Override
    public IApiResourceHandler setup(int calltype, String realm, Long resourceID, Long commentOnID) {
        try {
            callType = ResourceCallValidator.validate(calltype, "call type");
            realmName = ResourceCallValidator.validate(realm, "realm");
            realmId = ResourceCallValidator.validate(resourceID, "realmID");
            ResourceCallValidator.validate(commentOn, "commentOn");
            ResourceCallValidator.validate(parentId, "commentParentID");
            commentOnId = ResourceCallValidator.validate(commentOnID, "commentOnID");
            if (calltype == 0)
                return this;
            refresh();
            return this;
        } catch (Exception e) {
            // Bad call parameters
            e.printStackTrace();
            return null;
        }
    }

    // Adds or updates the single action item for the mode and is called again at every load start
    // and end, so the item follows loading and canPost. A null menu is ignored; a fragment that
    // exists but is not added stops here, while a null fragment still continues.
    @Override
    public void bindMenu(Menu menu) {
        Log.e(TAG, "*ABSMENU* In bindMenu " + menu);
        if (menu == null) {
            return;
        }
        this.menu = menu;
        if (fragment == null) {
        } else if (!fragment.isAdded()) {
            return;
        }
        switch (callType) {
            case 1: // list
                Log.e(TAG, "*ABSMENU* In bindMenu CallType LIST" + menu);
                // Looking up id 305 first keeps repeated calls from adding a second post item.
                if ((postMenuItem = this.menu.findItem(305)) == null) {
                    postMenuItem = menu.add(Menu.NONE, 305, Menu.NONE, "Post").setIcon(R.drawable.ic_action_new);
                    postMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    postMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            Log.e(TAG, "*ABSMENU* In bindMenu mABSMenuItemPost clicked LIST");
                            openNewPost();
                            return true;
                        }
                    });
                }
                // The post item shows only with the POST permission from the last load and a
                // network connection.
                postMenuItem.setVisible(canPost && isNetworkAvailable());
                break;
            case 2: // view
                Log.e(TAG, "*ABSMENU* In bindMenu CallType VIEW" + menu);
                if ((refreshMenuItem = this.menu.findItem(304)) == null) {
                    refreshMenuItem = menu.add(Menu.NONE, 304, Menu.NONE, "Refresh")
                            .setIcon(R.drawable.ic_action_refresh);
                    refreshMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    refreshMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            refresh();
                            return true;
                        }
                    });

                }
                // While loading, the refresh item shows an indeterminate progress view in place of
                // its icon.
                if (loading)
                    refreshMenuItem.setActionView(R.layout.indeterminate_progress_action);
                else
                    refreshMenuItem.setActionView(null);
                break;
            default:
                Log.e(TAG, "*ABSMENU* In bindMenu CallType Default" + menu);
        }
    }

    // Starts one background job for the current mode: sending pendingPost in create mode, or
    // loading the item and its comments otherwise. Without a network it only updates the empty
    // state, stops the swipe spinner and rebinds the menu.
    @Override
    public void refresh() {
        if (!isNetworkAvailable()) {
            updateEmptyState();
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            bindMenu(menu);
            return;
        }
        // The job is registered under TAG so cancelJobs can stop it, and kept in loadTask for the
        // dialog's cancel listener and createView.
        loadTask = backgroundJobManager.addJob(TAG, new AsyncTask<Void, Void, Boolean>() {
            // Built off the main thread and handed to commentNodes only in onPostExecute, so the
            // adapter never reads a half-built list.
            private ArrayList<CommentsTree.CommentNode> nodes;
            // Walks the tree depth first, appending each child before its subtree with the given
            // depth, then removes a deleted child (status 0) again when none of its descendants
            // was kept. Returns true if any child of node is kept. Example: root with A (status 1)
            // whose only reply B has status 0: B is added at level 1 and removed, and A stays at
            // level 0.
            boolean addNodes(CommentsTree.CommentNode node, int level) {
                boolean retval = false;
                for (CommentsTree.CommentNode child : node.children) {
                    child.level = level;
                    nodes.add(child);
                    boolean childVisible;
                    if (child.children.size() > 0) {
                        Log.debug(TAG, "Node has children : " + child.children.size());
                        childVisible = addNodes(child, level + 1);
                    } else {
                        childVisible = false;
                    }

                    // Only status 0 counts as hidden, so status 3 comments stay listed, and a
                    // deleted comment with a kept reply stays so the reply keeps its parent.
                    if (child.status != 0 || childVisible) {
                        // Add the current node if it's visible or if any of it's children are visible
                        retval = true;
                    } else {
                        // Nothing from this child's subtree was kept, so removing the child leaves
                        // nodes as it was before the child was added.
                        nodes.remove(child);
                    }
                }
                return retval;
            }
            // A null tree gives an empty list rather than null.
            private void flattenTree(CommentsTree tree) {
                nodes = new ArrayList<>();
                if (tree == null)
                    return;

                // Starts at the root's children with level 0; the root itself is never listed.
                addNodes(tree.root, 0);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                Log.e(TAG, "doInBackground()");
                try {
                    // Create sends the post; view and list both load the commented item and then
                    // the permission, comments and authors.
                    switch (callType) {
                        case 0: // create
                            commentsApi.create(realmName, realmId, commentOn, commentOnId, pendingPost);
                            break;
                        case 2: // view
                        case 1: // list
                            // Each item kind is requested with attachments and rich text so
                            // bindInfoView can draw both.
                            if (commentOn.equals("assignments")) {
                                assignmentApi.setWithAttachments();
                                assignmentApi.setRichText(Boolean.TRUE);
                                assignment = assignmentApi.viewGradeItem(realmId, commentOnId);
                            } else if (commentOn.equals("discussions")) {
                                discussionApi.setWithAttachments();
                                discussionApi.setRichText(Boolean.TRUE);
                                discussion = discussionApi.view(realmName, realmId, commentOnId);
                            } else if (commentOn.equals("events")) {
                                eventApi.setWithAttachments();
                                eventApi.setRichText(Boolean.TRUE);
                                event = eventApi.viewWithV2(realmName, realmId, commentOnId);
                            } else if (commentOn.equals("updates")) {
                                updatesApi.setWithAttachments();
                                updatesApi.setWithRichText();
                                update = updatesApi.view(realmName, realmId, commentOnId);
                                // Copies the update into updateStructure, the form that LikePanel,
                                // PollGroup and the header's comment button read.
                                updateStructure = new UpdateStructure();
                                updateStructure.id = update.getId();
                                updateStructure.body = update.getBody();
                                updateStructure.uid = update.getUid();
                                updateStructure.created = update.getCreated();
                                updateStructure.likes = update.getLikes();
                                updateStructure.userLiked = update.getUserLiked();
                                updateStructure.realm = update.getRealm();
                                updateStructure.userId = update.getUser_id();
                                updateStructure.sectionId = update.getSection_id();
                                updateStructure.groupId = update.getGroup_id();
                                updateStructure.schoolId = update.getSchool_id();
                                updateStructure.numComments = update.getNum_comments();
                                updateStructure.attachments = update.getAttachments();
                                updateStructure.poll = update.getPollUpdateModel();
                                // The vote permission is fetched only when the update has a poll,
                                // while the like permission is always fetched.
                                if (updateStructure.poll != null)
                                    updateStructure.canVote = pollVoteApi.getPermissions(commentOnId).get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST);
                                updateStructure.canLike = likeApi.getPermissions(commentOnId).get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST);
                                // Load the update's author, from the cache if possible
                                updateAuthor = userCache.getUser(Long.toString(updateStructure.uid));
                                // A cache miss fetches the author directly; the result is not
                                // added to the cache here.
                                if (updateAuthor == null) {
                                    RUser ruserApi = new RUser(RemoteExecutor.getInstance().getApiClient());
                                    updateAuthor = ruserApi.view(updateStructure.uid);
                                }

                            } else if (commentOn.equals("posts")) {

                            }
                            // The comment POST permission decides canPost, which later shows the
                            // post item and allows replies.
                            Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> hmap = commentsApi.getPermissions(realmName, realmId, commentOn, commentOnId);
                            canPost = hmap.get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST);
                            commentsApi.setWithAttachments();
                            commentsApi.setWithRichText();
                            commentList = commentsApi.list(realmName, realmId, commentOn, commentOnId);
                            // Authors are fetched before the tree is built, so rows drawn after
                            // onPostExecute find them in the cache.
                            fetchMissingUsers(commentList);
                            commentsTree = new CommentsTree(commentList.getComments());
                            flattenTree(commentsTree);
                            break;
                        default:
                    }
                } catch (IOException e) {
                    // Both catches keep the message for onPostExecute and turn the failure into
                    // false.
                    errorMessage = e.getMessage();
                    Log.error(TAG, "error in doInBackground, possible resource operation failure : " + errorMessage);
                    e.printStackTrace();
                    return false;
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    Log.error(TAG, "error in doInBackground, possible resource operation failure : " + errorMessage);
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            // Publishes results on the main thread. New nodes replace commentNodes only after a
            // successful list load, each taking canReply and canPost from canPost, and this
            // happens before the fragment check, so data loaded while the fragment has no view is
            // still kept for the next createView.
            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                loading = false;
                if (success && callType == 1) {
                    commentNodes = nodes;
                    for (CommentsTree.CommentNode node : commentNodes) {
                        node.canReply = canPost;
                        node.canPost = canPost;
                    }
                }
                if (fragment == null || fragment.getView() == null) {
                    return;
                }
                // The view exists at this point, so the empty state, swipe spinner, list progress
                // bar and menu are updated before the per-mode handling.
                updateEmptyState();
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                if (listProgressBar != null) {
                    listProgressBar.setVisibility(View.GONE);
                }
                bindMenu(menu);
                if (success) {
                    Log.e(TAG, "onPostExecute() : Success ");
                    switch (callType) {
                        case 0: // create
                            fragment.getActivity().setResult(NewPostActivity.RESULT_POSTED);
                            fragment.getActivity().finish();
                            break;
                        // Case 1 has no break, so after refreshing the list it continues into case
                        // 2 and rebinds the info view too.
                        case 1: // list
                            loading = false;
                            commentsAdapter.notifyDataSetChanged();
                            listView.invalidateViews();
                            emptyStateText.setVisibility(commentsAdapter.hasComments() ? View.VISIBLE : View.GONE);
                        case 2: // view
                            loading = false;
                            bindInfoView(null);
                            break;
                        default:
                            break;
                    }
                } else {
                    Log.error(TAG, "onPostExecute : Failure");
                    switch (callType) {
                        case 0: // create
                            ToastSGY.makeText(CommentsResourceV2.this.fragment.getActivity(), CommentsResourceV2.this.fragment.getActivity().getResources().getString(R.string.str_create_error_updates), Toast.LENGTH_SHORT).show();
                            break;
                        case 1: // list
                            // Messages starting with 40 skip the toast, any other message shows
                            // the load-error toast, and a null message shows none; the list and
                            // info view are refreshed in every case.
                            if (CommentsResourceV2.this.errorMessage != null) {
                                if (CommentsResourceV2.this.errorMessage.startsWith("40"))
                                    bindInfoView(null);
                                else {

                                    ToastSGY.makeText(CommentsResourceV2.this.fragment.getActivity(), CommentsResourceV2.this.fragment.getActivity().getResources().getString(R.string.str_load_error_updates), Toast.LENGTH_SHORT).show();
                                }
                            }
                            loading = false;
                            commentsAdapter.notifyDataSetChanged();
                            bindInfoView(null);
                            break;
                        case 2: // view
                            loading = false;
                            bindInfoView(null);
                            break;
                        default:

                    }
                }
                // Closing steps for all outcomes: the posting dialog is dismissed, the info
                // progress bar hidden and the swipe spinner stopped.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (infoProgressBar != null)
                    infoProgressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }

            // Runs on the main thread before the job: create mode shows the posting dialog, then
            // loading is set, the swipe spinner started and the menu rebound to show progress.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.e(TAG, "onPreExecute()");
                if (callType.intValue() == 0) {
                    if (CommentsResourceV2.this.progressDialog != null && !CommentsResourceV2.this.progressDialog.isShowing())
                        progressDialog.show();
                }
                loading = true;
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(true);
                bindMenu(menu);

            }
        });
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Reads CommentOn and CommentParentID; the parent id must be a decimal string, since
    // Long.valueOf throws NumberFormatException for null or non-numeric text.
    @Override
    public <V> void applyArguments(HashMap<String, V> arguments) {
        commentOn = (String) arguments.get("CommentOn");
        parentId = Long.valueOf((String) arguments.get("CommentParentID"));
        Log.e(TAG, "***************************parentid : " + parentId);
    }

    // Opens the compose screen for a top-level comment on the same item, without CommentParentID,
    // under request code 768 like the reply buttons.
    public void openNewPost() {
        Log.debug(TAG, "raising intent for NewCommentActivity");
        Intent i = new Intent();
        i.setClass(fragment.getActivity(), NewPostActivity.class);
        i.putExtra("NewPostType", 32);
        i.putExtra("RealmName", realmName);
        i.putExtra("RealmIDLong", realmId);
        i.putExtra("CommentOn", commentOn);
        i.putExtra("CommentOnID", commentOnId);
        i.putExtra("usageAnalyticsData", new UsageAnalyticsData(commentOnId.toString(), realmId.toString(), MaterialKind.of(commentOn, realmName)));
        fragment.startActivityForResult(i, 768);
    }

    // Handles the attach file button
    private void onAttachFileClick(View v) {
        // Document picking takes only the fragment, while photo and video picking also take
        // attachmentsUtil.
        AttachmentsUtilExtKt.attachDocument(fragment);
    }

    // Handles the attach video button
    private void onAttachVideoClick(View v) {
        AttachmentsUtilExtKt.attachVideo(attachmentsUtil, fragment);
    }

    private void bindText(String txt) {
    }

    private void onThumbnailClick(AttachmentFileObject file, String fileName, View v) {
        // Thumbnail taps open the full file the same way as a file row.
        openFile(file.resolveDownloadUrl(), fileName);
    }

    // Handles the attach photo button
    private void onAttachPhotoClick(View v) {
        // The photo picker receives attachmentsUtil, the fragment and the
        // create_discussion_comment label.
        AttachmentsUtilExtKt.attachPhoto(attachmentsUtil, fragment, "create_discussion_comment");
    }

    // A removal redraws the whole list from attachmentsUtil's current state.
    @Override
    public void onAttachmentRemoved(FileAttachmentsDS removedFile) {
        onAttachmentsUpdated();
    }

    // Holds one comment row's views; getView fills a new holder per row and does not store it on
    // the row.
    static class CommentViewHolder {
        ImageView userImage;
        TextView userName;
        HtmlTextView body;
        TextView created;
        Button replyButton;
        View likesLayout;
        LinearLayout attachmentsLayout;
        HorizontalScrollView thumbnails;
    }

    // Holds the update header's views; bindInfoView stores a new one as infoView's tag on each
    // bind.
    static class UpdateViewHolder {
        ImageView userImage;
        TextView userName;
        WebView body;
        LinearLayout pollLayout;
        HorizontalScrollView thumbnails;
        LinearLayout attachmentsLayout;
        TextView created;
        Button commentButton;
        Button commentsCountButton;
        View likesLayout;
    }

    // Cancels every job that refresh registered under TAG.
    @Override
    public void cancelJobs() {
        backgroundJobManager.cancelJobs(TAG);
    }

    // Replaces the fragment used for intents, strings and the view check in onPostExecute.
    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPause() {
    }

    // The attachments' callbacks under AttachmentsUtil's names.

    @Override
    public void onAttachmentResult(int requestCode, Intent data) {
        // Sends the picker result on to attachmentsUtil through onActivityResult.
        onActivityResult(requestCode, data);
    }

    @Override
    public void onAttachmentsChanged() {
        // Each change callback redraws the attachment list through onAttachmentsUpdated.
        onAttachmentsUpdated();
    }

    @Override
    public void onAttachmentChanged(FileAttachmentsDS attachment) {
        onAttachmentsUpdated();
    }

    // The handler contract under its other names: ids as ints, parameters as readParams.

    @Override
    public IApiResourceHandler setup(int calltype, String realm, Integer resourceID, Integer commentOnID) {
        // Converts int ids to Long and keeps null as null, for example 42 becomes 42L, so
        // validation sees the same values as through the Long overload.
        return setup(calltype, realm, resourceID == null ? null : resourceID.longValue(), commentOnID == null ? null : commentOnID.longValue());
    }

    @Override
    public <V> void readParams(HashMap<String, V> params) {
        // Same as applyArguments, with the same CommentParentID requirement.
        applyArguments(params);
    }

}
