/*
 * Shows one graded item, either a discussion or another kind, as swipeable tabbed pages: info and
 * comments, plus a grades or submissions page when the item is graded. onCreate builds two default
 * tab titles and the pager adapter, then starts a background task that loads the section to learn
 * admin status and, depending on the "CommentOn" argument, loads the discussion or grade item to
 * set isGraded and gradeItemId. Back on the main thread, onPostExecute rebuilds the titles, raises
 * pageCount to 3 when graded and notifies both adapters. The pager adapter reads pageCount,
 * tabTitles, gradeItemId and isAdmin from this fragment, so the third page only reflects the
 * loaded values after that task finishes. onPostExecute also uses viewPager, which onCreateView
 * assigns.
 */
package com.drasavel.app.ui.courses;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.CommentsFragment;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.SupportActionBarExtKt;
import com.drasavel.app.ui.grades.DropboxGradesFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.data.RODisscussionThread;
import com.drasavel.restapi.legacy.services.data.RSection;
import com.drasavel.restapi.legacy.services.model.AssignmentObject;
import com.drasavel.restapi.legacy.services.model.DiscussionObject;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradedItemPagerCFragment extends NestingFragment {
    public static final String TAG = "GradedItemPagerCFragment";

    /**
     * View Pager holding the pages of this graded item.
     */
    private ViewPager2 viewPager = null;
    /**
     * Created in onCreate, before any view exists, so that onCreateView can attach it straight to
     * the pager.
     */
    private AssignmentPagerAdapter pagerAdapter = null;
    /**
     * Tab titles and the adapter backed by them.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Wraps tabTitles and is notified after the list is rebuilt; the visible tab labels come from
     * getPageTitle through bindTab.
     */
    private ArrayAdapter<String> tabTitleAdapter;

    /**
     * The values below are filled by the background task in onCreate and read later by the pager
     * adapter and onPostExecute.
     */
    private long realmId;
    private String commentOn;
    private Long gradeItemId;
    private CSOAssignment assignment;
    private RODisscussionThread discussionThread;
    private RSection section;
    // Default value to be overriden later on.
    private int pageCount = 2;
    /**
     * Controls whether the third page exists: for discussions it comes from getIfGraded() == 1,
     * and otherwise from getAllow_dropbox() equal to "1".
     */
    private boolean isGraded = false;
    /**
     * Passed to the grades page as 1 or 0.
     */
    private boolean isAdmin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Stays 0 when the argument is absent.
            realmId = getArguments().getLong("RealmIDLong", 0);
        }

        // These two titles match the default pageCount of 2, so tabs can bind before the load
        // finishes.
        tabTitles.add(getString(R.string.str_nav_info));
        tabTitles.add(getString(R.string.str_nav_comments));

        tabTitleAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, tabTitles);

        pagerAdapter = new AssignmentPagerAdapter(this);

        setHasOptionsMenu(true);

        // Load the section and grade item details on a background thread.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    assignment = new CSOAssignment(
                            RemoteExecutor.getInstance().getApiClient()
                    );
                    section = new RSection(RemoteExecutor.getInstance().getApiClient());
                    SectionObject sectionObject = section.view(realmId);
                    // Only a flag value of exactly 1 counts as admin.
                    isAdmin = sectionObject.getIsAdmin() == 1;


                    // "discussions" takes the discussion path; every other value is treated as a
                    // grade item identified by the "GradeItemID" argument.
                    commentOn = getArguments().getString("CommentOn");
                    if (commentOn.equals("discussions")) {
                        discussionThread = new RODisscussionThread(
                                RemoteExecutor.getInstance().getApiClient()
                        );

                        DiscussionObject discussion = discussionThread.view(
                                getArguments().getString("RealmName"),
                                realmId,
                                getArguments().getLong("CommentOnID")
                        );

                        // The grade item request below keeps no result; only an exception from it
                        // changes the outcome, by making the task return false.
                        isGraded = discussion.getIfGraded() == 1;
                        if (isGraded) {
                            gradeItemId = discussion.getGradeItemID();
                            assignment.viewGradeItem(
                                    getArguments().getLong("RealmIDLong"),
                                    gradeItemId
                            );
                        }
                    } else {
                        // A missing or zero GradeItemID means there is no grade item, so no
                        // request is made and the item counts as ungraded.
                        gradeItemId = getArguments().getLong("GradeItemID", 0);
                        if (gradeItemId == 0) {
                            isGraded = false;
                        } else {
                            AssignmentObject assignmentObject = assignment.viewGradeItem(
                                    getArguments().getLong("RealmIDLong"),
                                    gradeItemId
                            );

                            isGraded = assignmentObject.getAllow_dropbox().equals("1");
                        }
                    }
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                    return false;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);

                // Skips the update once the fragment is detached, since getString needs a context.
                if (getActivity() == null) {
                    return;
                }

                if (success) {
                    // Reset tab titles based on whether or not this Assignment
                    // is Graded.
                    tabTitles.clear();
                    // Rebuilding the list after clear() keeps its order identical to the adapter
                    // positions 0, 1 and 2.
                    if (isGraded) {
                        // Include the Grades page.
                        pageCount = 3;
                        // With a limit of 3, all three pages stay created while swiping.
                        viewPager.setOffscreenPageLimit(pageCount);

                        tabTitles.add(getString(R.string.str_nav_info));
                        tabTitles.add(getString(R.string.str_nav_comments));
                        // The third tab is labelled as grades for discussions and as grade
                        // submissions for every other item.
                        if (commentOn.equals("discussions")) {
                            tabTitles.add(getString(R.string.str_nav_grades));
                        } else {
                            tabTitles.add(getString(R.string.str_nav_grade_submissions));
                        }
                    }
                    // If not graded, remove Grades tab.
                    else {
                        tabTitles.add(getString(R.string.str_nav_info));
                        tabTitles.add(getString(R.string.str_nav_comments));
                    }
                    tabTitleAdapter.notifyDataSetChanged();
                    // Makes ViewPager2 re-read getItemCount; the mediator, created with
                    // auto-refresh, then rebinds the tabs from tabTitles.
                    pagerAdapter.notifyDataSetChanged();
                    // Requested here because in onCreateView the pager had only two pages:
                    // setCurrentItem(2) with a count of 2 is clamped to index 1, so the grades
                    // page has to be selected again once it exists.
                    if (isGraded && getArguments().getInt("AssignmentPagerShowPage") == 2) {
                        viewPager.setCurrentItem(2);
                    }
                }
            }
        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "In onCreateView()");

        View view = inflater.inflate(R.layout.fragment_pager_activity_layout, container, false);

        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tabView);
        // Auto-refresh set to true rebuilds the tabs whenever the adapter reports changes; each
        // tab takes its label from bindTab.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, (tab, position) -> GradedItemPagerCFragment.this.bindTab(tab, position));
        tabLayoutMediator.attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e(TAG, "In onCreateView() for ViewPager.setOnPageChangeListener position : " + tab.getPosition());
                tab.getPosition();
                // Rebuilds the options menu on every tab selection so it can match the visible
                // page.
                GradedItemPagerCFragment.this.getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        AppCompatActivity activity = (AppCompatActivity) getActivity();

        SupportActionBarExtKt.setDisplayOptions(activity, 1, 25);
        SupportActionBarExtKt.setHomeButtonEnabled(activity, true);

        if (getArguments() != null) {
            SupportActionBarExtKt.setTitle(activity, getArguments().getString("Title", ""));
        }

        // A missing value reads as 0, which falls into the default branch and shows the first
        // page.
        int showPage = this.getArguments().getInt("AssignmentPagerShowPage");
        switch (showPage) {
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 0:
            default:
                viewPager.setCurrentItem(0);
                break;
        }


        return view;
    }

    private class AssignmentPagerAdapter extends FragmentStateAdapter {
        AssignmentPagerAdapter(Fragment fragment) {
            super(fragment);

            Log.e(TAG, "Constructor of AssignmentPagerAdapter called");
        }

        @Nullable
        @Override
        public Fragment createFragment(int position) {
            Log.e(TAG, "AssignmentPagerAdapter.getItem()");

            try {
                switch (position) {
                    case 0:
                        Log.e(TAG, "AssignmentPagerAdapter.getItem() -> ASSIGN_INFO_POS == NULL");
                        return CommentsFragment.newInstance(
                                2,
                                GradedItemPagerCFragment.this.getArguments().getString("RealmName"),
                                GradedItemPagerCFragment.this.getArguments().getLong("RealmIDLong", 0),
                                GradedItemPagerCFragment.this.getArguments().getString("CommentOn"),
                                GradedItemPagerCFragment.this.getArguments().getLong("CommentOnID", 0),
                                GradedItemPagerCFragment.this.getArguments().getLong("CommentParentID", 0)
                        );
                    case 1:
                        Log.e(TAG, "AssignmentPagerAdapter.getItem() -> COMMENTS_POS == NULL");
                        return CommentsFragment.newInstance(
                                1,
                                GradedItemPagerCFragment.this.getArguments().getString("RealmName"),
                                GradedItemPagerCFragment.this.getArguments().getLong("RealmIDLong", 0),
                                GradedItemPagerCFragment.this.getArguments().getString("CommentOn"),
                                GradedItemPagerCFragment.this.getArguments().getLong("CommentOnID", 0),
                                GradedItemPagerCFragment.this.getArguments().getLong("CommentParentID", 0)
                        );
                    case 2:
                        Log.e(TAG, "AssignmentPagerAdapter.getItem() -> ASSIGN_DROPBOX_POS == NULL");
                        return DropboxGradesFragment.newInstance(
                                1,
                                "sections",
                                GradedItemPagerCFragment.this.getArguments().getLong("RealmIDLong"),
                                null,
                                GradedItemPagerCFragment.this.gradeItemId,
                                GradedItemPagerCFragment.this.isAdmin ? 1 : 0,
                                RemoteExecutor.getInstance().getUserId(),
                                null,
                                false
                        );
                    default:
                        break;
                }

                return null;
            } catch (Exception e) {
                GradedItemPagerCFragment.this.getActivity().finish();
                e.printStackTrace();
                return null;
            }
        }

        @Nullable
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getItemCount() {
            // Reads the shared pageCount, so the page count changes only after onPostExecute
            // notifies the adapter.
            return pageCount;
        }
    }

    /**
     * Runs through the mediator for each tab position whenever the tabs are (re)built.
     */
    private void bindTab(@androidx.annotation.NonNull TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }
}
