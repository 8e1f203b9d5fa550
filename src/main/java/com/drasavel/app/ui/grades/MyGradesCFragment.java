package com.drasavel.app.ui.grades;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.ui.BaseFragment;

/**
 * The home's grades of one section, opened from the drawer's grade list with the arguments "RealmID" (the
 * section) and "CourseAdminID": the signed-in user's MyGradesFragment for that section.
 */
public class MyGradesCFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_grades, container, false);
        // Only on first creation: after recreation the child fragment manager restores
        // MyGradesFragment itself, and adding again would stack a second one.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.my_grades_container, MyGradesFragment.newInstance(1, "sections",
                            UserManager.getInstance().getUserId(), args.getInt("RealmID", 0),
                            args.getInt("CourseAdminID", 0)))
                    .commit();
        }
        return view;
    }
}
