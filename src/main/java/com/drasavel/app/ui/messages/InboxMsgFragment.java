package com.drasavel.app.ui.messages;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.app.util.apihelpers.InboxResource;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.data.OOPrivateMessaging;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.MessageObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * A folder of the signed-in user's messages ("inbox" or "sent"), a page of InboxMsgCFragment: its threads, last
 * changed first, each with its subject, who it is from (inbox) or to (sent) and when it last changed; unread
 * threads in bold. A tapped thread opens over the pages (thread type 2, an InboxResource); the other thread types
 * are InboxResource's too.
 */
public class InboxMsgFragment extends BaseFragment {

    /** The refresh item of the options menu, as InboxResource numbers it. */
    private static final int MENU_REFRESH = 325;
    /** The compose item of the list's options menu, after InboxResource's refresh and post. */
    private static final int MENU_COMPOSE = 327;

    /**
     * 1 lists a folder; 0, 2 and 4 hand the page to InboxResource.
     */
    private int threadType;
    private String messageKey;
    private Long messageId;
    /** The thread, the compose form or the delete (thread types 2, 0, 4); null for a folder's list (1). */
    private InboxResource inboxResource;
    private ArrayAdapter<MessageObject> adapter;
    /** Display names of the users the threads name, by id. */
    private final Map<Long, String> names = new ConcurrentHashMap<>();
    private TextView emptyView;
    private View progressView;

    /**
     * The arguments are those of IApiResourceHandler.initialize: thread type 1 lists the messagingKey folder, the
     * others (0 compose or reply, 2 a thread, 4 delete) are InboxResource's, on the thread messagingId.
     */
    public static InboxMsgFragment newInstance(Integer threadType, String messagingKey, Long aID, Long messagingId) {
        InboxMsgFragment fragment = new InboxMsgFragment();
        Bundle args = new Bundle();
        args.putInt("threadType", threadType);
        args.putString("messageKey", messagingKey);
        if (messagingId != null) {
            args.putLong("messageID", messagingId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) throws Exception {
        // Without the argument the fragment lists a folder.
        threadType = arguments.getInt("threadType", 1);
        messageKey = arguments.getString("messageKey");
        // An absent messageID, as newInstance leaves it for a null id, reads back as null, not 0.
        messageId = arguments.containsKey("messageID") ? arguments.getLong("messageID") : null;
        if (threadType != 1) {
            // Only the non-list types need an InboxResource. It is attached here, before
            // onCreateView initializes it.
            inboxResource = new InboxResource(new ImageLoader());
            inboxResource.attachFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A thread, form or delete page is entirely InboxResource's view, and the list fields stay
        // null; showLoading and showContent check for that.
        if (inboxResource != null) {
            inboxResource.initialize(threadType, messageKey, null, messageId);
            return inboxResource.onCreateView(this, inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.fragment_inbox_msg, container, false);
        emptyView = (TextView) view.findViewById(R.id.inbox_msg_empty);
        progressView = view.findViewById(R.id.inbox_msg_progress);
        adapter = new ArrayAdapter<MessageObject>(inflater.getContext(), R.layout.list_item_inbox_msg, R.id.inbox_msg_subject) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter fills the row's subject view, and bind then overwrites it.
                View row = super.getView(position, convertView, parent);
                bind(row, getItem(position));
                return row;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.inbox_msg_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> showThread(adapter.getItem(position)));
        refresh();
        return view;
    }

    /** Opens the thread over the pager's pages, where InboxMsgCFragment looks for it; back closes it. */
    private void showThread(MessageObject thread) {
        InboxMsgCFragment pager = (InboxMsgCFragment) getParentFragment();
        // Added under this class's simple name, the tag InboxMsgCFragment finds it by, and put on
        // the back stack so back removes it.
        pager.getChildFragmentManager().beginTransaction()
                .add(R.id.messagemsgview_thread, newInstance(2, messageKey, null, thread.getThreadId()),
                        InboxMsgFragment.class.getSimpleName())
                .addToBackStack(null)
                .commit();
        // The options switch to the thread's.
        pager.invalidateMenuLater();
    }

    /** Loads the folder's threads, and the names of the users they are from or to, from the server. */
    public void refresh() {
        startLoading();
        // Threads and names load off the main thread. Each user is fetched once per fragment:
        // names keeps them across refreshes, and it is concurrent because bind reads it on the
        // main thread while this fills it.
        subscribe(Observable.fromCallable(() -> {
            ApiClientService client = RemoteExecutor.getInstance().getApiClient();
            List<MessageObject> threads = new OOPrivateMessaging(client).list(messageKey).getMessages();
            if (threads == null) {
                // No messages from the server shows the empty text rather than failing.
                threads = new ArrayList<>();
            }
            RUser users = new RUser(client);
            for (MessageObject thread : threads) {
                for (Long id : people(thread)) {
                    if (!names.containsKey(id)) {
                        names.put(id, users.view(id).getNameDisplay());
                    }
                }
            }
            return threads;
        }), new SimpleObserver<List<MessageObject>>() {
            @Override
            public void onNext(List<MessageObject> threads) {
                adapter.clear();
                adapter.addAll(threads);
                emptyView.setVisibility(threads.isEmpty() ? View.VISIBLE : View.GONE);
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The spinner stops before the error is handled.
                stopLoading();
                handleError(e);
            }
        });
    }

    /** Who a thread is shown with: its author in the inbox, the others in it (its recipients) in the sent folder. */
    private List<Long> people(MessageObject thread) {
        // Example in the sent folder for user 7: author 7 and recipients "7,12, 15" give [12, 15].
        // Blanks are skipped and the user never lists themself.
        List<Long> ids = new ArrayList<>();
        if ("sent".equals(messageKey)) {
            for (String id : (thread.getAuthor_id() + "," + thread.getRecipient_ids()).split(",")) {
                if (!id.trim().isEmpty() && Long.parseLong(id.trim()) != UserManager.getInstance().getUserId()) {
                    ids.add(Long.valueOf(id.trim()));
                }
            }
        } else {
            ids.add(thread.getAuthor_id());
        }
        return ids;
    }

    private void bind(View row, MessageObject thread) {
        TextView subject = (TextView) row.findViewById(R.id.inbox_msg_subject);
        subject.setText(thread.getSubject());
        subject.setTypeface(null, thread.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
        StringBuilder people = new StringBuilder();
        for (Long id : people(thread)) {
            people.append(people.length() == 0 ? "" : ", ").append(names.get(id));
        }
        ((TextView) row.findViewById(R.id.inbox_msg_people)).setText(people);
        ((TextView) row.findViewById(R.id.inbox_msg_date)).setText(thread.getLast_updated() == null ? ""
                : DateUtils.formatDateTime(row.getContext(), thread.getLast_updated() * 1000L,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
    }

    /**
     * The options of the page on screen (InboxMsgCFragment asks it): a thread's are InboxResource's (refresh, post a
     * reply); a folder's refresh it and compose a new message.
     */
    public void prepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return;
        }
        if (inboxResource != null) {
            inboxResource.setupOptionsMenu(menu);
            return;
        }
        // Items are added only once, but their listeners are set again on each call. The menu is
        // shared by the pages, and each call binds it to this page.
        MenuItem refreshItem = menu.findItem(MENU_REFRESH);
        if (refreshItem == null) {
            refreshItem = menu.add(0, MENU_REFRESH, 0, "Refresh").setIcon(R.drawable.ic_action_refresh);
            refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        refreshItem.setOnMenuItemClickListener(item -> {
            refresh();
            return true;
        });
        if (menu.findItem(MENU_COMPOSE) == null) {
            MenuItem composeItem = menu.add(0, MENU_COMPOSE, 0, "Compose").setIcon(R.drawable.ic_action_new);
            composeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.findItem(MENU_COMPOSE).setOnMenuItemClickListener(item -> {
            // the compose form: NewPostActivity's message type without a message id
            startActivityForResult(new Intent(getActivity(), NewPostActivity.class)
                    .putExtra("NewPostType", NewPostActivity.POST_MESSAGE), 768);
            return true;
        });
    }

    /** A reply posted in the thread reloads it; a message sent from a folder reloads the folders. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inboxResource != null) {
            if (requestCode == 768 && resultCode == NewPostActivity.RESULT_POSTED) {
                inboxResource.performOperation();
            } else {
                inboxResource.onActivityResult(requestCode, data);
            }
        } else if (requestCode == 768 && resultCode == NewPostActivity.RESULT_POSTED) {
            InboxMsgCFragment pager = (InboxMsgCFragment) getParentFragment();
            // Both folders reload, since a sent message changes the sent folder too. A page whose
            // view is not created has no adapter yet and is skipped.
            for (InboxMsgFragment folder : new InboxMsgFragment[]{pager.inboxFragment, pager.sentFragment}) {
                if (folder != null && folder.getView() != null) {
                    folder.refresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The resource is torn down before the fragment itself.
        if (inboxResource != null) {
            inboxResource.tearDown();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Null for a thread, form or delete page, which has no progress view of its own.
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
