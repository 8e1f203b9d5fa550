package com.drasavel.app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.api.client.util.Data;
import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.logging.Log;
import com.drasavel.app.navigation.widget.QuickMenu;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.ui.FragmentTransitionHandler;
import com.drasavel.app.ui.messages.MessagesApiHelper;
import com.drasavel.app.ui.messages.NavigationMessagesFragment;
import com.drasavel.app.ui.notifications.NotificationArg;
import com.drasavel.app.ui.notifications.NotificationFragment;
import com.drasavel.app.ui.notifications.NotificationMoreFragment;
import com.drasavel.app.ui.requests.RequestsFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.apihelpers.NotificationApiHelper;
import com.drasavel.app.util.apihelpers.RequestsApiHelper;
import com.drasavel.app.views.FragmentContainer;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.model.response.User;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OldSlidingMenuFragment
    extends BaseFragment
    implements ListView.OnItemClickListener, QuickMenu.OnQuickMenuItemClickedListener, NavigationMessagesFragment.OnFolderClickListener, NotificationFragment.OnMoreSelectedListener, RequestsFragment.RequestsCountListener, MenuDrawer.OnDrawerStateChangeListener {

    public static final String TAG = OldSlidingMenuFragment.class.getSimpleName();

    public static OldSlidingMenuFragment newInstance() {
        return new OldSlidingMenuFragment();
    }

    private static final String logTag = OldSlidingMenuFragment.class.getSimpleName();
    ListView listView;
    QuickMenu quickMenu;

    private RequestsApiHelper requestsApiHelper;
    private NotificationApiHelper notificationApiHelper;
    private MessagesApiHelper messagesApiHelper;

    RUser currentUser = null;
    UserObject userObject = null;
    private OnNavigationItemSelectedListener navigationListener = null;

    boolean cacheLoaded=false;
    boolean userAvailable=false;

    boolean messagesEnabled=true;
    boolean gradesEnabled=true;
    boolean peopleEnabled=true;

    boolean transitionInProgress=false;

    FragmentTransitionHandler transitionHandler;


    @Override
    public void onInboxSelected() {
        navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.INBOX);
    }

    @Override
    public void onSentSelected() {
        navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.SENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int selectedItem = (int) id;

        switch(OldSlidingMenuFragment$NAV_ITEM.values()[selectedItem]) {
            case PROFILE:
                navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.PROFILE);
                break;

            case RECENT:
                navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.RECENT);
                break;

            case CHILDREN:
                navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.CHILDREN);
                break;

            case COURSES:
                navigationListener.navigateToSubmenu(OnNavigationItemSelectedListener.NAVIGATION_SUBMENU_ITEMS.SECTIONLIST);
                break;

            case GROUPS:
                navigationListener.navigateToSubmenu(OnNavigationItemSelectedListener.NAVIGATION_SUBMENU_ITEMS.GROUPLIST);
                break;

            case RESOURCES:
                navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.RESOURCES);
                break;

            case GRADES:
                navigationListener.navigateToSubmenu(OnNavigationItemSelectedListener.NAVIGATION_SUBMENU_ITEMS.GRADELIST);
                break;

            case CALENDAR:
                navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.CALENDAR);
                break;

            case PEOPLE:
                navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.PEOPLE);
                break;

            case SETTINGS:
                navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.SETTINGS);
                break;

            case LOGOUT:
                navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.LOGOUT);
                break;

        }
    }

    @Override
    public void showMoreNotifications(ArrayList<NotificationArg> moreNotifs) {
        NotificationMoreFragment moreFragment = NotificationMoreFragment.newInstance(moreNotifs);
        moreFragment.setOnCloseListener(new OldSlidingMenuFragment$2(this));

        getFragmentManagerCompat().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 2130968624, 2130968625).replace(R.id.fragment_container, moreFragment, NotificationMoreFragment.TAG).addToBackStack(null).commit();
    }

    @Override
    public void onMenuItemClicked(int which) {

        switch(which) {
            case 0:
                showFragment(NavigationMessagesFragment.newInstance(), NavigationMessagesFragment.TAG);
                break;
            case 1:
                showFragment(RequestsFragment.newInstance(), RequestsFragment.TAG);
                break;
            case 2:
                quickMenu.getItem(2).setNotificationCount(0);
                showFragment(NotificationFragment.newInstance(), NotificationFragment.TAG);
                break;
        }

        listView.setEnabled(false);

    }

    private void showFragment(BaseFragment f, String tag) {
        f.setOnCloseListener(closeListener);

        boolean addToBackStack = !transitionInProgress;

        transitionHandler.pushFragment(f, tag, addToBackStack);

        transitionInProgress = true;


    }

    private BaseFragment.OnCloseListener closeListener = new OldSlidingMenuFragment$1(this);

    @Override
    protected void setUpRequests(Bundle bundle) throws RemoteExecutor.SessionException, AuthenticationException {

        long userID = UserManager.getInstance().getUserId();

        notificationApiHelper = new NotificationApiHelper();
        registerApiHelper(notificationApiHelper);

        messagesApiHelper = new MessagesApiHelper()
                                .withUserId(userID);
        registerApiHelper(messagesApiHelper);

        requestsApiHelper = new RequestsApiHelper()
                                .withUserId(userID);
        registerApiHelper(requestsApiHelper);
    }

    private OldSlidingMenuFragment$MenuItemAdapter menuItemAdapter;

    ArrayList<OldSlidingMenuFragment$SGYNavItems> menuItems = new ArrayList<OldSlidingMenuFragment$SGYNavItems>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.debug(logTag, "onCreate");

        menuItemAdapter = new OldSlidingMenuFragment$MenuItemAdapter(this);

        loadCachedUser();
        setRetainInstance(true);

        loadRemoteData();
    }

    @Override
    public void onFragmentShown() {

    }

    @Override
    public void onFragmentHidden() {

    }

    @Override
    public void onDrawerStateChange(int oldState, int newState) {
        if (newState == MenuDrawer.STATE_OPEN) {
            onFragmentShown();
        } else if (newState == MenuDrawer.STATE_CLOSED) {
            onFragmentHidden();
        }
    }

    @Override
    public void onDrawerSlide(float openRatio, int offsetPixels) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.debug(logTag, "onCreateView");

        View v = inflater.inflate(R.layout.layout_nav_menu, container, false);

        listView = (ListView) v.findViewById(R.id.menu_items);

        listView.setAdapter(menuItemAdapter);
        listView.setOnItemClickListener(this);

        quickMenu = (QuickMenu) v.findViewById(R.id.quickMenu);
        quickMenu.setOnQuickMenuItemClickListener(this);

        FragmentContainer fragmentContainer = (FragmentContainer) v.findViewById(R.id.fragment_container);
        transitionHandler = new FragmentTransitionHandler(fragmentContainer, getFragmentManagerCompat());
        transitionHandler.setAnimations(R.anim.slide_out_right, R.anim.slide_in_left);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        if(notificationApiHelper != null) {
            notificationApiHelper.startPolling(600, new OldSlidingMenuFragment$3(this));

        }

        if(messagesApiHelper != null) {
            messagesApiHelper.startPolling(600, new OldSlidingMenuFragment$4(this));
        }

        if(requestsApiHelper != null) {
            requestsApiHelper.startPolling(600, new OldSlidingMenuFragment$5(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuild the menu if the cache is already loaded, but the menu has not yet been built
        if(cacheLoaded && menuItems.size() == 0) {
            buildMenuItems();
        }
    }

    private void loadRemoteData() {
        // Load the sections first, so we can determine what grades the user has permissions for
        try {
            Observable permissionsObservable = RemoteExecutor.getInstance().getApiService().request().sections().listCurrentUserSections()
                    .flatMap(new OldSlidingMenuFragment$6(this));
            if(permissionsObservable != null) {
                permissionsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldSlidingMenuFragment$7(this));
            }
            
            Observable<User> currentUserObservable = RemoteExecutor.getInstance().getApiService().request().users().getCurrentUser();
            
            if(currentUserObservable != null) {
                currentUserObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldSlidingMenuFragment$8(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.debug(logTag, "onActivityResult -> requestCode : "+ requestCode + " resultCode : " + resultCode);

        // Log the user out when this request comes back cancelled
        if(requestCode == 256 && resultCode == 0) {
            UserManager.getInstance().logout();
            getActivity().finish();
        }
    }

    private void loadCachedUser() {
        try {
            userObject = CacheManager.getInstance().getUser(Long.toString(RemoteExecutor.getInstance().getUserId()));
            if(userObject != null) {
                cacheLoaded = true;
                userAvailable = true;

                if(getActivity() == null) {
                    return;
                }
                buildMenuItems();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        new OldSlidingMenuFragment$9(this).execute();
    }

    final void buildMenuItems() {

        menuItems.clear();
        
        menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.PROFILE, getString(R.string.personal_info)));
        menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.RECENT, getString(R.string.courses_and_groups)));

        if(userAvailable && userObject.getChild_uids()!=null && userObject.getChild_uids()!=Data.NULL_STRING) {
            menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.CHILDREN, getString(R.string.children)));
        }

        menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.COURSES, getString(R.string.nav_courses)));
        menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.GROUPS, getString(R.string.nav_groups)));
        menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.RESOURCES, getString(R.string.nav_resources)));

        if(gradesEnabled) {
            menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.GRADES, getString(R.string.grades)));
        }

        menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.CALENDAR, getString(R.string.calendar)));

        if(!messagesEnabled){
            quickMenu.setQuickMenuItemVisbility(0, View.GONE);
        }

        if(peopleEnabled){
            menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.PEOPLE, getString(R.string.nav_people)));
        }

        menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.SETTINGS, getString(R.string.settings)));
        menuItems.add(new OldSlidingMenuFragment$SGYNavItems(this, OldSlidingMenuFragment$NAV_ITEM.LOGOUT, getString(R.string.logout)));

        if(menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showRequestsIndicator() {
        quickMenu.getItem(1).setActive(true);
    }

    @Override
    public void hideRequestsIndicator() {
        quickMenu.getItem(1).setActive(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            navigationListener = (OnNavigationItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + OnNavigationItemSelectedListener.class.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.debug(logTag, "onDestroy");


    }
}
