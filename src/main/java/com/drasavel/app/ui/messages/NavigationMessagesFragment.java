package com.drasavel.app.ui.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;

import java.util.ArrayList;

/** The drawer's messages panel: the Inbox (with its unread count) and Sent folders; a tap opens the folder. */
public class NavigationMessagesFragment extends BaseFragment {

    public static final String TAG = NavigationMessagesFragment.class.getSimpleName();

    /** Told which folder the user picked: the fragment that opened the panel. */
    public interface OnFolderClickListener {
        void onInboxSelected();

        void onSentSelected();
    }

    private MessagesApiHelper messagesApiHelper;
    private ArrayAdapter<String> folderAdapter;

    public static NavigationMessagesFragment newInstance() {
        return new NavigationMessagesFragment();
    }

    @Override
    protected void setUpRequests(Bundle arguments) throws Exception {
        // The unread count is asked for the signed-in user.
        messagesApiHelper = new MessagesApiHelper().withUserId(RemoteExecutor.getInstance().getUserId());
        registerApiHelper(messagesApiHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nav_panel, container, false);
        ((TextView) v.findViewById(R.id.nav_panel_title)).setText(R.string.nav_messages_title);
        v.findViewById(R.id.nav_panel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // The order matters: row 0 is Inbox and any other row is Sent, as the click handler and
        // the unread update assume.
        ArrayList<String> folders = new ArrayList<>();
        folders.add(getString(R.string.nav_messages_inbox));
        folders.add(getString(R.string.nav_messages_sent));
        folderAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, folders);
        ListView list = (ListView) v.findViewById(R.id.nav_panel_list);
        list.setAdapter(folderAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A parent that is not a listener gets no choice, but the panel still closes.
                if (getParentFragment() instanceof OnFolderClickListener) {
                    OnFolderClickListener listener = (OnFolderClickListener) getParentFragment();
                    if (position == 0) {
                        listener.onInboxSelected();
                    } else {
                        listener.onSentSelected();
                    }
                }
                close();
            }
        });

        // The helper is null until setUpRequests has set it, and without it the folders show no
        // count.
        if (messagesApiHelper != null) {
            messagesApiHelper.getUnreadCount(new SimpleObserver<Integer>() {
                @Override
                public void onNext(Integer unread) {
                    // A zero count keeps the plain Inbox label. isAdded guards getString, which
                    // needs an attached fragment, since the answer may arrive after the fragment
                    // left.
                    if (unread > 0 && isAdded()) {
                        // Replaces row 0 in place, so Inbox stays first.
                        folderAdapter.remove(folderAdapter.getItem(0));
                        folderAdapter.insert(getString(R.string.nav_messages_inbox_unread, unread), 0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    handleError(e);
                }
            });
        }
        return v;
    }
}
