/*
 * Builds the app's sliding navigation panel: a list of destination rows plus a quick menu of three
 * counters (messages, requests, notifications) that open overlay panels inside the drawer. The row
 * list comes from the cached or freshly fetched user and from two remote calls, section-based
 * permissions and the current user's directory setting. Each of these results rebuilds the list in
 * buildMenuItems, so the rows appear as the data arrives. Row clicks map back through the NAV_ITEM
 * ordinal, which MenuItemAdapter returns as the item id, to calls on the hosting activity's
 * OnNavigationItemSelectedListener. The count badges are refreshed by polling observers that start
 * in onStart.
 */
package com.drasavel.app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.api.client.util.Data;
import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.logging.Log;
import com.drasavel.app.navigation.widget.QuickMenu;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.ui.FragmentTransitionHandler;
import com.drasavel.app.ui.messages.MessagesApiHelper;
import com.drasavel.app.ui.messages.NavigationMessagesFragment;
import com.drasavel.app.ui.notifications.NotificationArg;
import com.drasavel.app.ui.notifications.NotificationFragment;
import com.drasavel.app.ui.notifications.NotificationMoreFragment;
import com.drasavel.app.ui.requests.RequestsFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.app.util.apihelpers.NotificationApiHelper;
import com.drasavel.app.util.apihelpers.RequestsApiHelper;
import com.drasavel.app.views.FragmentContainer;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.model.requestParams.PermissionParams;
import com.drasavel.restapi.model.response.Permission;
import com.drasavel.restapi.model.response.Permissions;
import com.drasavel.restapi.model.response.Section;
import com.drasavel.restapi.model.response.Sections;
import com.drasavel.restapi.model.response.User;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.UserObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.simonvt.menudrawer.MenuDrawer;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The navigation callbacks go to the host activity, which onAttach casts to
 * OnNavigationItemSelectedListener, so the host must implement that interface. Every static nested
 * helper keeps an explicit reference to this fragment and writes its fields directly.
 */
public class OldSlidingMenuFragment
    extends BaseFragment
    implements ListView.OnItemClickListener, QuickMenu.OnQuickMenuItemClickedListener, NavigationMessagesFragment.OnFolderClickListener, NotificationFragment.OnMoreSelectedListener, RequestsFragment.RequestsCountListener, MenuDrawer.OnDrawerStateChangeListener {

    public static final String TAG = OldSlidingMenuFragment.class.getSimpleName();

    public static OldSlidingMenuFragment newInstance() {
        return new OldSlidingMenuFragment();
    }

    private static final String logTag = OldSlidingMenuFragment.class.getSimpleName();
    /**
     * Both views are assigned in onCreateView and are touched by the close listener and the count
     * observers, so those callbacks need the view to exist.
     */
    ListView listView;
    QuickMenu quickMenu;

    /**
     * Created in setUpRequests with the logged-in user's id; they stay null until then, which is
     * why onStart checks each one.
     */
    private RequestsApiHelper requestsApiHelper;
    private NotificationApiHelper notificationApiHelper;
    private MessagesApiHelper messagesApiHelper;

    /**
     * Filled either from CacheManager in loadCachedUser or by LoadUserTask on a background thread;
     * buildMenuItems and the profile row read userObject.
     */
    RUser currentUser = null;
    UserObject userObject = null;
    /**
     * Set in onAttach; every row, folder and quick-menu navigation calls through it.
     */
    private OnNavigationItemSelectedListener navigationListener = null;

    /**
     * cacheLoaded becomes true once a user lookup has finished, even a failed one. userAvailable
     * is true only when userObject was really loaded, and it guards the CHILDREN row.
     */
    boolean cacheLoaded=false;
    boolean userAvailable=false;

    /**
     * Default to true so the full menu shows until PermissionsObserver or CurrentUserObserver
     * report otherwise.
     */
    boolean messagesEnabled=true;
    boolean gradesEnabled=true;
    boolean peopleEnabled=true;

    /**
     * True while a quick-menu panel is open; showFragment reads it, and PanelCloseListener resets
     * it.
     */
    boolean transitionInProgress=false;

    /**
     * Built in onCreateView around the fragment_container view, so showFragment and
     * PanelCloseListener depend on the view having been created.
     */
    FragmentTransitionHandler transitionHandler;


    @Override
    public void onInboxSelected() {
        navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.INBOX);
    }

    @Override
    public void onSentSelected() {
        navigationListener.navigateTo(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.SENT);
    }

    /**
     * The id passed in is MenuItemAdapter.getItemId, the row's NAV_ITEM ordinal, not its list
     * position. Rows can be left out, so the position would not match the enum.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int selectedItem = (int) id;

        // For example, with no CHILDREN row the GRADES row sits at position 5, but its id is still
        // GRADES.ordinal() (8), so values()[8] resolves correctly. INBOX has no case and does
        // nothing.
        switch(NAV_ITEM.values()[selectedItem]) {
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
                // COURSES, GROUPS and GRADES open submenus, and these are the same three rows that
                // MenuItemAdapter marks with a badge.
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

    /**
     * Called by NotificationFragment when more notifications exist than it shows.
     */
    @Override
    public void showMoreNotifications(ArrayList<NotificationArg> moreNotifs) {
        NotificationMoreFragment moreFragment = NotificationMoreFragment.newInstance(moreNotifs);
        moreFragment.setOnCloseListener(new MoreNotificationsCloseListener(this));

        // Unlike showFragment, this goes straight through the fragment manager and adds the
        // transaction to the back stack. MoreNotificationsCloseListener undoes it by popping the
        // stack.
        getFragmentManagerCompat().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.slide_in_left, R.anim.slide_out_right).replace(R.id.fragment_container, moreFragment, NotificationMoreFragment.TAG).addToBackStack(null).commit();
    }

    /**
     * which is the quick-menu index: 0 messages, 1 requests, 2 notifications. These are the same
     * indexes the count observers write to.
     */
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
                // Opening the notifications panel clears its badge at once rather than waiting for
                // the next poll.
                quickMenu.getItem(2).setNotificationCount(0);
                showFragment(NotificationFragment.newInstance(), NotificationFragment.TAG);
                break;
        }

        // The list is disabled for any index, even one that matched no case. Only
        // PanelCloseListener enables it again.
        listView.setEnabled(false);

    }

    /**
     * Each panel is given the shared closeListener, so closing it restores the list and quick
     * menu.
     */
    private void showFragment(BaseFragment f, String tag) {
        f.setOnCloseListener(closeListener);

        // Only the first panel opened from a closed state is pushed with addToBackStack true.
        // Switching panels while one is open passes false.
        boolean addToBackStack = !transitionInProgress;

        transitionHandler.pushFragment(f, tag, addToBackStack);

        transitionInProgress = true;


    }

    /**
     * A single instance is shared by every panel opened through showFragment.
     */
    private BaseFragment.OnCloseListener closeListener = new PanelCloseListener(this);

    /**
     * All three helpers use the same logged-in user id and are registered with the base fragment
     * before onStart uses them for polling.
     */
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

    private MenuItemAdapter menuItemAdapter;

    ArrayList<SGYNavItems> menuItems = new ArrayList<SGYNavItems>();

    /**
     * Loads the cached user first, which may build the menu right away, and then starts the remote
     * permission and user requests that rebuild it later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.debug(logTag, "onCreate");

        menuItemAdapter = new MenuItemAdapter(this);

        loadCachedUser();
        // The fragment is retained across configuration changes, so menuItems, the flags and the
        // loaded user carry over to the recreated views.
        setRetainInstance(true);

        loadRemoteData();
    }

    @Override
    public void onFragmentShown() {

    }

    @Override
    public void onFragmentHidden() {

    }

    /**
     * Only the fully open and fully closed states are forwarded; any other drawer state is
     * ignored.
     */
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

    /**
     * The adapter already exists from onCreate, so a retained instance reattaches the same
     * menuItems to the new ListView.
     */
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
        // The handler is recreated with each new view, because it wraps this view's
        // FragmentContainer.
        transitionHandler = new FragmentTransitionHandler(fragmentContainer, getFragmentManagerCompat());
        transitionHandler.setAnimations(R.anim.slide_out_right, R.anim.slide_in_left);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        if(notificationApiHelper != null) {
            // Each helper polls with the value 600 and pushes counts to an observer bound to one
            // quick-menu index. A helper that has not been created yet is skipped.
            notificationApiHelper.startPolling(600, new NotificationCountObserver(this));

        }

        if(messagesApiHelper != null) {
            messagesApiHelper.startPolling(600, new MessageCountObserver(this));
        }

        if(requestsApiHelper != null) {
            requestsApiHelper.startPolling(600, new RequestCountObserver(this));
        }
    }

    /**
     * This covers a cache hit in loadCachedUser that returned early because there was no activity
     * yet. cacheLoaded is true but menuItems is still empty.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Rebuild the menu if the cache is already loaded, but the menu has not yet been built
        if(cacheLoaded && menuItems.size() == 0) {
            buildMenuItems();
        }
    }

    /**
     * Starts two independent requests whose results both arrive on the main thread and each
     * rebuild the menu. An exception while creating them is only printed, and the menu keeps its
     * defaults.
     */
    private void loadRemoteData() {
        // Load the sections first, so we can determine what grades the user has permissions for
        try {
            // flatMap turns the list of sections into a single permissions request, so the grade
            // permissions can be checked section by section.
            Observable permissionsObservable = RemoteExecutor.getInstance().getApiService().request().sections().listCurrentUserSections()
                    .flatMap(new SectionsToPermissions(this));
            if(permissionsObservable != null) {
                permissionsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PermissionsObserver(this));
            }
            
            Observable<User> currentUserObservable = RemoteExecutor.getInstance().getApiService().request().users().getCurrentUser();
            
            if(currentUserObservable != null) {
                currentUserObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CurrentUserObserver(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code 256 is the only one handled here; all others are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.debug(logTag, "onActivityResult -> requestCode : "+ requestCode + " resultCode : " + resultCode);

        // Log the user out when this request comes back cancelled
        if(requestCode == 256 && resultCode == Activity.RESULT_CANCELED) {
            UserManager.getInstance().logout();
            getActivity().finish();
        }
    }

    /**
     * Tries the cache keyed by the user id as a string. A miss (null) or any exception falls
     * through to the network task below.
     */
    private void loadCachedUser() {
        try {
            userObject = CacheManager.getInstance().getUser(Long.toString(RemoteExecutor.getInstance().getUserId()));
            if(userObject != null) {
                cacheLoaded = true;
                userAvailable = true;

                // Without an activity, getString in buildMenuItems cannot resolve resources, so
                // the build is left to onResume.
                if(getActivity() == null) {
                    return;
                }
                buildMenuItems();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the cache gave nothing usable; LoadUserTask then sets both flags
        // itself.
        new LoadUserTask(this).execute();
    }

    /**
     * Rebuilds the whole list on each call, so running it repeatedly from the cache, permission,
     * user and task callbacks is harmless. The rows come out in the order they are added below.
     */
    final void buildMenuItems() {

        menuItems.clear();
        
        menuItems.add(new SGYNavItems(this, NAV_ITEM.PROFILE, getString(R.string.personal_info)));
        menuItems.add(new SGYNavItems(this, NAV_ITEM.RECENT, getString(R.string.courses_and_groups)));

        // The CHILDREN row needs a loaded user whose child_uids is neither null nor
        // Data.NULL_STRING. Data.NULL_STRING is the google-http-client sentinel for a JSON null
        // and is matched by identity.
        if(userAvailable && userObject.getChild_uids()!=null && userObject.getChild_uids()!=Data.NULL_STRING) {
            menuItems.add(new SGYNavItems(this, NAV_ITEM.CHILDREN, getString(R.string.children)));
        }

        menuItems.add(new SGYNavItems(this, NAV_ITEM.COURSES, getString(R.string.nav_courses)));
        menuItems.add(new SGYNavItems(this, NAV_ITEM.GROUPS, getString(R.string.nav_groups)));
        menuItems.add(new SGYNavItems(this, NAV_ITEM.RESOURCES, getString(R.string.nav_resources)));

        if(gradesEnabled) {
            menuItems.add(new SGYNavItems(this, NAV_ITEM.GRADES, getString(R.string.grades)));
        }

        menuItems.add(new SGYNavItems(this, NAV_ITEM.CALENDAR, getString(R.string.calendar)));

        // The messages quick-menu item is only ever hidden here; nothing in this class makes it
        // visible again.
        if(!messagesEnabled){
            quickMenu.setQuickMenuItemVisbility(0, View.GONE);
        }

        // For example, with children, grades enabled and the people row off, the list has 10 rows:
        // PROFILE, RECENT, CHILDREN, COURSES, GROUPS, RESOURCES, GRADES, CALENDAR, SETTINGS,
        // LOGOUT.
        if(peopleEnabled){
            menuItems.add(new SGYNavItems(this, NAV_ITEM.PEOPLE, getString(R.string.nav_people)));
        }

        menuItems.add(new SGYNavItems(this, NAV_ITEM.SETTINGS, getString(R.string.settings)));
        menuItems.add(new SGYNavItems(this, NAV_ITEM.LOGOUT, getString(R.string.logout)));

        // This redraws any ListView already bound to the adapter.
        if(menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Quick-menu index 1 is the requests item, the same one RequestCountObserver updates.
     */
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

    /**
     * Runs when a panel opened by showFragment closes. It reverses everything onMenuItemClicked
     * and showFragment did: removes the panel, re-enables the list, clears the quick-menu
     * highlight and allows the next push to use the back stack.
     */
    static class PanelCloseListener implements BaseFragment.OnCloseListener {
        final OldSlidingMenuFragment fragment;

        PanelCloseListener(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFragmentClose(Fragment closingFragment) {
            this.fragment.transitionHandler.removeFragment(closingFragment, true);
            this.fragment.listView.setEnabled(true);
            this.fragment.quickMenu.clearSelection();
            this.fragment.transitionInProgress = false;
        }
    }

    /**
     * Pops the back stack entry added in showMoreNotifications, which returns the container to
     * what it showed before.
     */
    static class MoreNotificationsCloseListener implements BaseFragment.OnCloseListener {
        final OldSlidingMenuFragment fragment;

        MoreNotificationsCloseListener(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFragmentClose(Fragment closingFragment) {
            this.fragment.getFragmentManagerCompat().popBackStack();
        }
    }

    /**
     * Receives polled notification counts and writes them to quick-menu index 2. onNext casts the
     * value to Integer, so the poller must emit Integers. Errors are only printed.
     */
    static class NotificationCountObserver extends SimpleObserver {
        final OldSlidingMenuFragment fragment;

        NotificationCountObserver(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNext(Object o) {
            this.setNotificationCount((Integer)o);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        public void setNotificationCount(Integer notificationCount) {
            this.fragment.quickMenu.getItem(2).setNotificationCount(notificationCount);
        }
    }

    /**
     * The same pattern for message counts, written to quick-menu index 0.
     */
    static class MessageCountObserver extends SimpleObserver {
        final OldSlidingMenuFragment fragment;

        MessageCountObserver(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNext(Object o) {
            this.setMessageCount((Integer)o);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        public void setMessageCount(Integer messageCount) {
            this.fragment.quickMenu.getItem(0).setNotificationCount(messageCount);
        }
    }

    /**
     * The same pattern for request counts, written to quick-menu index 1.
     */
    static class RequestCountObserver extends SimpleObserver {
        final OldSlidingMenuFragment fragment;

        RequestCountObserver(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNext(Object o) {
            this.setRequestCount((Integer)o);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        public void setRequestCount(Integer requestCount) {
            this.fragment.quickMenu.getItem(1).setNotificationCount(requestCount);
        }
    }

    /**
     * The flatMap step in loadRemoteData that turns the user's sections into one permissions
     * request.
     */
    static class SectionsToPermissions implements Func1<Sections, Observable<Permissions>> {
        final OldSlidingMenuFragment fragment;

        SectionsToPermissions(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Observable<Permissions> call(Sections sections) {
            return this.listPermissions(sections);
        }

        /**
         * Asks in one call about the grades path of every section, the messages inbox and the
         * user's own grades. Any exception is printed and null is returned.
         */
        public Observable<Permissions> listPermissions(Sections sections) {
            try {
                // For example, with sections 11 and 12 and user 5, the list is
                // /v1/sections/11/grades, /v1/sections/12/grades, /v1/messages/inbox and
                // /v1/users/5/grades.
                ArrayList<String> gradesPaths = this.buildGradePaths(sections);
                ArrayList<String> otherPaths = new ArrayList<String>();
                otherPaths.add("/v1/messages/inbox");
                otherPaths.add("/v1/users/" + RemoteExecutor.getInstance().getUserId() + "/grades");
                ArrayList<String> requestList = new ArrayList<String>();
                requestList.addAll(gradesPaths);
                requestList.addAll(otherPaths);
                PermissionParams permissionParams = (new PermissionParams()).withRequestList(requestList);
                return RemoteExecutor.getInstance().getApiService().request().permissions().listPermissions(permissionParams);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Builds one path per section, in list order. An empty section list gives only the two
         * fixed paths.
         */
        private ArrayList<String> buildGradePaths(Sections sections) {
            ArrayList<String> gradesPaths = new ArrayList<String>();
            Iterator iterator = sections.getSectionList().iterator();

            while(iterator.hasNext()) {
                Section section = (Section)iterator.next();
                String path = "/v1/sections/" + section.getId() + "/grades";
                gradesPaths.add(path);
            }

            return gradesPaths;
        }
    }

    /**
     * Handles the permissions result on the main thread: it updates the flags and then rebuilds
     * the menu so the grades row and messages item reflect them.
     */
    static class PermissionsObserver implements Observer<Permissions> {
        final OldSlidingMenuFragment fragment;

        PermissionsObserver(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Permissions response) {
            this.onPermissionsLoaded(response);
        }

        public void onPermissionsLoaded(Permissions permissions) {
            this.applyPermissions(permissions);
            this.fragment.buildMenuItems();
        }

        /**
         * Each location is tested in a fixed order: sections, then grades, then messages. A
         * location such as /v1/sections/11/grades contains both words, so the sections test has to
         * come first for it to count toward PUT rather than GET.
         */
        private void applyPermissions(Permissions permissions) {
            boolean canPUTGrades = false;
            // GET defaults to true, so if no location matches grades, the grades row stays
            // enabled.
            boolean canGETGrades = true;
            boolean messagesEnabled = true;
            Iterator iterator = permissions.getPermissionList().iterator();

            while(iterator.hasNext()) {
                Permission permission = (Permission)iterator.next();
                if(permission.getLocation().contains("sections")) {
                    // canPUTGrades is sticky: one section allowing PUT sets it to true, and later
                    // sections cannot clear it.
                    canPUTGrades = permission.canPUT()?true:canPUTGrades;
                } else if(permission.getLocation().contains("grades")) {
                    // Here the last matching location wins rather than being combined.
                    canGETGrades = permission.canGET();
                } else if(permission.getLocation().contains("messages")) {
                    // Messages are disabled only when the location allows neither GET nor POST;
                    // either one keeps them enabled.
                    messagesEnabled = !permission.canGET() && !permission.canPOST()?false:true;
                }
            }

            this.fragment.messagesEnabled = messagesEnabled;
            // For example, if GET on the user's grades is false but one section allows PUT, the
            // result is false || true, so the grades row still shows.
            this.fragment.gradesEnabled = canGETGrades || canPUTGrades;
        }
    }

    /**
     * The people row depends on whether the current user's directory is public; every result
     * triggers a menu rebuild.
     */
    static class CurrentUserObserver implements Observer<User> {
        final OldSlidingMenuFragment fragment;

        CurrentUserObserver(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(User response) {
            this.onUserLoaded(response);
        }

        public void onUserLoaded(User u) {
            this.fragment.peopleEnabled = u.getUserPermissions().isDirectoryPublic();
            this.fragment.buildMenuItems();
        }
    }

    /**
     * Fetches the user from the API when the cache has none, then saves it to the cache for the
     * next launch.
     */
    static class LoadUserTask extends AsyncTask<Void, Void, Boolean> {
        final OldSlidingMenuFragment fragment;

        LoadUserTask(OldSlidingMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void ... params) {
            try {
                // This runs on a background thread and writes currentUser and userObject straight
                // into the fragment.
                this.fragment.currentUser = new RUser(RemoteExecutor.getInstance().getApiClient());
                this.fragment.userObject = this.fragment.currentUser.view(RemoteExecutor.getInstance().getUserId());
                CacheManager.getInstance().saveUser(this.fragment.userObject);
                return Boolean.valueOf(true);
            } catch (IOException e) {
                e.printStackTrace();
                // Both catch blocks return false, so any failure leaves userAvailable false but
                // still lets onPostExecute build the menu.
                return Boolean.valueOf(false);
            } catch (Exception e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Marking the cache as loaded even after a failure lets onResume build a menu without
            // the user-dependent rows.
            this.fragment.cacheLoaded = true;
            this.fragment.userAvailable = success.booleanValue();
            // When the task finishes while detached, the build waits for onResume.
            if(this.fragment.getActivity() != null) {
                this.fragment.buildMenuItems();
            }

        }
    }

    /**
     * This is the nav items adapter on the left panel. Each row shows an icon, a title and a badge; the profile row
     * shows the user's picture and name.
     */
    static class MenuItemAdapter extends BaseAdapter
    {
        /**
         * The adapter reads the fragment's menuItems directly, so buildMenuItems followed by
         * notifyDataSetChanged is what refreshes it.
         */
        final OldSlidingMenuFragment fragment;

        @Override
        public Object getItem(int position)
        {
            return getNavItem(position);
        }

        @Override
        public int getCount()
        {
            return fragment.menuItems.size();
        }

        public SGYNavItems getNavItem(int position)
        {
            return fragment.menuItems.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Returning the enum ordinal as the id is what onItemClick relies on to recover the
            // NAV_ITEM whatever the row's position.
            return (long) fragment.menuItems.get(position).navItem.ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is ignored and a fresh row is inflated every time, so the default
            // visibility and scale type set below always start from a new view.
            View nView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.list_item_nav_menu, null);
            ImageView iconView = (ImageView) nView.findViewById(R.id.nav_menu_icon);
            TextView textView = (TextView) nView.findViewById(R.id.nav_menu_title);
            ImageView badge = (ImageView) nView.findViewById(R.id.nav_menu_badge);
            badge.setVisibility(View.GONE);
            textView.setText(fragment.menuItems.get(position).title);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            switch (fragment.menuItems.get(position).navItem)
            {
            default:
                break;
            case PROFILE:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_profile));
                // With a loaded user, the profile row shows the user's picture and display name
                // instead of the generic icon and title. The icon is cropped, and the generic icon
                // stays as the placeholder.
                if (fragment.userObject != null)
                {
                    iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    PicassoTools.getPicasso(fragment.getActivity()).load(fragment.userObject.getPictureUrl()).placeholder(R.drawable.ic_nav_profile).into(iconView);
                    textView.setText(fragment.userObject.getNameDisplay());
                }
                break;
            case RECENT:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_recent));
                break;
            case CHILDREN:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_parents));
                break;
            case COURSES:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_courses));
                // The badge shows on COURSES, GROUPS and GRADES, the rows that onItemClick sends
                // to a submenu.
                badge.setVisibility(View.VISIBLE);
                break;
            case GROUPS:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_groups));
                badge.setVisibility(View.VISIBLE);
                break;
            case RESOURCES:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_resources));
                break;
            case GRADES:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_grades));
                badge.setVisibility(View.VISIBLE);
                break;
            case CALENDAR:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_upcoming));
                break;
            case PEOPLE:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_people));
                break;
            case SETTINGS:
                iconView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_nav_settings));
                break;
            case LOGOUT:
                // INVISIBLE hides the logout icon but keeps its space, so the title stays aligned
                // with the other rows.
                iconView.setVisibility(View.INVISIBLE);
                break;
            }
            return nView;
        }

        MenuItemAdapter(OldSlidingMenuFragment fragment)
        {
            super();
            this.fragment = fragment;
        }
    }

    /**
     * The ordinals are used as list item ids, so they only need to match within one running build.
     * INBOX is never added as a row.
     */
    public enum NAV_ITEM
    {
        RECENT,
        CHILDREN,
        COURSES,
        GROUPS,
        INBOX,
        PEOPLE,
        PROFILE,
        RESOURCES,
        GRADES,
        CALENDAR,
        SETTINGS,
        LOGOUT
    }

    /**
     * One menu row: the destination and the title string resolved in buildMenuItems. The PROFILE
     * title is replaced in getView when a user is loaded.
     */
    static class SGYNavItems
    {
        NAV_ITEM navItem;
        String title;
        final OldSlidingMenuFragment fragment;

        public SGYNavItems(OldSlidingMenuFragment fragment, NAV_ITEM navItem, String title)
        {
            super();
            this.fragment = fragment;
            this.navItem = navItem;
            this.title = title;
        }
    }
}
