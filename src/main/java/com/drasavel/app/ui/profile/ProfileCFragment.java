/*
 * Shows one user's profile as a two-page pager (updates at position 0, info at position 1) under a
 * header with the user's name, school and picture. onCreate builds the adapters once and retains
 * the instance, onCreateView inflates the layout and sets up the action bar for tablet or phone,
 * and onViewCreated starts a background load of the user and then their school. When that load
 * finishes on the UI thread it fills the header and, on tablets, the side navigation list, because
 * views built before the data arrives show only placeholders. The selected page is kept in step
 * across the pager, the phone's action-bar list, the tablet nav list and currentPosition, and
 * every change schedules an options-menu refresh so the updates page can add its items.
 */
package com.drasavel.app.ui.profile;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.ui.UpdatesFragment;
import com.drasavel.app.ui.school.SchoolPagerActivity;
import com.drasavel.app.util.RealmNavAdapter;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.apihelpers.TrackerResource;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.legacy.services.data.RSchool;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.SchoolObject;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.io.IOException;
import java.util.Random;

public class ProfileCFragment extends Fragment {

    final static String TAG = ProfileCFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance and rewritten on each onCreate; its order must
     * match the pager positions.
     */
    private static String[] tabTitles;
    private ArrayAdapter<String> navAdapter;
    private RealmNavAdapter realmNavAdapter;
    RUser user = null;
    RSchool school = null;
    UserObject userObject = null;
    SchoolObject schoolObject = null;
    boolean loading = false;
    ProfileInfoFragment profileInfoFragment = null;
    UpdatesFragment updatesFragment = null;
    ListView navList;
    View rootView;
    /**
     * Must agree with the two cases that ProfilePagerAdapter.getItem can build.
     */
    static int pageCount = 2;
    ViewPager viewPager = null;
    private ProfilePagerAdapter pagerAdapter = null;
    /**
     * Last selected page; it survives configuration changes because the instance is retained, so a
     * rebuilt view reopens on the same page.
     */
    int currentPosition = 0;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ProfileCFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        tabTitles = new String[]{
                getString(R.string.tab_updates), getString(R.string.tab_info)
        };

        // Uses the action bar's themed context so the phone dropdown items match the action bar
        // style.
        navAdapter = new ArrayAdapter<String>(getActivity().getActionBar().getThemedContext(), android.R.layout.simple_list_item_1, tabTitles);
        realmNavAdapter = new RealmNavAdapter(getActivity(), RealmNavAdapter.RealmNavType.USER);
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());

        // Retaining keeps the loaded objects, cached child fragments and currentPosition when the
        // activity is re-created, so only the views are rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        //Track User Profile ViewCount
        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.USER_UPDATES, getArguments().getInt("RealmID"));
    }

    /**
     * Reached after refreshOptionsMenu invalidates the menu; only the updates page adds items, and
     * only once its fragment exists.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        Log.i(TAG, "*ABSMENU* In onPrepareOptionsMenu() Menu : " + menu);
        if (viewPager != null) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    if (updatesFragment != null)
                        updatesFragment.prepareMenu(menu);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // Runs after onCreateView, so on the first creation the header is still empty and is
        // filled later by loadProfileData.
        super.onViewCreated(root, savedInstanceState);
        try {
            user = new RUser(RemoteExecutor.getInstance().getApiClient());
            school = new RSchool(RemoteExecutor.getInstance().getApiClient());
            loadProfileData();

        } catch (RemoteExecutor.SessionException sess) {
            sess.printStackTrace();
        } catch (AuthenticationException authException) {
            authException.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "In onCreateView()");
        // Inflated without a parent; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_profile_c, null);
        // Tablets keep standard navigation with the logo as the custom view and use the side nav
        // list; phones switch the action bar to list navigation fed by navAdapter.
        if (UIUtils.isTablet((Context) getActivity())) {
            Log.i(TAG, "In onCreateView() in isTablet()");

            ImageView logo = new ImageView(getActivity());
            logo.setImageResource(R.drawable.ic_act_logo);

            ActionBar mActionBar = getActivity().getActionBar();
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setCustomView(logo);

            ImageView logoTop = (ImageView) rootView.findViewById(R.id.drasavel_top);
            logoTop.setImageResource(R.drawable.logo_land_tablet_2x);
            populateTabletProfile(rootView);
        } else {
            // setDisplayOptions(0, mask) clears just the custom-view and title bits, leaving the
            // other display options as they were.
            getActivity().getActionBar().setDisplayOptions(0, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            ImageView logo = (ImageView) rootView.findViewById(R.id.profile_image);
            logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            logo.setImageResource(R.drawable.logo_land_tablet_2x);
        }

        // Fills in at once only when both objects are already loaded, for example after a rotation
        // with the retained instance; otherwise onPostExecute does it.
        populateHeader(rootView);
        viewPager = (ViewPager) rootView.findViewById(R.id.mPager);

        // The adapter is built once in onCreate and reused by each rebuilt view, so its cached
        // fragments carry over.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "In onCreateView() for Phone ViewPager.setOnPageChangeListener position : " + position);
                switch (position) {
                    case 0:
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.USER_UPDATES, getArguments().getInt("RealmID"));
                        break;
                    case 1:
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.USER_INFO, getArguments().getInt("RealmID"));
                    default:
                        break;
                }

                if (!UIUtils.isTablet((Context) getActivity())) {
                    getActivity().getActionBar().setSelectedNavigationItem(position);
                } else if (navList != null) {
                    RealmNavAdapter realmNavAdapter = (RealmNavAdapter) navList.getAdapter();
                    currentPosition = position;
                    realmNavAdapter.setSelectedPosition(position);
                    navList.invalidateViews();
                }
                refreshOptionsMenu();
            }
        });


        // Registered on both device types, but it is visible only on phones, where list navigation
        // mode is on.
        getActivity().getActionBar().setListNavigationCallbacks(navAdapter, new ActionBar.OnNavigationListener() {

            @Override
            public boolean onNavigationItemSelected(int position, long id) {
                Log.i(TAG, "In onCreateView() for Phone NavigationMode.onNavigationItemSelected position : " + position);
                // Moving the pager fires onPageSelected, which in turn tracks the page and syncs
                // the nav state.
                viewPager.setCurrentItem(position);
                refreshOptionsMenu();
                return true;
            }
        });

        // Reopens the page that was selected before the view was rebuilt.
        viewPager.setCurrentItem(currentPosition);
        refreshOptionsMenu();
        return rootView;
    }

    /**
     * Posts to a Handler on the calling thread's looper after a random delay of 0 to 999 ms
     * (nextInt(1000)), and returns whether the post was queued; the run is skipped if the fragment
     * has been detached by then.
     */
    final boolean refreshOptionsMenu() {
        return new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) getActivity().invalidateOptionsMenu();
            }
        }, new Random().nextInt(1000));
    }

    /**
     * Does nothing until userObject is loaded; it is called from both onCreateView and
     * onPostExecute, and each call rewires the list and reapplies currentPosition.
     */
    final void populateTabletProfile(final View rootView) {
        if (userObject == null) {
            Log.i(TAG, "in populateTabletProfileInfo : userObj NULL !!!");
        } else {
            Log.i(TAG, "in populateTabletProfileInfo : userObj NOT null !!!");
            ImageView imageView = (ImageView) rootView.findViewById(R.id.drasavel_top);
            navList = (ListView) rootView.findViewById(R.id.nav_list);
            navList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            PicassoTools.getPicasso(getActivity()).load(userObject.getPicture_url())
                    .placeholder(R.drawable.logo_land_tablet_2x)
                    .into(imageView);

            navList.setDivider(null);
            navList.setDividerHeight(0);
            navList.setAdapter(realmNavAdapter);
            // The checked state and the adapter's own highlight are both set, so the list shows
            // the restored page.
            navList.setItemChecked(currentPosition, true);
            ((RealmNavAdapter) navList.getAdapter()).setSelectedPosition(currentPosition);
            navList.invalidateViews();
            navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Jumps without animation; onPageSelected then also fires and sets the same
                    // position again.
                    viewPager.setCurrentItem(position, false);
                    navList.setItemChecked(position, true);
                    RealmNavAdapter realmNavAdapter = (RealmNavAdapter) navList.getAdapter();
                    currentPosition = position;
                    realmNavAdapter.setSelectedPosition(position);
                    navList.invalidateViews();
                    refreshOptionsMenu();
                }
            });
        }
    }

    /**
     * Needs both the user and the school; until both are loaded the header keeps its placeholders.
     */
    final void populateHeader(final View view) {
        if (userObject != null && schoolObject != null) {
            TextView name = (TextView) view.findViewById(R.id.profile_name);
            name.setText(userObject.getNameDisplay());

            //School Name
            TextView school_name = (TextView) view.findViewById(R.id.school_name);
            school_name.setVisibility(View.VISIBLE);
            school_name.setText(schoolObject.getSchool_name());
            school_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SchoolPagerActivity.class);
                    // The school id string must be numeric, because Integer.parseInt throws on any
                    // other text.
                    intent.putExtra("RealmID", Integer.parseInt(schoolObject.getSchool_id()));
                    startActivity(intent);
                }
            });

            //IMG
            ImageView pic = (ImageView) view.findViewById(R.id.profile_image);
            // The null check skips the picture load when the current layout has no profile_image
            // view.
            if (pic != null)
                PicassoTools.getPicasso(getActivity()).load(userObject.getPicture_url())
                        .placeholder(R.drawable.logo_land_tablet_2x)
                        .into(pic);
        }
    }

    /**
     * Built on the child fragment manager and caches each page in the outer fields, so later calls
     * return the same fragment instances.
     */
    class ProfilePagerAdapter extends FragmentPagerAdapter {
        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    try {
                        if (updatesFragment == null)
                            updatesFragment = UpdatesFragment.newInstance(1, "users", getArguments().getInt("RealmID"), null);
                        return updatesFragment;
                    } catch (Exception ex) {
                        getActivity().finish();
                        ex.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        if (profileInfoFragment == null)
                            profileInfoFragment = ProfileInfoFragment.newInstance(getArguments().getInt("RealmID"));
                        return profileInfoFragment;
                    } catch (Exception ex) {
                        getActivity().finish();
                        ex.printStackTrace();
                    }
                    break;
                default:
                    return null;
            }
            return null;
        }

    }

    private void loadProfileData() {
        // The school request needs the school id from the user response, so the two calls run one
        // after the other on the thread-pool executor.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    userObject = user.view(getArguments().getInt("RealmID"));
                    schoolObject = school.view(userObject.getSchool_id());
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException ends the load with false and leaves the previously loaded
                    // objects in place.
                    return false;
                }
                return true;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                loading = false;
                // The view or activity may be gone by the time the load finishes, so population
                // runs only when both still exist.
                if (result && rootView != null && getActivity() != null) {
                    if (UIUtils.isTablet((Context) getActivity())) {
                        populateTabletProfile(rootView);
                    }
                    populateHeader(rootView);

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
