/*
 * Shows one school as five child pages in a ViewPager: updates, profile info, upcoming, resources
 * and discussions. The school's name and picture go into a header once an AsyncTask has fetched
 * the school. The school id comes from the fragment arguments under RealmIDLong and is passed to
 * every page. On tablets a ListView mirrors the pager selection, and on phones the action-bar
 * dropdown does. onCreateView builds the view and onViewCreated starts the load, so binding first
 * runs while school is null and runs again when the load finishes. Page changes record analytics,
 * refresh the menu and then pop the child back stack.
 */
package com.drasavel.app.ui.school;

import android.app.ActionBar;
import android.content.Context;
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
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.events.NavigationAnalyticsEvent;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.ui.CollectionResourceFragment;
import com.drasavel.app.ui.DiscussionsFragment;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.UpdatesFragment;
import com.drasavel.app.ui.calendar.UpcomingFragment;
import com.drasavel.app.ui.RealmNavAdapter;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.apihelpers.TrackerResource;
import com.drasavel.restapi.legacy.services.data.RSchool;
import com.drasavel.restapi.legacy.services.model.SchoolObject;

import java.io.IOException;
import java.util.Random;

/**
 * Retains its instance, so the cached page fragments, the loaded school and currentPage survive
 * configuration changes and are reused by the pager adapter.
 */
public class SchoolPagerCFragment extends NestingFragment 
{
    public static final String logTag = "SchoolPagerCFragment";
    /**
     * Public mutable static read by getCount on each call, so changing it alters the page count
     * for every instance; positions above 4 fall to getItem's default branch.
     */
    public static int PAGE_COUNT = 5;
    /**
     * Dropdown labels in page order, rebuilt in every onCreate.
     */
    private static String[] navTitles;

    /**
     * Created in onViewCreated from the shared API client and used by loadSchool on a background
     * thread.
     */
    private RSchool schoolApi = null;
    /**
     * Written by the background task and read on the main thread by bindHeader and bindNavList; it
     * stays null until a load succeeds.
     */
    private SchoolObject school = null;
    private boolean loading = false;

    private UpdatesFragment updatesFragment = null;
    private UpcomingFragment upcomingFragment = null;
    private DiscussionsFragment discussionsFragment = null;
    private CollectionResourceFragment resourcesFragment = null;
    private SchoolProfileInfoFragment profileInfoFragment;

    private ArrayAdapter<String> navAdapter = null;
    private RealmNavAdapter realmNavAdapter;
    private ViewPager viewPager = null;
    private SchoolPagerAdapter pagerAdapter = null;
    private ListView navListView;
    /**
     * Page selected when the view is rebuilt and highlighted in the tablet list; only tablet page
     * changes update it.
     */
    private int currentPage = 0;
    private View rootView;

    /**
     * Child back-stack size recorded by the most recent refreshMenuIfNeeded call.
     */
    int backStackCount;

    /**
     * Refreshes the options menu whenever the back stack changes.
     */
    FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener()
    {

      @Override
      public void onBackStackChanged()
      {
        // Registered with the child manager when the resources page is first built, so later
        // back-stack changes refresh the menu.
        refreshMenuIfNeeded();
      }
    };

    /**
     * Each page is built once and cached in the outer fields, and every page receives the id from
     * getRealmId.
     */
    private class SchoolPagerAdapter extends FragmentPagerAdapter 
    {
        public SchoolPagerAdapter(FragmentManager fragmentManager) 
        {
            super(fragmentManager);
        }

        @Override
        public int getCount() 
        {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) 
        {
            // Any exception while building a page finishes the activity and returns null for that
            // position.
            try
            {
                switch (position) 
                {
                case 0:
                    if (updatesFragment == null)
                    {
                        updatesFragment = UpdatesFragment.newInstance(1, "schools",
                                getRealmId(), null);
                    }
                    return updatesFragment;
                case 1:
                    if (profileInfoFragment == null)
                    {
                        profileInfoFragment = SchoolProfileInfoFragment.Companion.newInstance(getRealmId());
                    }

                    return profileInfoFragment;
                case 2:
                    if (upcomingFragment == null)
                    {
                        upcomingFragment = UpcomingFragment.newInstance("schools",
                                getRealmId());
                         // The upcoming page is the only one that asks for menu items itself.
                         upcomingFragment.setHasOptionsMenu(true);
                    }

                    return upcomingFragment;
                case 3:
                    if (resourcesFragment == null)
                    {
                        resourcesFragment = CollectionResourceFragment.newInstance();

                        // Arguments for loading the school's resources.
                        Bundle args = new Bundle();
                        // Stored as a Serializable Integer instead of an int, under the key the
                        // resources fragment reads.
                        args.putSerializable("APICallMethod", 2);
                        args.putString("RealmName", "schools");
                        args.putLong("RealmIDLong", getRealmId());
                        // Registration is tied to the first build of this page, so
                        // resourcesFragment is already set when a back-stack change reaches
                        // refreshMenuIfNeeded.
                        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
                        resourcesFragment.setArguments(args);
                    }
                    return resourcesFragment;
                case 4:
                    if (discussionsFragment == null)
                    {
                        discussionsFragment = DiscussionsFragment.newInstance(1,
                                                 "schools", getRealmId(),
                                                 null, null);
                    }
                    return discussionsFragment;
                // Positions beyond the five known pages yield null.
                default:
                    return null;
                }
            }
            catch (Exception e)
            {
                getActivity().finish();
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * If the child back stack has at least one entry, a null menu goes straight to the resources
     * fragment and the method returns true. Otherwise it posts an options-menu invalidation after
     * a random 0 to 999 ms and returns whether that post was queued. For example, after the
     * resources page pushes one entry the count is 1, so the first branch runs.
     */
    private boolean refreshMenuIfNeeded()
    {
        backStackCount = getChildFragmentManager().getBackStackEntryCount();
        if (backStackCount >= 1)
        {
            resourcesFragment.prepareOptionsMenu(null);
            return true;
        }
        // Invalidate the options menu after a short random delay.
        return new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                }, new Random().nextInt(1000));

    }

    /**
     * Fetches the school off the main thread. onPostExecute then binds the header, and on tablets
     * the nav list, but only if the fetch succeeded and both the view and the activity still
     * exist.
     */
    private void loadSchool()
    {
        new AsyncTask<Void, Void, Boolean>() 
        {
            @Override
            protected Boolean doInBackground(Void... params) 
            {
                try
                {
                    // Assigned on the worker thread; AsyncTask runs onPostExecute on the main
                    // thread after this returns, so the binders there see the new value.
                    school = schoolApi.view(getRealmId());
                }
                catch(IOException e)
                {
                    // An I/O failure leaves school unchanged and reports false, which makes
                    // onPostExecute skip binding.
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
            
            @Override
            protected void onPreExecute() 
            {
                super.onPreExecute();
                loading = true;
            }
            
            @Override
            protected void onPostExecute(Boolean didSucceed) 
            {
                super.onPostExecute(didSucceed);
                loading = false;

                // Skips binding after a failure, or when the view was destroyed or the fragment
                // detached during the fetch.
                if (!didSucceed || rootView == null || getActivity() == null)
                    return;

                if (UIUtils.isTablet((Context) getActivity())) 
                    bindNavList(rootView);

                bindHeader(rootView);
            }
            
        }.execute();
    }
    
    /**
     * Requires arguments to be set; Bundle.getLong returns 0 when RealmIDLong is absent.
     */
    private long getRealmId() 
    {
        return getArguments().getLong("RealmIDLong");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate()");

        // The order must match pager positions 0 to 4.
        navTitles = new String[] {
                getString(R.string.str_nav_updates), getString(R.string.str_nav_info),
                getString(R.string.str_nav_upcoming), getString(R.string.str_nav_resources),
                getString(R.string.str_nav_discussions)
        };

        navAdapter = new ArrayAdapter<String>(getActivity()
                .getActionBar().getThemedContext(),
                android.R.layout.simple_list_item_1, navTitles);
        
        // Adapter for the tablet navigation list; bindNavList attaches it once the school is
        // known.
        realmNavAdapter = new RealmNavAdapter(getActivity(), RealmNavAdapter.RealmNavType.SCHOOL);
        pagerAdapter = new SchoolPagerAdapter(getChildFragmentManager());
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Analytics
        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SCHOOL_UPDATES,
                getRealmId());
        // Because the instance is retained, onCreate does not run again on rotation, so this event
        // is sent once per school screen.
        new NavigationAnalyticsEvent("profile")
                .addAttribute("realm", "schools")
                .addAttribute("realm_id", getRealmId())
                .send();
    }

    /**
     * Delegates to the fragment on the current page; pages 1 and 2 add nothing here. Tablets take
     * this path too, since viewPager is set on both layouts.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) 
    {
        Log.d(logTag, "*ABSMENU* In onPrepareOptionsMenu() Menu : " + menu);
        if (viewPager != null) 
        {
            switch (viewPager.getCurrentItem())
            {
              case 0:
                if (updatesFragment != null)
                  updatesFragment.prepareOptionsMenu(menu);
                break;
              case 1:
                break;
              case 2:
                break;
              case 3:
                if (resourcesFragment != null)
                  resourcesFragment.prepareOptionsMenu(menu);
                break;
              case 4:
                if (discussionsFragment != null)
                  discussionsFragment.prepareOptionsMenu(menu);
                break;
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {

        Log.d(logTag, "In onCreateView()");
        // Kept in rootView so the async load can bind into whichever view is current; inflated
        // with a null parent.
        rootView = inflater.inflate(R.layout.layout_container_realm, null);

        // The tablet shows a navigation list beside the pager and uses a default picture until the
        // school loads.
        if (UIUtils.isTablet((Context) getActivity())) 
        {
            Log.d(logTag, "In onCreateView() in isTablet()");
            ImageView customIcon = new ImageView(getActivity());
            customIcon.setImageResource(R.drawable.ic_action_logo);

            getActivity()
                    .getActionBar()
                    .setNavigationMode(
                            ActionBar.NAVIGATION_MODE_STANDARD);
            getActivity()
                    .getActionBar()
                    .setDisplayOptions(
                            ActionBar.DISPLAY_SHOW_CUSTOM
                                    | ActionBar.DISPLAY_SHOW_HOME
                                    | ActionBar.DISPLAY_USE_LOGO
                                    | ActionBar.DISPLAY_HOME_AS_UP);
            getActivity().getActionBar().setCustomView(customIcon);

            // Placeholder picture; bindNavList later loads the school's picture into this same
            // view.
            ImageView imageView = (ImageView) rootView
                    .findViewById(R.id.containerOneIV);
            imageView
                    .setImageResource(R.drawable.group_default_website);

            // Does nothing until the school is loaded; when a retained instance already has it,
            // the list binds at once.
            bindNavList(rootView);
        }
        else 
        {
            getActivity()
                    .getActionBar()
                    .setDisplayOptions(
                            ActionBar.DISPLAY_USE_LOGO,
                            ActionBar.DISPLAY_SHOW_CUSTOM
                                    | ActionBar.DISPLAY_SHOW_TITLE
                                    | ActionBar.DISPLAY_USE_LOGO);
            getActivity().getActionBar()
                    .setNavigationMode(
                            ActionBar.NAVIGATION_MODE_LIST);

            // Placeholder for the phone header icon, replaced by bindHeader once the school is
            // known.
            ImageView imageView = (ImageView) rootView
                    .findViewById(R.id.containerTwoHeaderIV);
            imageView
                    .setImageResource(R.drawable.group_default_website);
        }

        // Binds straight away if a retained instance already holds the school; otherwise
        // onPostExecute binds it later.
        bindHeader(rootView);

        viewPager = (ViewPager) rootView.findViewById(R.id.pagerActivityViewPager);
        // Set on both layouts, so onPrepareOptionsMenu finds a pager whenever the view exists.
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
        {
            @Override
            public void onPageScrollStateChanged(int arg0) 
            {
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            
            @Override
            public void onPageSelected(int position) 
            {
                Log.d(logTag, "In onCreateView() for Phone ViewPager.setOnPageChangeListener position : " + position);
                
                // Pages 1 and 2 record no event here, and the updates page is also tracked once in
                // onCreate.
                long realm_id = getRealmId();
                switch (position) 
                {
                  case 0:
                    TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SCHOOL_UPDATES, realm_id);
                    break;
                  case 3:
                    TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SCHOOL_RESOURCES, realm_id);
                    break;
                  case 4:
                    TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SCHOOL_MATERIALS, realm_id);
                    break;
                }
                
                // The tablet mirrors the page in the list and stores it in currentPage; the phone
                // moves the dropdown selection instead.
                if (UIUtils.isTablet((Context) getActivity()) == true) 
                {
                    if (navListView != null) 
                    {
                        RealmNavAdapter adapter = (RealmNavAdapter) navListView.getAdapter();
                        currentPage = position;
                        adapter.setSelectedPosition(currentPage);
                        navListView.invalidateViews();
                    }
                }
                else 
                {
                    getActivity().getActionBar().setSelectedNavigationItem(position);
                }

                // Call to refresh the menu
              refreshMenuIfNeeded();
              // Pop the back stack until it is empty.
              while(getChildFragmentManager().getBackStackEntryCount() > 0)
              {
                 // Runs after the menu refresh above, so that refresh still sees the old
                 // back-stack count. For example, leaving resources with one pushed entry first
                 // takes the resources branch; the pop then fires backStackListener, which sees 0
                 // and posts the delayed invalidation.
                 getChildFragmentManager().popBackStackImmediate(null, 1);
              }
            }
        });
            
        // Registered on both layouts, but on tablets the navigation mode is standard, so the
        // dropdown is not shown.
        getActivity().getActionBar().setListNavigationCallbacks(navAdapter, new ActionBar.OnNavigationListener() 
        {
            @Override
            public boolean onNavigationItemSelected(int position, long id) 
            {
                Log.d(logTag, "In onCreateView() for Phone NavigationMode.onNavigationItemSelected position : " + position);
                viewPager.setCurrentItem(position);
                refreshMenuIfNeeded();

                return true;
            }
       });
            
        // Restores the page kept from an earlier view (0 the first time), then schedules a menu
        // refresh for it.
        viewPager.setCurrentItem(currentPage);
        refreshMenuIfNeeded();
        return rootView;
    }
    
    /**
     * Sets the school name and loads its picture through PicassoTools, falling back to the default
     * image on error; does nothing while school is null.
     */
    private void bindHeader(View rootView) 
    {
        if (school == null)
            return;
        
        TextView headerTextView = (TextView) rootView.findViewById(R.id.containerTwoHeaderTV);
        headerTextView.setText(school.getSchool_name());
        
        ImageView iconImageView = (ImageView) rootView.findViewById(R.id.containerTwoHeaderIV);
        // The header icon may be missing from a layout variant, hence the null check.
        if (iconImageView != null) 
        {
            PicassoTools.with(getActivity())
                    .load(school.getPicture_url())
                    .error(R.drawable.group_default_website)
                    .into(iconImageView);
         }
    }
    
    /**
     * Binds the tablet navigation: the school picture, realmNavAdapter, single-choice mode and a
     * highlight on currentPage. Clicking a row jumps to that page without animation.
     */
    private void bindNavList(View rootView) 
    {
        if (school == null)
            return;

        ImageView imageView = (ImageView) rootView
                .findViewById(R.id.containerOneIV);
        navListView = (ListView) rootView
                .findViewById(R.id.containerOneLV);
        
        PicassoTools.with(getActivity())
                .load(school.getPicture_url())
                .error(R.drawable.group_default_website)
                .into(imageView);
        
        navListView.setDivider(null);
        navListView.setDividerHeight(0);
        navListView.setAdapter(realmNavAdapter);
        navListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Row 0 is checked first, but the adapter's selected position, set next from
            // currentPage, drives the highlight.
            navListView.setItemChecked(0, true);
        
        ((RealmNavAdapter)navListView.getAdapter()).setSelectedPosition(currentPage);
        navListView.invalidateViews();
        
        navListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
                // When the page actually changes, ViewPager calls onPageSelected during this call
                // and sets currentPage to position, so the lines below highlight the new row.
                viewPager.setCurrentItem(position, false);
                navListView.setItemChecked(position, true);
                ((RealmNavAdapter)navListView.getAdapter()).setSelectedPosition(currentPage);
                navListView.invalidateViews();
                refreshMenuIfNeeded();
            }
        });
    }
    
    /**
     * Builds the API wrapper and starts the load only once the view exists, so onPostExecute has a
     * rootView to bind into; a failure while building the client is only logged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        try {
            schoolApi = new RSchool(RemoteExecutor.getInstance().getApiClient());
            loadSchool();
        }
        catch(Exception e) {
            Log.e(logTag, "onCreate()", e);
        }
    }

}
