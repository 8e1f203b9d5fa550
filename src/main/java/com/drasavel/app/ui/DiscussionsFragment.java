package com.drasavel.app.ui;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.discussion.DiscussionIntentFactory;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.data.RODisscussionThread;
import com.drasavel.restapi.legacy.services.model.DiscussionObject;
import com.google.api.client.util.GenericData;

import java.util.List;

/**
 * The discussions of a realm (a group, school or course section): GET {realm}/{id}/discussions, a title and due
 * date a row. A tab of the group and school pages; DiscussionsListActivity hosts it for a section.
 */
public class DiscussionsFragment extends RealmListFragment<DiscussionObject> {

    private boolean canPost;

    /**
     * @param callType      how the list is called (1: the realm's list)
     * @param realmName     groups, schools or sections
     * @param realmId       the realm's id
     * @param folderId      the folder the list is in (every caller lists the realm's top: null)
     * @param courseAdminId 1 when the user administers the section (the list is the same for both)
     */
    public static DiscussionsFragment newInstance(Integer callType, String realmName, long realmId, Integer folderId, Integer courseAdminId) {
        return withArguments(new DiscussionsFragment(), callType, realmName, realmId);
    }

    @Override
    protected int emptyText() {
        return R.string.discussions_empty;
    }

    @Override
    protected List<DiscussionObject> load(long realmId) throws Exception {
        ApiClientService client = RemoteExecutor.getInstance().getApiClient();
        GenericData probe = new GenericData(); // may the user post discussions here (a ?method=OPTIONS probe)
        probe.put("realm", getArguments().getString("RealmName"));
        probe.put("realm_id", realmId);
        probe.put("method", "OPTIONS");
        // canPost is true only when the POST permission is Boolean.TRUE; a missing or null entry
        // means false.
        canPost = Boolean.TRUE.equals(client.parsePermissions(client.execute("GET", "{realm}/{realm_id}/discussions", probe))
                .get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST));
        // The permission probe runs before the list, on the same load thread.
        return new RODisscussionThread(client)
                .list(getArguments().getString("RealmName"), realmId).getDiscussions();
    }

    @Override
    protected void bind(View row, DiscussionObject discussion) {
        ((TextView) row.findViewById(R.id.realm_item_title)).setText(discussion.getTitle());
        String due = discussion.getDueDatePublished();
        ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(
                due == null || due.isEmpty() ? "" : getString(R.string.discussion_due, due));
        // Discussions have no picture; GONE also frees its space in the row.
        row.findViewById(R.id.realm_item_picture).setVisibility(View.GONE);
    }

    /** A tapped discussion opens in the graded item pager, in the list's realm. */
    @Override
    protected void open(DiscussionObject discussion) {
        // The realm is matched by name; with no match nothing opens.
        for (Realm realm : Realm.values()) {
            if (realm.realmName.equals(getArguments().getString("RealmName"))) {
                startActivity(DiscussionIntentFactory.createIntent(getActivity(), discussion.getDiscussion_id(),
                        getArguments().getLong("RealmIDLong"), realm));
            }
        }
    }

    /** The host's options menu, as the page is shown: a post item where the user may post discussions. */
    public void prepareOptionsMenu(Menu menu) {
        // The pager may pass no menu. canPost stays false until the first load has finished.
        if (menu != null && canPost) {
            NewPostActivity.addPostItem(menu, this, NewPostActivity.POST_DISCUSSION, R.string.str_new_post_discussion,
                    getArguments().getString("RealmName"), getArguments().getLong("RealmIDLong"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 768 is the request code of a post from NewPostActivity. Only a posted result reloads; a
        // cancelled post leaves the list as it is.
        if (requestCode == 768 && resultCode == NewPostActivity.RESULT_POSTED) {
            refresh();
        }
    }
}
