/*
 * Shows one group in a ViewPager of pageCount sections, with the header filled from a group and
 * its school fetched on a background thread. onCreate builds the adapters, starts loadGroup and
 * sends analytics. onCreateView inflates the layout and sets up the action bar: tablets get a side
 * list in container one, phones get action-bar list navigation. Page changes drive tracking, the
 * options-menu refresh and clearing of the child back stack. The header may be bound twice, from
 * onCreateView and from the finished load, because either can come first. Back presses pop nested
 * child pages before the host handles them.
 */
package com.drasavel.app.ui.groups;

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
import com.drasavel.app.logging.AbstractAnalyticsFragment;
import com.drasavel.app.logging.CrashLogManager;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.events.NavigationAnalyticsEvent;
import com.drasavel.app.navigation.OnBackPressedListener;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.ui.CollectionResourceFragment;
import com.drasavel.app.ui.DiscussionsFragment;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.UpdatesFragment;
import com.drasavel.app.ui.calendar.UpcomingFragment;
import com.drasavel.app.ui.courses.AlbumsFragment;
import com.drasavel.app.ui.school.SchoolPagerActivity;
import com.drasavel.app.ui.RealmNavAdapter;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.apihelpers.TrackerResource;
import com.drasavel.restapi.legacy.services.data.RGroup;
import com.drasavel.restapi.legacy.services.data.RSchool;
import com.drasavel.restapi.legacy.services.model.GroupObject;
import com.drasavel.restapi.legacy.services.model.SchoolObject;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.Random;

public class GroupPagerCFragment extends NestingFragment implements OnBackPressedListener {

    public static final String TAG = GroupPagerCFragment.class.getSimpleName();
    /**
     * Used both as the page count and as the offscreen page limit, so every page is kept alive;
     * being public and static, a change affects every instance.
     */
    public static int pageCount = 5;
    /**
     * Shared by all instances and rebuilt in each onCreate, so the latest call's strings win.
     */
    private static String[] tabTitles;

    private RSchool schoolResource = null;
    private RGroup groupResource;
    private GroupObject group = null;
    private SchoolObject school = null;
    private boolean loading = false;

    private View containerView;
    private ArrayAdapter<String> navAdapter;
    private RealmNavAdapter realmNavAdapter;
    private ListView containerOneList;

    private GroupInfoFragment infoFragment = null;
    private UpdatesFragment updatesFragment = null;
    private UpcomingFragment upcomingFragment = null;
    private DiscussionsFragment discussionsFragment = null;
    private AlbumsFragment albumsFragment = null;
    private CollectionResourceFragment resourcesFragment = null;
    private ViewPager pager = null;
    private GroupPagerAdapter pagerAdapter = null;
    /**
     * Written only in the tablet branch of onPageSelected and read when the pager and side list
     * are rebuilt.
     */
    private int selectedPosition = 0;
    /**
     * Child back stack depth captured by the last refreshOptionsMenu call.
     */
    int backStackCount;


    /**
     * Registered only when the resources page is first created, so back stack changes refresh the
     * menu only after that page exists.
     */
    FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            refreshOptionsMenu();
        }
    };

    /**
     * Fetches the group by the RealmIDLong argument, then its school by the group's school id
     * parsed as a long, both off the main thread; an IOException from either call makes the task
     * return false and the header is left as is.
     */
    private void loadGroup() {

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {

                try {
                    // group is assigned before the school request, so if that request fails group
                    // is set while school stays null; bindHeader then returns early.
                    group = groupResource.view(getArguments().getLong("RealmIDLong"));
                    school = schoolResource.view(Long.parseLong(group.getSchoolId()));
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
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                loading = false;

                // containerView is null while no view has been created yet; in that case
                // onCreateView binds the header itself from the loaded fields.
                if (aBoolean && containerView != null) {

                    // The task can finish after the fragment is detached, so there may be no
                    // activity to bind against.
                    if (null == getActivity())
                        return;
                    // Only tablets use the side list, so container one is filled only there.
                    if (UIUtils.isTablet((Context) getActivity()))
                        setupContainerOne(containerView);
                    bindHeader(containerView);

                }
            }
        }.execute();
    }

    /**
     * With any nested child page on the back stack, only the resources fragment is asked to
     * prepare its menu, and it receives a null menu. Otherwise an options-menu invalidation is
     * posted after a random delay of 0 to 999 ms. The return value reports whether that post was
     * queued, or true in the nested case.
     */
    private boolean refreshOptionsMenu() {


        backStackCount = getChildFragmentManager().getBackStackEntryCount();
        if (backStackCount >= 1) {
            resourcesFragment.prepareOptionsMenu((Menu) null);
            return true;
        } else {
            final Handler refreshHandler = new Handler();
            return refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed runnable can run after detach, so the activity is checked before
                    // use.
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu();
                    }
                }

            }, new Random().nextInt(1000));

        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashLogManager.getInstance().log("onCreate");
        Log.info(TAG, "onCreate()");
        // Order must match the pager indexes (0 updates, 1 upcoming, 2 discussions, 3 albums, 4
        // resources), because phone list navigation maps item i to page i.
        tabTitles = new String[]{getString(R.string.str_nav_updates), getString(R.string.str_nav_upcoming), getString(R.string.str_nav_discussions), getString(R.string.str_nav_albums), getString(R.string.str_nav_resources)};
        // Needs the activity's action bar to exist already in onCreate, since its themed context
        // styles the dropdown rows.
        navAdapter = new ArrayAdapter<String>(getActivity().getActionBar().getThemedContext(), android.R.layout.simple_list_item_1, tabTitles);
        realmNavAdapter = new RealmNavAdapter(getActivity(), RealmNavAdapter.RealmNavType.GROUP);

        pagerAdapter = new GroupPagerAdapter(getChildFragmentManager());

        // If building the API resources throws, onCreate logs and returns here. Retain-instance,
        // the options menu and the analytics calls below are then skipped, while the pager adapter
        // built above still serves pages.
        try {

            groupResource = new RGroup(RemoteExecutor.getInstance().getApiClient());
            schoolResource = new RSchool(RemoteExecutor.getInstance().getApiClient());

            loadGroup();

        } catch (Exception e) {
            Log.error(TAG, "onCreate()", e);
            return;
        }

        // Retaining the instance keeps the cached page fragments, the loaded group and school and
        // selectedPosition across configuration changes, so the group is not fetched again.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Opening the group is tracked as a visit to the updates page, index 0.
        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.GROUP_UPDATES, getArguments().getLong("RealmIDLong"));
        new NavigationAnalyticsEvent("profile")
                .addAttribute("realm", "groups")
                .addAttribute("realm_id", getArguments().getLong("RealmIDLong"))
                .send();
    }

    @Override
    public boolean handleBackPressed() {

        // Each press pops one child entry, so nested pages close one at a time; false hands the
        // press back to the caller.
        if (getChildFragmentManager().popBackStackImmediate()) { // cancel the back press if there is anything in the back stack

            // that means close a nested page

            Log.debug(TAG, "In onBackPressed() sectionCF NOT NULL VISIBLE somethingpopped TRUE");
            return true; // Do not necessarily pass the back press on down

        } else {
            return false;
        }


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.info(TAG, "*ABSMENU* In onPrepareOptionsMenu() Menu : " + menu);
        // Dispatches by current page; upcoming (1) and albums (3) add nothing to the menu here.
        int selectedViewPagerPage = -1;
        if (pager != null) {

            selectedViewPagerPage = pager.getCurrentItem();

            switch (selectedViewPagerPage) {

                case 0:
                    if (updatesFragment != null) {
                        updatesFragment.prepareOptionsMenu(menu);
                    }
                    break;
                case 1:
                    if (upcomingFragment != null) {
                    }
                    break;
                case 2:
                    if (discussionsFragment != null) {
                        discussionsFragment.prepareOptionsMenu(menu);
                    }
                    break;
                case 3:
                    break;
                case 4:
                    if (resourcesFragment != null) {
                        resourcesFragment.prepareOptionsMenu(menu);
                    }
                    break;
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.info(TAG, "In onCreateView()");
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        containerView = inflater.inflate(R.layout.layout_container_realm, null);
        if (UIUtils.isTablet((Context) getActivity())) {

            Log.info(TAG, "In onCreateView() in isTablet()");
            ImageView iv = new ImageView(getActivity());
            iv.setImageResource(R.drawable.ic_action_logo);
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            // Tablets use standard navigation with the logo image as the custom view and home
            // shown as up.
            getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
            getActivity().getActionBar().setCustomView(iv);
            ((ImageView) containerView.findViewById(R.id.containerOneIV)).setImageResource(R.drawable.group_default_website);
            setupContainerOne(containerView);

        } else {

            // Within the mask of show-custom, show-title and use-logo, only use-logo is turned on,
            // so the custom view and title are hidden on phones.
            getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO,
                    ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
            // List navigation shows the navAdapter titles as a dropdown that selects pages.
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            ((ImageView) containerView.findViewById(R.id.containerTwoHeaderIV)).setImageResource(R.drawable.group_default_website);


        }
        // Binds now in case loadGroup already finished; otherwise its onPostExecute binds later.
        bindHeader(containerView);
        pager = (ViewPager) containerView.findViewById(R.id.pagerActivityViewPager);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(pageCount);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.info(TAG, "In onCreateView() for Phone ViewPager.setOnPageChangeListener position : " + position);

                long sid = getArguments().getLong("RealmIDLong");
                // Albums (3) has no tracking type, so nothing is recorded for it.
                switch (position) {
                    case 0:
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.GROUP_UPDATES, sid);
                        break;
                    case 1:
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.GROUP_UPCOMING, sid);
                        break;
                    case 2:
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.GROUP_MATERIAL_DISCUSSIONS, sid);
                        break;
                    case 3:
                        break;
                    case 4:
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.GROUP_RESOURCES, sid);
                        break;
                }
                // Phones sync the dropdown selection; tablets record selectedPosition and redraw
                // the side list so the new row is highlighted.
                if (!UIUtils.isTablet((Context) getActivity())) {
                    getActivity().getActionBar().setSelectedNavigationItem(position);
                } else {

                    if (containerOneList != null) {

                        RealmNavAdapter adapter = (RealmNavAdapter) containerOneList.getAdapter();
                        selectedPosition = position;
                        adapter.setSelectedPosition(position);
                        containerOneList.invalidateViews();
                    }
                }
                refreshOptionsMenu();
                // Changing page clears every nested child entry, so a page opened inside one
                // section does not stay open after leaving it.
                while (getChildFragmentManager().getBackStackEntryCount() > 0) {
                    getChildFragmentManager().popBackStackImmediate((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Choosing dropdown item i moves the pager to page i, which then runs onPageSelected for
        // tracking and back stack clearing if the page changed.
        getActivity().getActionBar().setListNavigationCallbacks(navAdapter, new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int i, long l) {
                Log.info(TAG, "In onCreateView() for Phone NavigationMode.onNavigationItemSelected position : " + i);
                pager.setCurrentItem(i);
                refreshOptionsMenu();
                return true;
            }
        });

        // On phones selectedPosition is never written by this code, so the pager opens on page 0
        // there.
        pager.setCurrentItem(selectedPosition);
        refreshOptionsMenu();
        return containerView;
    }


    /**
     * Needs both group and school. It sets the group title and the school name, makes the school
     * name open SchoolPagerActivity with the school id parsed as a long, and loads the group
     * picture with a default image on error.
     */
    private void bindHeader(View containerView) {

        if (group == null || school == null)
            return;

        ((TextView) containerView.findViewById(R.id.containerTwoHeaderTV)).setText(group.getTitle());

        TextView containerTwoTV = (TextView) containerView.findViewById(R.id.containerTwoHeaderSecondaryTV);

        containerTwoTV.setVisibility(View.VISIBLE);
        containerTwoTV.setText(school.getSchool_name());
        containerTwoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getActivity(), SchoolPagerActivity.class);
                i.putExtra("RealmIDLong", Long.parseLong(school.getSchool_id()));
                startActivity(i);
            }
        });

        ImageView ivImageView = (ImageView) containerView.findViewById(R.id.containerTwoHeaderIV);
        // The null check lets layouts without this image view skip the picture load.
        if (ivImageView != null) {
            RequestCreator pico = PicassoTools.getPicasso(getActivity()).load(group.getPicture_url());
            pico.error(R.drawable.group_default_website);
            pico.into(ivImageView);
        }
    }


    /**
     * Fills the tablet side list and profile picture. It needs the group loaded and may run twice,
     * from onCreateView and after the load, resetting the adapter each time.
     */
    private void setupContainerOne(View containerView) {
        if (group == null) {
            return;
        }

        // set the profile picture
        ImageView containerOneProfilePicIV = (ImageView) containerView.findViewById(R.id.containerOneIV);
        containerOneList = (ListView) containerView.findViewById(R.id.containerOneLV);
        RequestCreator pico = PicassoTools.getPicasso(getActivity()).load(group.getPicture_url());
        pico.error(R.drawable.group_default_website);
        pico.into(containerOneProfilePicIV);

        // setup container one list items
        containerOneList.setDivider(null);
        containerOneList.setDividerHeight(0);
        containerOneList.setAdapter(realmNavAdapter);
        containerOneList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row 0 is marked checked, while the adapter's own highlight follows selectedPosition.
        containerOneList.setItemChecked(0, true);
        ((RealmNavAdapter) containerOneList.getAdapter()).setSelectedPosition(selectedPosition);
        containerOneList.invalidateViews();
        containerOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumps without animation; if the page changed, onPageSelected has already updated
                // selectedPosition, which the highlight below then uses.
                pager.setCurrentItem(position, false);
                containerOneList.setItemChecked(position, true);
                ((RealmNavAdapter) containerOneList.getAdapter()).setSelectedPosition(selectedPosition);
                containerOneList.invalidateViews();
                refreshOptionsMenu();
            }
        });
    }


    /**
     * Pager adapter that lazily creates the group section fragments.
     */
    private class GroupPagerAdapter extends FragmentPagerAdapter {

        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Builds each section once and caches it in a field, so the retained instance reuses the
         * same fragments. Case order does not matter. An index outside 0 to 4 returns null.
         */
        @Override
        public Fragment getItem(int position) {


            CrashLogManager.getInstance().log("getItem : " + position);
            AbstractAnalyticsFragment frag = null;

            try {

                switch (position) {


                    case 0:
                        if (updatesFragment == null)
                            updatesFragment = UpdatesFragment.newInstance(
                                    1,
                                    "groups",
                                    getArguments().getLong("RealmIDLong"), null);

                        return updatesFragment;


                    case 2:
                        if (discussionsFragment == null)
                            discussionsFragment = DiscussionsFragment.newInstance(1, "groups", getArguments().getLong("RealmIDLong"), null, null);
                        return discussionsFragment;

                    case 3:
                        if (albumsFragment == null)
                            albumsFragment = AlbumsFragment.newInstance(1, "groups", getArguments().getLong("RealmIDLong"), null, null);
                        return albumsFragment;


                    case 4:
                        if (resourcesFragment == null) {

                            resourcesFragment = CollectionResourceFragment.newInstance();
                            Bundle options = new Bundle();
                            // The resources section gets API call method 2, realm "groups" and the
                            // group id through its arguments.
                            options.putSerializable("APICallMethod", 2);
                            options.putString("RealmName", "groups");
                            options.putLong("RealmIDLong", getArguments().getLong("RealmIDLong"));
                            getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
                            resourcesFragment.setArguments(options);
                        }
                        return resourcesFragment;

                    case 1:
                        if (upcomingFragment == null) {
                            upcomingFragment = UpcomingFragment.newInstance("groups", getArguments().getLong("RealmIDLong"));
                            // The upcoming section declares its own menu, whereas the other
                            // sections' menus are driven from onPrepareOptionsMenu above.
                            upcomingFragment.setHasOptionsMenu(true);
                        }
                        return upcomingFragment;

                }
            } catch (Exception e) {
                // Any failure while creating a section closes the host activity and makes getItem
                // return null.
                getActivity().finish();
                e.printStackTrace();

            }
            return frag;
        }
    }


}
