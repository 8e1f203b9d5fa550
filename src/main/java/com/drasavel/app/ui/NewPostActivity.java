/*
 * Reads the post type and target realm from the intent, then takes one of two paths. For messages
 * it hands the whole screen to the inbox's form fragment, built by name through the injected
 * FragmentFactory. For the other types it shows its own form, with a title field only for
 * assignments, discussions and events. Send validates the text, disables the button and runs post
 * on an io thread; success sets RESULT_POSTED and finishes, while failure enables the button
 * again. The pending subscription is shared state that onDestroy cancels.
 */
package com.drasavel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.data.Comments_RO_CSO;
import com.drasavel.restapi.legacy.services.data.RODisscussionThread;
import com.drasavel.restapi.legacy.services.data.ROEvent;
import com.drasavel.restapi.legacy.services.data.ROUpdates;
import com.drasavel.restapi.legacy.services.model.AssignmentPostObject;
import com.drasavel.restapi.legacy.services.model.CommentPostObject;
import com.drasavel.restapi.legacy.services.model.DiscussionPostObject;
import com.drasavel.restapi.legacy.services.model.EventObject;
import com.drasavel.restapi.legacy.services.model.UpdatePostObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.drasavel.app.di.activity.ActivityComponentKt;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The post screen: writes one post of the "NewPostType" the caller asks for into the realm it names
 * ("RealmName" with "RealmIDLong", or the int "RealmID") and finishes with result 769 once the server has it.
 * Text shared from another app (Intent.EXTRA_TEXT / EXTRA_SUBJECT) fills the body and title.
 */
public class NewPostActivity extends DrasavelNonRotateableActivity {
    private static final String TAG = NewPostActivity.class.getSimpleName();

    /** An update to a user, section or group. */
    public static final int POST_UPDATE = 16;
    /** A comment on "CommentOn"/"CommentOnID" (a reply under "CommentParentID"). */
    public static final int POST_COMMENT = 32;
    /** A private message: a new thread, or a reply in the thread "messageID" (the inbox's form). */
    public static final int POST_MESSAGE = 48;
    /** An assignment in a section. */
    public static final int POST_ASSIGNMENT = 64;
    /** A discussion in a section or group. */
    public static final int POST_DISCUSSION = 80;
    /** An event in a user's, section's or group's calendar. */
    public static final int POST_EVENT = 96;

    /** The fragment holding the inbox's compose / reply form. */
    private static final String MESSAGE_FORM = "com.drasavel.app.ui.messages.InboxResourceFragment";

    /** What the callers' onActivityResult take as "posted". */
    public static final int RESULT_POSTED = 769;

    /** The post screen for a post of that type into the realm (the lists' post items start it for request 768). */
    public static Intent newIntent(Context context, int postType, String realmName, long realmId) {
        // The realm id goes in as a long under RealmIDLong; onCreate falls back to the int extra
        // RealmID only when RealmIDLong is absent.
        return new Intent(context, NewPostActivity.class).putExtra("NewPostType", postType)
                .putExtra("RealmName", realmName).putExtra("RealmIDLong", realmId);
    }

    /** A menu item that opens this screen to post in the realm; the fragment hears RESULT_POSTED on request 768. */
    public static void addPostItem(Menu menu, Fragment fragment, int postType, int title, String realmName, long realmId) {
        // The item's id is the post type, so calling this again on the same menu adds no second
        // item.
        if (menu.findItem(postType) == null) {
            menu.add(Menu.NONE, postType, Menu.NONE, title).setOnMenuItemClickListener(item -> {
                // The fragment, not its activity, starts the screen, so that the fragment's own
                // onActivityResult receives request 768.
                fragment.startActivityForResult(newIntent(fragment.getActivity(), postType, realmName, realmId), 768);
                return true;
            });
        }
    }

    @Inject
    FragmentFactory fragmentFactory;

    @Inject
    UsageHeartbeat usageHeartbeat;

    private int postType;
    private String realmName;
    private long realmId;
    private EditText titleEditText;
    private EditText bodyEditText;
    private View postButton;
    private Subscription postSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory is installed before super.onCreate because that call restores saved
        // fragments, including the message form, and they are rebuilt through the factory.
        ActivityComponentKt.getActivityComponent(this).inject(this);
        getSupportFragmentManager().setFragmentFactory(fragmentFactory);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 when missing, which matches no type, so such an intent ends in the logged finish
        // below.
        postType = intent.getIntExtra("NewPostType", -1);
        realmName = intent.getStringExtra("RealmName");
        // hasExtra picks the source: if RealmIDLong is present it wins even when RealmID is also
        // set; with neither extra, realmId is 0.
        realmId = intent.hasExtra("RealmIDLong") ? intent.getLongExtra("RealmIDLong", 0L) : intent.getIntExtra("RealmID", 0);
        if (postType == POST_MESSAGE) {
            // the inbox's compose / reply form (InboxResource), by name: the messages screens are built apart
            if (savedInstanceState == null) {
                Fragment form = fragmentFactory.instantiate(getClassLoader(), MESSAGE_FORM);
                Bundle args = new Bundle();
                args.putInt("threadType", 0);
                // messageID may have been put as an Integer or a Long; reading it as a Number
                // accepts both and widens to long. Without it the form gets no messageID argument.
                if (intent.getSerializableExtra("messageID") != null) {
                    args.putLong("messageID", ((Number) intent.getSerializableExtra("messageID")).longValue());
                }
                form.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, form).commit();
            }
            // The message form owns the screen, so none of the post form below is set up and
            // postButton stays null.
            return;
        }
        // titleFor gives 0 for every type this form cannot post; POST_MESSAGE, which also maps to
        // 0, has already returned above.
        if (titleFor(postType) == 0) {
            Log.e(TAG, "no post screen for NewPostType " + postType);
            finish();
            return;
        }
        setContentView(R.layout.activity_new_post);
        ((TextView) findViewById(R.id.newPostHeaderTV)).setText(titleFor(postType));
        titleEditText = (EditText) findViewById(R.id.newPostTitleET);
        bodyEditText = (EditText) findViewById(R.id.newPostBodyET);
        postButton = findViewById(R.id.newPostSendB);
        // Only these three types carry a title, and onPostClicked requires a title only while this
        // field is visible.
        boolean hasTitle = postType == POST_ASSIGNMENT || postType == POST_DISCUSSION || postType == POST_EVENT;
        titleEditText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        // After recreation the EditTexts restore their own text, so shared text is copied in only
        // on the first start.
        if (savedInstanceState == null) {
            if (intent.getStringExtra(Intent.EXTRA_SUBJECT) != null) {
                titleEditText.setText(intent.getStringExtra(Intent.EXTRA_SUBJECT));
            }
            if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                bodyEditText.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        postButton.setOnClickListener(v -> onPostClicked());
        findViewById(R.id.newPostCancelB).setOnClickListener(v -> finish());
    }

    /**
     * Maps a post type to its header string; 0 means this form has no screen for that type.
     */
    private static int titleFor(int postType) {
        switch (postType) {
            case POST_UPDATE:
                return R.string.str_new_post_update;
            case POST_COMMENT:
                return R.string.str_new_post_comment;
            case POST_ASSIGNMENT:
                return R.string.str_new_post_assignment;
            case POST_DISCUSSION:
                return R.string.str_new_post_discussion;
            case POST_EVENT:
                return R.string.str_new_post_event;
            default:
                return 0;
        }
    }

    private void onPostClicked() {
        final String title = titleEditText.getText().toString().trim();
        final String body = bodyEditText.getText().toString().trim();
        // Both texts are trimmed first, so whitespace-only input counts as empty. For example, an
        // update with body "  " is rejected, while its hidden, empty title is ignored.
        if (TextUtils.isEmpty(body) || (titleEditText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(title))) {
            ToastSGY.makeText(this, getString(R.string.str_new_post_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept disabled until the request ends, so repeated taps cannot send the same post twice;
        // the error branch enables it again.
        postButton.setEnabled(false);
        final Intent intent = getIntent();
        // The intent is read here on the main thread and passed in. The call runs on an io thread,
        // and the result is delivered back on the main thread, where views can be touched and
        // finish called.
        postSubscription = Observable.fromCallable(() -> post(intent, title, body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posted -> {
                    // The reply is not inspected: any call that returns without throwing counts as
                    // posted.
                    setResult(RESULT_POSTED);
                    finish();
                }, error -> {
                    Log.e(TAG, "post failed: " + error);
                    postButton.setEnabled(true);
                    ToastSGY.makeText(this, getString(R.string.str_new_post_error), Toast.LENGTH_SHORT).show();
                });
    }

    /** Sends the post to the server (on a background thread); returns what the server made of it. */
    private Object post(Intent intent, String title, String body) throws Exception {
        // Each case builds the request object for its type and returns the server's reply. Any
        // exception thrown here reaches the subscriber's error branch in onPostClicked.
        ApiClientService client = RemoteExecutor.getInstance().getApiClient();
        switch (postType) {
            case POST_UPDATE: {
                UpdatePostObject update = new UpdatePostObject();
                update.setBody(body);
                return new ROUpdates(client).create(realmName, realmId, update);
            }
            case POST_COMMENT: {
                CommentPostObject comment = new CommentPostObject();
                comment.setComment(body);
                if (intent.hasExtra("CommentParentID")) {
                    // CommentParentID must have been put as a Long, because the extra is cast
                    // rather than converted.
                    comment.setParent_id((Long) intent.getSerializableExtra("CommentParentID"));
                }
                // CommentOn and CommentOnID name the item being commented on within the realm;
                // CommentOnID is likewise cast to Long.
                return new Comments_RO_CSO(client).create(realmName, realmId, intent.getStringExtra("CommentOn"),
                        (Long) intent.getSerializableExtra("CommentOnID"), comment);
            }
            case POST_ASSIGNMENT: {
                AssignmentPostObject assignment = new AssignmentPostObject();
                assignment.set("title", title);
                assignment.set("description", body);
                // Assignments are created from the realm id alone; realmName is not sent.
                return new CSOAssignment(client).create(realmId, assignment);
            }
            case POST_DISCUSSION: {
                DiscussionPostObject discussion = new DiscussionPostObject();
                discussion.setTitle(title);
                discussion.setBody(body);
                return new RODisscussionThread(client).create(realmName, realmId, discussion);
            }
            case POST_EVENT: {
                EventObject event = new EventObject();
                event.setTitle(title);
                event.setDescription(body);
                // The event starts at the moment of posting. It is formatted with the API's date
                // pattern in Locale.US, so digits and month names do not follow the device
                // language.
                event.setStart(new SimpleDateFormat(AssignmentPostObject.API_DATE_PATTERN, Locale.US).format(new Date()));
                return new ROEvent(client).create(realmName, realmId, event);
            }
            default:
                // Not reached through the form: onCreate finishes for types without a screen, and
                // POST_MESSAGE never wires up the send button.
                throw new IllegalStateException("NewPostType " + postType);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops any pending result, so the callbacks do not touch the views of a
        // destroyed activity.
        if (postSubscription != null) {
            postSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
