package com.drasavel.app.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.util.apihelpers.InboxResource;

/**
 * Hosts an {@link InboxResource}: a thread ("threadType" 2, with "messageKey" and "messageID") or the compose /
 * reply form (threadType 0; a reply when "messageID" is set). A reply posted from a thread reloads it.
 */
public class InboxResourceFragment extends Fragment {

    private InboxResource inboxResource;

    public static InboxResourceFragment newInstance(int threadType, String messageKey, Long messageId) {
        InboxResourceFragment fragment = new InboxResourceFragment();
        Bundle args = new Bundle();
        args.putInt("threadType", threadType);
        args.putString("messageKey", messageKey);
        if (messageId != null) {
            args.putLong("messageID", messageId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without it onCreateOptionsMenu is never called, and InboxResource adds no items.
        setHasOptionsMenu(true);
        try {
            // The constructor fails when no one is signed in, as the log says. The activity then
            // finishes and inboxResource stays null, which every later method checks.
            inboxResource = new InboxResource(new ImageLoader());
        } catch (Exception e) {
            Log.e("InboxResourceFragment", "not signed in: " + e);
            requireActivity().finish();
            return;
        }
        inboxResource.attachFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inboxResource == null) {
            // No view for a screen that is closing.
            return null;
        }
        Bundle args = requireArguments();
        Long messageId = args.containsKey("messageID") ? args.getLong("messageID") : null;
        // A missing threadType reads as 0, the compose form. A missing messageID reads as null, so
        // a new message rather than a reply.
        inboxResource.initialize(args.getInt("threadType"), args.getString("messageKey"), null, messageId);
        return inboxResource.onCreateView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inboxResource != null) {
            inboxResource.setupOptionsMenu(menu);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inboxResource == null) {
            return;
        }
        // 768 is the request code for posting. A posted reply reloads the thread; any other result
        // goes to InboxResource.
        if (requestCode == 768 && resultCode == NewPostActivity.RESULT_POSTED) {
            inboxResource.performOperation();
        } else {
            inboxResource.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (inboxResource != null) {
            inboxResource.tearDown();
        }
        super.onDestroy();
    }
}
