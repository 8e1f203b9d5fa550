/*
 * Hosts a user's recent updates and upcoming items as two child fragments: on tablets they sit
 * side by side in fixed containers, and on phones they are pages of a ViewPager driven by
 * action-bar list navigation. onCreate builds the subscription set, connectivity watcher, nav
 * titles and pager adapter, and onCreateView relies on all of them. Both layouts share the same
 * lazily created child fragments, and menu preparation is handed to the updates fragment.
 * Connectivity changes toggle an empty-state view and schedule a delayed options-menu refresh.
 * In-app notifications are subscribed on each view creation and dropped in onStop.
 */
package com.drasavel.app.ui.recent;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drasavel.app.ConnectivityAlertManager;
import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.dataaccess.datamodels.notifications.InAppNotifsData;
import com.drasavel.app.domainmodel.notifications.InAppNotifsDomainModel;
import com.drasavel.app.logging.CrashLogManager;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.NestingFragment;
import com.drasavel.app.ui.UpdatesFragment;
import com.drasavel.app.ui.calendar.UpcomingFragment;
import com.drasavel.app.ui.inappnotifs.InAppNotifsDialog;
import com.drasavel.app.ui.widget.EmptyStateView;
import com.drasavel.app.ui.widget.EmptyStateViewModel;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.apihelpers.TrackerResource;

import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Receives connectivity callbacks from its own ConnectivityAlertManager, which is started in
 * onStart and stopped in onStop.
 */
public class RecentUpdatesCFragment extends NestingFragment
        implements ConnectivityAlertManager.OnConnectivityChangedListener {
    private static final String logTag = "RecentUpdatesCFragment";
    /**
     * Static, so every instance overwrites it in onCreate; it holds the two dropdown labels in
     * pager order.
     */
    static String[] navTitles = null;

    /**
     * Built lazily by the getters below and kept across configuration changes because the fragment
     * retains its instance.
     */
    private UpdatesFragment updatesFragment = null;
    private UpcomingFragment upcomingFragment = null;

    private ViewPager viewPager = null;
    /**
     * Created in onCreate over the child fragment manager and attached to a ViewPager only on
     * phones.
     */
    private FeedEventPagerAdapter pagerAdapter;
    
    /**
     * Backs the phone action-bar dropdown; its positions 0 and 1 match the pager pages.
     */
    private ArrayAdapter<String> navAdapter = null;

    private InAppNotifsDomainModel inAppNotifsModel;

    /** Shown when there is no internet connection, hidden otherwise. */
    private EmptyStateView emptyStateView;
    /**
     * Holds the notification subscription so onStop can cancel it with clear(), which leaves the
     * set usable for the next onCreateView.
     */
    private CompositeSubscription subscriptions;

    /**
     * Subscribes to the notifications the model reports as due and opens one InAppNotifsDialog for
     * each emitted item; errors are only logged.
     */
    private void showInAppNotifs() {
        // Delivery is moved to the main thread because onNext builds and shows a dialog.
        Observable<InAppNotifsData> showInAppNotifsObservable = inAppNotifsModel.getNotifsToShow()
                .observeOn(AndroidSchedulers.mainThread());

        SimpleObserver<InAppNotifsData> showInAppNotifsObserver = new SimpleObserver<InAppNotifsData>() {
            @Override
            public void onNext(InAppNotifsData inAppNotifsData) {
                InAppNotifsDialog dialog = new InAppNotifsDialog(getActivity(), inAppNotifsModel,
                        inAppNotifsData);
                dialog.show();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(logTag, "Failed to show In App Notifications", e);
            }
        };
        // Added to subscriptions so onStop cancels any pending delivery; onCreateView calls this
        // again each time the view is rebuilt.
        subscriptions.add(showInAppNotifsObservable.subscribe(showInAppNotifsObserver));
    }

    /**
     * Similar to a singleton but a new instance may exist after the
     * containing fragment is recreated.
     */
    private UpdatesFragment getUpdatesFragment() {
        // If building the fragment throws, the activity is finished and null is returned, so
        // callers may receive null.
        if (updatesFragment == null) {
            try {
                updatesFragment = UpdatesFragment.newInstance(5, "recent",
                        RemoteExecutor.getInstance().getUserId(), null);
            }
            catch (Exception e) {
                getActivity().finish();
                e.printStackTrace();
            }
        }
        return updatesFragment;
    }

    /**
     * Builds the upcoming list once for the current user's id and reuses it afterwards.
     */
    private UpcomingFragment getUpcomingFragment() {
        if (upcomingFragment == null)
            upcomingFragment = UpcomingFragment.newInstance("users", UserManager.getInstance().getUserId());
        
        return upcomingFragment;
    }
    
    /**
     * Maps page 0 to updates and page 1 to upcoming, reusing the fragments held in the outer
     * fields instead of making new ones on each call.
     */
    class  FeedEventPagerAdapter extends FragmentPagerAdapter {
        public FeedEventPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment is already attached under
            // that position's tag, so this logs each page creation.
            CrashLogManager.getInstance().log("getItem : " + position);
            Log.d(logTag, "In FeedEventPagerAdapter getItem");
            Fragment fragment = null;
            switch(position) {
            case 0:
                fragment = getUpdatesFragment();
                break;
            case 1:
                fragment = getUpcomingFragment();
                ((UpcomingFragment) fragment).setHasOptionsMenu(true);
                break;
            }
            // Any other position returns null.
            return fragment;
        }
    }


    /**
     * Posts a menu invalidation on a main-thread Handler after a random delay of 0 to 499 ms and
     * returns whether the post was queued. The activity check skips the invalidation if the
     * fragment was detached in the meantime.
     */
    private boolean refreshMenuDelayed() {
        // Invalidate the options menu after a short random delay.
        return new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        }, new Random().nextInt(500));
    }

    //LIFECYCLE//////////////////////////////////////////////////////////////////////////////////////

    protected ConnectivityAlertManager connectivityManager;

    @Override
    public void onDestroy() {
        Log.d(logTag, "In onDestroy()");
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Brings the empty-state view in line with the current connection on every resume, instead
        // of relying only on change callbacks.
        updateEmptyState();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        connectivityManager.start();
    }

    @Override
    public void onStop() {
        connectivityManager.stop();
        // Cancels any pending notification delivery so that no dialog opens after the fragment has
        // stopped.
        subscriptions.clear();
        super.onStop();
    }

    /**
     * Does nothing until onCreateView has found the view. After that, it shows the no-internet
     * model and view when disconnected and hides the view when connected.
     */
    public void updateEmptyState() {
        if (emptyStateView == null) { return; }
        boolean isConnected = connectivityManager.isConnected();
        if (!isConnected) {
            // No internet
            emptyStateView.setViewModel(
                    EmptyStateViewModel.forType(0));
            emptyStateView.setVisibility(View.VISIBLE);
        } else {
            // Internet connected
            emptyStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "In onCreateView()");

        // Called before inflation, so every rebuild of the view subscribes again.
        showInAppNotifs();

        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = inflater.inflate(R.layout.layout_container_recent, null);
        
        emptyStateView = (EmptyStateView) view.findViewById(R.id.empty_state_view);

        // The tablet layout places both children in fixed containers; the else branch pages them
        // instead.
        if (UIUtils.isTablet((Context) getActivity())) {
            Log.d(logTag, "In onCreateView() in isTablet()");
            ImageView customIcon = new ImageView(getActivity());
            customIcon.setImageResource(R.drawable.ic_action_logo);

            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
            getActivity().getActionBar().setCustomView(customIcon);
            
            // Find out which fragment this is
            if (getChildFragmentManager().findFragmentByTag(UpdatesFragment.class.getSimpleName()) == null
                    || getChildFragmentManager().findFragmentByTag(UpcomingFragment.TAG) == null)
                {
                    // Both screens are tracked together because the tablet shows them at once.
                    // This block runs when at least one of the two tags is missing from the child
                    // manager, as on first creation.
                    TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.FEED_RECENT);
                    TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.FEED_UPCOMING);

                // Ensures updatesFragment is set before it is added. The upcoming fragment's menu
                // is disabled here because this host prepares the menu through the updates
                // fragment.
                getUpdatesFragment();
                getUpcomingFragment().setHasOptionsMenu(false);
                // Each child goes into its own container under the tag the check above looks for,
                // so a later view rebuild that finds both tags skips re-adding.
                getChildFragmentManager()
                .beginTransaction()
                .add(R.id.containerOneFL, updatesFragment, UpdatesFragment.class.getSimpleName())
                .add(R.id.containerTwoFL, upcomingFragment, UpcomingFragment.TAG)
                .commit();
    }
            

            if (UIUtils.shouldRefreshMenu())
                refreshMenuDelayed();
            
        } else {
            viewPager = (ViewPager) view.findViewById(R.id.pagerActivityViewPager);
            
            // pagerAdapter was built in onCreate, so this branch depends on onCreate having run
            // first.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(0);
    
            viewPager.setOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {
            
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
            
                @Override
                public void onPageSelected(int position) {
            
                    Log.d(logTag, "In onCreateView() for Phone ViewPager.setOnPageChangeListener position : " + position);
            
                    // Keeps the action-bar dropdown in step with swipes, then schedules a menu
                    // refresh for the new page.
                    getActivity().getActionBar().setSelectedNavigationItem(position);
                    refreshMenuDelayed();
                }
            });
            
            // The phone uses list navigation over navAdapter's two titles, and each item position
            // equals a pager position.
            getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
            getActivity().getActionBar().setListNavigationCallbacks(navAdapter, new ActionBar.OnNavigationListener() {
                public boolean onNavigationItemSelected (int itemPosition, long itemId) {
                    Log.d(logTag, "In onCreateView() for Phone NavigationMode.onNavigationItemSelected position : " + itemPosition);
                    // Position 0 tracks the recent feed and position 1 tracks the upcoming feed
                    // before the pager moves to that page.
                    if(itemPosition == 0)
                    {
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.FEED_RECENT);
                    }
                    else if(itemPosition == 1)
                    {
                        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.FEED_UPCOMING);
                    }
                    viewPager.setCurrentItem(itemPosition);
                    refreshMenuDelayed();
                    return true;
                }
            });
        }
        return view;
    }
    
    /**
     * Only the updates fragment contributes menu items: on phones while page 0 is showing, and on
     * tablets always. viewPager stays null on tablets, which is why it is tested first.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        Log.d(logTag, "*ABSMENU* In onPrepareOptionsMenu() Menu : " + menu);
        if(viewPager != null) {
            switch(viewPager.getCurrentItem()) {
                case 0:
                    if (updatesFragment != null)
                        updatesFragment.prepareOptionsMenu(menu);
                    break;
            }
        }
        else if(UIUtils.isTablet((Context) getActivity())) {
        Log.d(logTag, "*ABSMENU* In onPrepareOptionsMenu() sectionViewPager NULL is Tablet");
            if (updatesFragment != null)
                updatesFragment.prepareOptionsMenu(menu);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CrashLogManager.getInstance().log("onCreate");
        Log.d(logTag, "In onCreate()");

        // Created before anything subscribes; onStop only clears it, so it lasts as long as the
        // fragment.
        subscriptions = new CompositeSubscription();

        // Track whether the user's internet connection is available
        connectivityManager = new ConnectivityAlertManager(getActivity());
        connectivityManager.setOnConnectivityChangedListener(this);

        navTitles = new String[] {getString(R.string.str_nav_recent), getString(R.string.str_nav_upcoming)};
        // Uses the action bar's themed context so dropdown rows match the action bar; the activity
        // must already be attached here.
        navAdapter = new ArrayAdapter<String>(getActivity().getActionBar().getThemedContext(), android.R.layout.simple_list_item_1, navTitles);
        
        // Uses the child manager so the pages are nested inside this fragment.
        pagerAdapter = new FeedEventPagerAdapter(getChildFragmentManager());
        
        // Retaining the instance keeps the lazily built child fragments and the other fields
        // across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Must exist before onCreateView, whose showInAppNotifs call reads it.
        inAppNotifsModel = new InAppNotifsDomainModel();
    }

    /** On connectivity change. */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Runs on each change the manager reports: updates the empty state, then schedules a
        // delayed menu refresh.
        updateEmptyState();
        refreshMenuDelayed();
    }

}
