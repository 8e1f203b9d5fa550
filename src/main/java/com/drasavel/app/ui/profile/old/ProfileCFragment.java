/*
 * Shows a user profile as swipeable pages under a header that holds the user's name, school and
 * picture. The pages are updates and info, plus badges only when the profile belongs to the
 * signed-in user. onCreate sets the page titles and pageCount and builds the adapters, so it must
 * run before onCreateView uses them. onCreateView configures the action bar separately for tablets
 * and phones. It also wires the ViewPager, the action-bar dropdown and the tablet side list so
 * that a selection in one moves the others. onViewCreated then starts a background fetch of the
 * user and their school, which fills the header once it returns.
 */
package com.drasavel.app.ui.profile.old;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.logging.CrashLogManager;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.events.NavigationAnalyticsEvent;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.UpdatesFragment;
import com.drasavel.app.ui.profile.BadgesFragment;
import com.drasavel.app.ui.profile.ProfileInfoFragment;
import com.drasavel.app.ui.school.SchoolPagerActivity;
import com.drasavel.app.ui.RealmNavAdapter;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.apihelpers.TrackerResource;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.legacy.services.data.RSchool;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.SchoolObject;
import com.drasavel.restapi.legacy.services.model.UserObject;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.Random;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

public class ProfileCFragment extends NestingFragment implements HasAndroidInjector {
    private static final String TAG = "ProfileCFragment";

    /**
     * This field is static, so every instance shares it and each onCreate overwrites it. Its
     * length becomes pageCount.
     */
    private static String[] navTitles = null;

    // Resources
    private RUser userResource = null;
    private RSchool schoolResource = null;

    // Object that will be built from loadProfileData()
    private UserObject userObject = null;
    private SchoolObject schoolObject = null;

    /**
     * Set to true in onPreExecute and back to false in onPostExecute of the profile load.
     */
    private boolean loading = false;

    private View rootView = null;
    private ProfileInfoFragment profileInfoFragment = null;
    private BadgesFragment badgesFragment;
    private UpdatesFragment updatesFragment = null;
    private ViewPager viewPager = null;
    private ProfilePagerAdapter pagerAdapter = null;
    /**
     * Index of the selected page, shared by the pager listener, the tablet list and the
     * initial-page logic. It starts at 0 and becomes 2 when the badges page is requested for the
     * user's own profile.
     */
    private int currentPage = 0;
    /**
     * Returned by the pager adapter's getCount. It is 3 for the user's own profile and 2 for
     * anyone else's.
     */
    private int pageCount = 0;


    // Phone Stuff
    private ArrayAdapter<String> navAdapter;

    // Tablet Phone Stuff
    private RealmNavAdapter realmNavAdapter;
    private ListView navListView;

    /**
     * Fetches off the main thread and applies the results on it. userObject and schoolObject are
     * written in doInBackground and read only after onPostExecute has run.
     */
    private void loadProfileData() {
        new AsyncTask<Void,Void, Boolean>(){
            protected Boolean doInBackground(Void... params) {
                try {
                    userObject = userResource.view(getArguments().getLong("RealmIDLong"));
                    // This fetch must follow the user fetch because the school id comes from
                    // userObject. An IOException in either fetch returns false, and the header
                    // then keeps its placeholder.
                    schoolObject = schoolResource.view(userObject.getSchoolId());
                } catch (IOException e) {
                    e.printStackTrace();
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

                // The views are updated only after a successful load, while a view exists and
                // while the fragment is attached. getActivity() returns null after detach, and the
                // early return avoids the Context cast.
                if(result) {
                    if(rootView != null) {
                        if(getActivity() == null) {
                            return;
                        }
                        if(UIUtils.isTablet((Context) getActivity())) {
                            // Tablets also fill the side profile panel
                            populateTabletProfileInfo(rootView);
                        }
                        // This second bind is needed because the call in onCreateView usually runs
                        // before the load finishes and returns early on null objects.
                        bindHeader(rootView);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts invalidateOptionsMenu with a random delay of 0 to 999 ms, using a Handler on the
     * calling thread's Looper. The activity is checked again when the task runs because the
     * fragment may have detached during the delay. Callers ignore the returned postDelayed result.
     */
    private boolean scheduleMenuRefresh() {
        return new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }

            }
        }, new Random().nextInt(1000));
    }

    /**
     * Bundle.getLong returns 0 when "RealmIDLong" is missing, so a missing id matches only a user
     * id of 0.
     */
    private boolean isOwnProfile() {
        long currentProfileId = getArguments().getLong("RealmIDLong");
        long currentUserId = UserManager.getInstance().getUserId();
        return currentUserId == currentProfileId;
    }

    private boolean shouldShowBadges() {
        // The result is false when "show_badges" is absent.
        return getArguments().getBoolean("show_badges", false);
    }

    /** Injects the Badges page (BadgesFragment asks its parent fragment for its injector). */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return new AndroidInjector<Object>() {
            @Override
            public void inject(Object instance) {
                // A new subcomponent is created for every injection. Any instance that is not a
                // BadgesFragment fails with ClassCastException.
                new BadgesFragmentSubcomponentBuilder().create((BadgesFragment) instance).inject((BadgesFragment) instance);
            }
        };
    }

    private RealmNavAdapter createRealmNavAdapter() {
        boolean isOwn = isOwnProfile();
        return new RealmNavAdapter(getActivity(), RealmNavAdapter.RealmNavType.USER, isOwn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashLogManager.getInstance().log("onCreate");
        Log.log(TAG, "onCreate");

        // The title count fixes the page count. For example, the user's own profile gets 3 titles,
        // so pageCount is 3 and index 2, the badges page, exists. Any other profile gets 2.
        if(isOwnProfile()) {
            navTitles = new String[]{getString(R.string.str_nav_updates),
                    getString(R.string.str_nav_info), getString(R.string.str_nav_badge)};
        }
        else {
            navTitles = new String[]{getString(R.string.str_nav_updates),
                    getString(R.string.str_nav_info)};
        }

        pageCount = navTitles.length;

        // The adapter uses the action bar's themed context, so the host activity must have an
        // action bar.
        navAdapter = new ArrayAdapter<>(
                getActivity().getActionBar().getThemedContext(),
                android.R.layout.simple_list_item_1,
                navTitles);

        realmNavAdapter = createRealmNavAdapter();
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());

        // A retained instance is not re-created on a configuration change, so the fetched objects,
        // the cached page fragments and currentPage carry over into the next onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Records a view of the updates page at creation, because page 0 is the default. Later
        // page changes are tracked in onPageSelected.
        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.USER_UPDATES,
                getArguments().getLong("RealmIDLong"));

        new NavigationAnalyticsEvent("profile")
                .addAttribute("realm", "users")
                .addAttribute("realm_id", getArguments().getLong("RealmIDLong"))
                .send();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.log(TAG, "*ABSMENU* In onPrepareOptionsMenu() Menu : " + menu);
        // Only the updates page adds items to the menu, and only after the pager adapter has
        // created its fragment.
        if(this.viewPager != null) {
            switch (this.viewPager.getCurrentItem()) {
                case 0:
                    if(updatesFragment != null) {
                        updatesFragment.prepareOptionsMenu(menu);
                    }
                    break;
                case 1:
                    if(profileInfoFragment != null) {

                    }
                    break;
            }
        }

    }

    /**
     * Returns early until both objects are loaded. It runs from onCreateView, where a retained
     * instance may already hold the data, and again from onPostExecute.
     */
    private void bindHeader(View rootView) {
        if(userObject == null || schoolObject == null) return;
        TextView headerTV = (TextView)rootView.findViewById(R.id.containerTwoHeaderTV);
        headerTV.setText(userObject.getNameDisplay());

        TextView headerSecondaryTV = (TextView)rootView.findViewById(R.id.containerTwoHeaderSecondaryTV);
        headerSecondaryTV.setVisibility(View.VISIBLE);
        headerSecondaryTV.setText(schoolObject.getSchool_name());
        headerSecondaryTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SchoolPagerActivity.class);
                // The school id is a string and is parsed on each click. A non-numeric id throws
                // NumberFormatException there.
                intent.putExtra("RealmIDLong", Long.parseLong(schoolObject.getSchool_id()));
                ProfileCFragment.this.startActivity(intent);
            }
        });

        ImageView headerImage = (ImageView)rootView.findViewById(R.id.containerTwoHeaderIV);
        // Picasso loads the picture asynchronously and shows profile_default_website if the load
        // fails.
        if(headerImage != null) {
            RequestCreator rb = PicassoTools.getPicasso(getActivity()).load(userObject.getPictureUrl());
            rb.error(R.drawable.profile_default_website);
            rb.into(headerImage);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If either resource constructor throws SessionException or AuthenticationException, the
        // exception is printed and no load starts, so the header keeps its placeholder.
        try {
            // Create resources and initialize them
            userResource = new RUser(RemoteExecutor.getInstance().getApiClient());
            schoolResource = new RSchool(RemoteExecutor.getInstance().getApiClient());
            loadProfileData();
        } catch (RemoteExecutor.SessionException e) {
            e.printStackTrace();
        } catch (AuthenticationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.log(TAG, "In onCreateView()");

        // Inflate the base container layout for the page
        rootView = inflater.inflate(R.layout.layout_container_realm, null);

        // On tablets the logo goes in a custom action-bar view, and the side panel is filled only
        // when userObject is already present, as on a retained instance. Otherwise onPostExecute
        // fills it later.
        if(UIUtils.isTablet((Context) getActivity())) {
            Log.log(TAG, "In onCreateView() in isTablet()");
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.ic_action_logo);

            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            getActivity().getActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM
                            | ActionBar.DISPLAY_HOME_AS_UP
                            | ActionBar.DISPLAY_SHOW_HOME
                            | ActionBar.DISPLAY_USE_LOGO);
            getActivity().getActionBar().setCustomView(imageView);
            ((ImageView)rootView.findViewById(R.id.containerOneIV)).setImageResource(R.drawable.profile_default_website);
            populateTabletProfileInfo(rootView);
        }
        else {
            // setDisplayOptions with a mask sets USE_LOGO and clears SHOW_CUSTOM and SHOW_TITLE.
            // LIST mode then shows navAdapter's titles as the action-bar dropdown.
            getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO,
                    ActionBar.DISPLAY_SHOW_CUSTOM
                            | ActionBar.DISPLAY_SHOW_TITLE
                            | ActionBar.DISPLAY_USE_LOGO);
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            ImageView imageView = (ImageView)rootView.findViewById(R.id.containerTwoHeaderIV);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.profile_default_website);
        }

        // Set up the page binding
        bindHeader(rootView);

        // Set up ViewPager
        viewPager = (ViewPager) rootView.findViewById(R.id.pagerActivityViewPager);
        viewPager.setAdapter(pagerAdapter);

        // Keeps analytics, navigation selection and the options menu in step with the page the
        // user lands on, whether by swipe or by programmatic selection.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.log(TAG, "In onCreateView() for Phone ViewPager.setOnPageChangeListener position : " + position);

                // Only the updates page and the info page are tracked. The badges page, at index
                // 2, falls to default.
                switch(position) {
                    case 0:
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.USER_UPDATES,
                                getArguments().getLong("RealmIDLong"));
                        break;
                    case 1:
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.USER_INFO,
                                getArguments().getLong("RealmIDLong"));
                        break;
                    default:
                        break;
                }

                // Phones move the action-bar dropdown to the new page. Tablets move the
                // highlighted row in the side list once populateTabletProfileInfo has created it.
                if(!UIUtils.isTablet((Context) getActivity())) {
                    getActivity().getActionBar().setSelectedNavigationItem(position);
                }
                else {
                    if (navListView != null) {
                        RealmNavAdapter adapter = ((RealmNavAdapter)navListView.getAdapter());
                        currentPage = position;
                        adapter.setSelectedPosition(position);
                        navListView.invalidateViews();
                    }
                }

                // Refresh the options menu for the selected page
                scheduleMenuRefresh();

            }
        });

        // Phone Nav Callback
        getActivity().getActionBar().setListNavigationCallbacks(navAdapter, new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                Log.log(TAG, "In onCreateView() for Phone NavigationMode.onNavigationItemSelected position : " + itemPosition);
                // A dropdown choice drives the pager, whose onPageSelected then runs the tracking
                // and sync above.
                viewPager.setCurrentItem(itemPosition);

                // Refresh the options menu for the selected page
                scheduleMenuRefresh();

                return true;
            }
        });

        // Set Initial Page
        if(shouldShowBadges() && isOwnProfile()) {
            currentPage = 2;
        }
        viewPager.setCurrentItem(currentPage);

        // Refresh the options menu for the initial page
        scheduleMenuRefresh();

        return rootView;
    }

    /**
     * Fills the tablet side panel with the profile picture and the navigation list. Without
     * userObject it only logs and returns, leaving navListView unset.
     */
    private void populateTabletProfileInfo(View rootView) {
        if(userObject == null) {
            Log.log(TAG, "in populateTabletProfileInfo : userObj NULL !!!");
            return;
        }

        Log.log(TAG, "in populateTabletProfileInfo : userObj NOT null !!!");

        ImageView profPictureIV = (ImageView) rootView.findViewById(R.id.containerOneIV);
        // Ready nav list
        navListView = (ListView) rootView.findViewById(R.id.containerOneLV);
        navListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // Load the profile picture
        RequestCreator rb = PicassoTools.getPicasso(getActivity()).load(userObject.getPictureUrl());
        rb.error(R.drawable.profile_default_website);
        rb.into(profPictureIV);

        // Ready list
        navListView.setDivider(null);
        navListView.setDividerHeight(0);

        // Set Adapter
        navListView.setAdapter(realmNavAdapter);

        // Restores the highlighted row from currentPage, so the list matches the page chosen
        // before the panel was built.
        navListView.setItemChecked(currentPage, true);
        ((RealmNavAdapter) navListView.getAdapter()).setSelectedPosition(currentPage);
        navListView.invalidateViews();

        navListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Jumps without animation. This still fires onPageSelected, which refreshes the
                // adapter selection as well.
                viewPager.setCurrentItem(i, false);

                navListView.setItemChecked(i, true);
                RealmNavAdapter adapter = ((RealmNavAdapter) navListView.getAdapter());
                currentPage = i;
                adapter.setSelectedPosition(i);
                navListView.invalidateViews();

                // Refresh the options menu for the selected page
                scheduleMenuRefresh();
            }
        });
    }

    /**
     * getCount reads pageCount at call time. getItem caches each page fragment in a field of the
     * outer fragment, so repeated calls for one position return the same instance and
     * onPrepareOptionsMenu can reach it.
     */
    private class ProfilePagerAdapter extends FragmentPagerAdapter {
        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            CrashLogManager.getInstance().log("getItem : " + position);
            Fragment page = null;

            try {
                long realmID = getArguments().getLong("RealmIDLong");
                switch (position) {
                    case 0:
                        if(updatesFragment == null) {
                            updatesFragment = UpdatesFragment.newInstance(1, "users",
                                    realmID, null);
                        }
                        page = updatesFragment;

                        break;
                    case 1:
                        if(profileInfoFragment == null) {
                            profileInfoFragment = ProfileInfoFragment.newInstance((int) realmID);
                        }
                        page = profileInfoFragment;
                        break;

                    case 2:
                        if (badgesFragment == null) {
                            badgesFragment = BadgesFragment.newInstance(realmID);
                        }
                        page = badgesFragment;
                        break;

                    default:
                        break;
                }
            } catch(Exception e) {
                getActivity().finish();
                e.printStackTrace();
            }

            return page;
        }
    }
}
