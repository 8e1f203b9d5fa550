package com.drasavel.app.ui.people;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.ui.RealmListFragment;
import com.drasavel.app.ui.profile.old.ProfileActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.util.List;

/**
 * The home's People: the directory of the users the signed-in user may see (GET users, all pages), a picture,
 * name and email a row.
 */
public class PeopleCFragment extends RealmListFragment<UserObject> {

    @Override
    protected int emptyText() {
        return R.string.people_empty;
    }

    @Override
    protected List<UserObject> load(long id) throws Exception {
        // listAll fetches every page, so this call returns only after all users have arrived.
        return new RUser(RemoteExecutor.getInstance().getApiClient()).listAll().getUsers();
    }

    @Override
    protected void bind(View row, UserObject user) {
        ((TextView) row.findViewById(R.id.realm_item_title)).setText(user.getNameDisplay());
        ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(user.getPrimaryEmail());
        imageLoader.load(user.getPictureUrl(), (ImageView) row.findViewById(R.id.realm_item_picture),
                R.drawable.ic_nav_people);
    }

    /** A tapped person opens their profile, as a comment's author does (CommentsResourceV2). */
    @Override
    protected void open(UserObject user) {
        // The user id goes as a long under RealmIDLong, the extra ProfileActivity expects for the
        // user's id.
        startActivity(new Intent(getActivity(), ProfileActivity.class).putExtra("RealmIDLong", user.getId()));
    }
}
