/*
 * Supplies the hooks of RealmListFragment for a user's sections: load fetches them for the given
 * user id, bind fills one row, and open decides where a tap goes. When the host activity does not
 * navigate, open builds MyGradesActivity's extras from destinationArgs.
 */
package com.drasavel.app.ui.courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener;
import com.drasavel.app.ui.RealmListFragment;
import com.drasavel.app.ui.grades.MyGradesActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.util.List;

/**
 * The sections a user is enrolled in (GET users/{id}/sections), a picture, course and section title a row; a tap
 * opens the section's grades in the host (BaseActivity's GRADES item). Shown in the drawer (GRADELIST) and in
 * AllSectionsForGradesActivity.
 */
public class UserInSectionsFragment extends RealmListFragment<SectionObject> {

    public static UserInSectionsFragment newInstance(int apiCallMethod, String realmName, long userId) {
        return withArguments(new UserInSectionsFragment(), apiCallMethod, realmName, userId);
    }

    @Override
    protected int emptyText() {
        return R.string.realm_list_no_sections;
    }

    @Override
    protected List<SectionObject> load(long userId) throws Exception {
        // Builds a legacy RUser client on the shared executor's API client and returns the
        // response's section list; any failure of the call propagates as the declared Exception.
        return new RUser(RemoteExecutor.getInstance().getApiClient()).listSections(userId).getSections();
    }

    @Override
    protected void bind(View row, SectionObject section) {
        ((TextView) row.findViewById(R.id.realm_item_title)).setText(section.getCourse_title());
        ((TextView) row.findViewById(R.id.realm_item_subtitle)).setText(section.getSection_title());
        // R.drawable.ic_nav_courses is passed as the fallback image for the section's picture.
        imageLoader.load(section.getProfile_url(), (ImageView) row.findViewById(R.id.realm_item_picture), R.drawable.ic_nav_courses);
    }

    @Override
    protected OnNavigationItemSelectedListener.NAVIGATION_ITEMS destination() {
        return OnNavigationItemSelectedListener.NAVIGATION_ITEMS.GRADES;
    }

    @Override
    protected int slidingPageTitle() {
        return R.string.grades;
    }

    /** Outside the home shell (AllSectionsForGradesActivity) the section's grades open in MyGradesActivity. */
    @Override
    protected void open(SectionObject section) {
        // A host that implements OnNavigationItemSelectedListener takes the tap through the
        // superclass; any other host gets MyGradesActivity started directly.
        if (getActivity() instanceof OnNavigationItemSelectedListener) {
            super.open(section);
        } else {
            startActivity(new Intent(getActivity(), MyGradesActivity.class).putExtras(destinationArgs(section)));
        }
    }

    @Override
    protected Bundle destinationArgs(SectionObject section) {
        Bundle args = new Bundle();
        // Section ids arrive as strings: "4021" becomes 4021, while a non-numeric id or one beyond
        // int range throws NumberFormatException here.
        args.putInt("RealmID", Integer.parseInt(section.getSection_id()));
        // A null admin flag is stored as 0; otherwise the Integer is unboxed as it is, so 1 stays
        // 1.
        args.putInt("CourseAdminID", section.getIsAdmin() == null ? 0 : section.getIsAdmin());
        return args;
    }
}
