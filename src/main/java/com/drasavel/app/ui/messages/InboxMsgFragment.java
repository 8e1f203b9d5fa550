package com.drasavel.app.ui.messages;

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
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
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
 * threads in bold.
 */
public class InboxMsgFragment extends BaseFragment {

    /** The refresh item of the options menu, as InboxResource numbers it. */
    private static final int MENU_REFRESH = 325;

    private String messageKey;
    private ArrayAdapter<MessageObject> adapter;
    /** Display names of the users the threads name, by id. */
    private final Map<Long, String> names = new ConcurrentHashMap<>();
    private TextView emptyView;
    private View progressView;

    /**
     * The arguments are those of IApiResourceHandler.initialize; this fragment shows thread type 1, the list of
     * the messagingKey folder (the other types view, create and delete one thread: InboxResource).
     */
    public static InboxMsgFragment newInstance(Integer threadType, String messagingKey, Long aID, Long messagingId) {
        if (threadType != 1) {
            throw new IllegalArgumentException("InboxMsgFragment lists a message folder (thread type 1), not type " + threadType);
        }
        InboxMsgFragment fragment = new InboxMsgFragment();
        Bundle args = new Bundle();
        args.putString("messageKey", messagingKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpRequests(Bundle arguments) {
        messageKey = arguments.getString("messageKey");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_msg, container, false);
        emptyView = (TextView) view.findViewById(R.id.inbox_msg_empty);
        progressView = view.findViewById(R.id.inbox_msg_progress);
        adapter = new ArrayAdapter<MessageObject>(inflater.getContext(), R.layout.list_item_inbox_msg, R.id.inbox_msg_subject) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                bind(row, getItem(position));
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.inbox_msg_list)).setAdapter(adapter);
        refresh();
        return view;
    }

    /** Loads the folder's threads, and the names of the users they are from or to, from the server. */
    public void refresh() {
        startLoading();
        subscribe(Observable.fromCallable(() -> {
            ApiClientService client = RemoteExecutor.getInstance().getApiClient();
            List<MessageObject> threads = new OOPrivateMessaging(client).list(messageKey).getMessages();
            if (threads == null) {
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
                stopLoading();
                handleError(e);
            }
        });
    }

    /** Who a thread is shown with: its author in the inbox, its recipients in the sent folder. */
    private List<Long> people(MessageObject thread) {
        List<Long> ids = new ArrayList<>();
        if ("sent".equals(messageKey)) {
            for (String id : thread.getRecipient_ids().split(",")) {
                if (!id.trim().isEmpty()) {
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

    /** The options of the page on screen (InboxMsgCFragment asks it): refresh the folder. */
    public void prepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return;
        }
        MenuItem refreshItem = menu.findItem(MENU_REFRESH);
        if (refreshItem == null) {
            refreshItem = menu.add(0, MENU_REFRESH, 0, "Refresh").setIcon(R.drawable.ic_action_refresh);
            refreshItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        refreshItem.setOnMenuItemClickListener(item -> {
            refresh();
            return true;
        });
    }

    @Override
    public void showLoading() {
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
