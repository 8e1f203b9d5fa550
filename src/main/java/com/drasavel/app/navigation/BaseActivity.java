/*
 * Hosts the app's main shell, a left-hand MenuDrawer whose menu frame holds the sliding menu
 * fragment and whose content frame holds the current screen. onCreate attaches the drawer, then
 * setupSlideMenu and setupContent fill both frames on a fresh launch; after recreation they leave
 * restoration to the fragment manager and reopen the drawer from saved state. The menu fragments
 * call back through navigateTo, navigateToWithArgs and navigateToSubmenu. These swap fragments
 * into the content or menu frame, launch other activities or show the logout dialog, and then
 * usually close the drawer. Back presses and onFragmentClose unwind the drawer and its submenu
 * stack.
 */
package com.drasavel.app.navigation;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.TaskStackBuilder;
import android.view.MenuItem;
import android.view.Window;

import com.drasavel.app.AppSettingsActivity;
import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.events.NavigationAnalyticsEvent;
import com.drasavel.app.ui.BaseFragment.OnCloseListener;
import com.drasavel.app.ui.CollectionsCFragment;
import com.drasavel.app.ui.ParentWebView;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.calendar.CalendarActivity;
import com.drasavel.app.ui.courses.UserInSectionsFragment;
import com.drasavel.app.ui.grades.MyGradesCFragment;
import com.drasavel.app.ui.groups.GroupPagerCFragment;
import com.drasavel.app.ui.groups.UserInGroupsFragment;
import com.drasavel.app.ui.messages.InboxMsgCFragment;
import com.drasavel.app.ui.people.PeopleCFragment;
import com.drasavel.app.ui.profile.old.ProfileCFragment;
import com.drasavel.app.ui.recent.RecentUpdatesCFragment;
import com.drasavel.app.ui.courses.SectionPagerCFragment;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.apihelpers.TrackerResource;
import com.drasavel.app.util.apihelpers.TrackerResource.TRACK_ACTION_TYPE;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * BaseActivity is the base on which the rest of application runs.
 * <p/>
 * The class handles showing fragments and handles the basics
 * of the slide-out menu.
 */
public class BaseActivity extends DrasavelNonRotateableActivity implements OnNavigationItemSelectedListener, OnCloseListener {
    /**
     * Every Log.debug call in this class uses this tag, so all of its log lines carry the simple
     * name BaseActivity.
     */
    private static final String logTag = BaseActivity.class.getSimpleName();

    /**
     * Each holds the content fragment most recently created by its show method and is overwritten
     * on the next call for that screen.
     */
    private ProfileCFragment profileFragment;
    private RecentUpdatesCFragment recentUpdatesFragment;
    private GroupPagerCFragment groupPagerFragment;
    private CollectionsCFragment collectionsFragment;
    private MyGradesCFragment myGradesFragment;
    private PeopleCFragment peopleFragment;
    /**
     * Created in onCreate; it stays null when shouldSkipSetup() returns true, because setup stops
     * before the drawer is attached.
     */
    private MenuDrawer menuDrawer;
    private String currentIntentAction = "";

    /**
     * Builds a task stack whose root is an intent for this activity, so a caller can add its own
     * intent on top and have back lead to the shell.
     */
    public static TaskStackBuilder createTaskStack(Context context) {
        return TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, BaseActivity.class));
    }

    /**
     * The progress feature is requested first because Android accepts window feature requests only
     * before any content is set, and menuDrawer.setContentView sets content further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turn on progress for the title bar.
        requestWindowFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);

        // When shouldSkipSetup() returns true the method stops here, so no drawer is attached and
        // neither frame is filled.
        if (shouldSkipSetup()) {
            return;
        }

        Log.debug(logTag, "In onCreate()");

        // Attach the menu drawer to this activity
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);

        // With touch mode none, dragging does not open the drawer; here it opens through the home
        // button in onOptionsItemSelected or through openMenu on restore.
        menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);

        // Block menu from taking entire screen with empty screen
        menuDrawer.setMenuSize(UIUtils.getMenuWidth(this));

        // Set menu view layout
        menuDrawer.setMenuView(R.layout.layout_menu_drawer);

        // Set content view layout
        menuDrawer.setContentView(R.layout.layout_menu_content);
        // The up affordance on the home icon is what toggles the drawer; see
        // onOptionsItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Both setup calls place fragments into the menuDrawerFrame and menuContentFrame
        // containers, and the first also registers a listener on menuDrawer, so they must run
        // after the drawer and its layouts are set.
        setupSlideMenu(savedInstanceState);
        setupContent(savedInstanceState, getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * setupSlideMenu
     * ****************************************
     *
     * @param savedInstanceState - Bundle containing saved state for restore
     */
    private void setupSlideMenu(Bundle savedInstanceState) {
        Log.debug(logTag, "In setupSlideMenu()");
        // On a fresh start the menu fragment is created and also registered as the drawer's state
        // listener. On recreation the fragment manager restores the menu fragment itself, so only
        // the drawer's open state is reapplied from the value onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Log.debug(logTag, "in setupSlideMenu savedInstanceState NULL");

            OldSlidingMenuFragment menuFragment = OldSlidingMenuFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menuDrawerFrame, menuFragment, OldSlidingMenuFragment.TAG)
                    .commit();

            menuDrawer.setOnDrawerStateChangeListener(menuFragment);

        } else {
            Log.debug(logTag, "in setupSlideMenu savedInstanceState NOT NULL");

            // Restore display of menu is already set (drawer state open or opening)
            final int state = savedInstanceState.getInt("SLIDING_MENU_DRAWER_STATE");
            // Only the open and opening states reopen the menu, so a drawer saved while closing or
            // closed stays shut; getInt yields 0 when the key is absent.
            if (state == MenuDrawer.STATE_OPEN || state == MenuDrawer.STATE_OPENING) {
                menuDrawer.openMenu();
            }
        }
    }

    /**
     * setupContent
     * ****************************************
     *
     * @param savedInstanceState - Bundle containing saved state for restore
     * @param intent             - Intent (re)launching the activity
     */
    private void setupContent(Bundle savedInstanceState, Intent intent) {
        // Content is placed only on a fresh start; after recreation the fragment manager brings
        // back whatever screen was in menuContentFrame.
        if (savedInstanceState == null) {
            Log.debug(logTag, "in setupContent savedInstanceState NULL");

            // The intent's whole extras bundle is passed on as args, and the target screen reads
            // its own keys from it. For example, extras with NavigationItem SECTION and
            // RealmIDLong 42 open the section pager for id 42.
            if (intent.hasExtra("NavigationItem")) {
                // Opened on an item by a screen outside the shell (a group of GroupsActivity)
                navigateToWithArgs((NAVIGATION_ITEMS) intent.getSerializableExtra("NavigationItem"), intent.getExtras());
            } else {
                // Initial display of content
                showRecentUpdates();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        Log.debug(logTag, "In onSaveInstanceState()");

        // Save state of menu for restore
        savedInstanceState.putInt("SLIDING_MENU_DRAWER_STATE", menuDrawer.getDrawerState());

        // Save state of intent for restore
        savedInstanceState.putString("CURRENT_INTENT_ACTION_DISPLAY", currentIntentAction);

        // The SLIDING_MENU_DRAWER_STATE key written above must match the one setupSlideMenu reads
        // back; super then saves the fragment and view state.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;
        Log.debug(logTag, "In onOptionsItemSelected()");
        // The home/up item toggles the drawer with animation instead of navigating up; any other
        // item goes to the superclass, and its answer is what this method returns.
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.debug(logTag, "In onOptionsItemSelected() HOME itemID clicked");
                menuDrawer.toggleMenu(true);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * onBackPressed
     * ****************************************
     * <p/>
     * Close the menu if it is open, otherwise defer
     * to visible fragments that handle back presses
     */
    @Override
    public void onBackPressed() {
        Log.debug(logTag, "In onBackPressed()");

        // An open or opening drawer is closed first and consumes the press. Otherwise each visible
        // fragment that implements OnBackPressedListener is asked, and because the flag is
        // reassigned inside the loop, the answer of the last such fragment in the manager's list
        // decides. If nothing handled the press the activity finishes; super is never called, so
        // back-stack entries are not popped here.
        final int drawerState = menuDrawer.getDrawerState();
        boolean handledBackPress = false;
        // Drawer state open or opening
        if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
            menuDrawer.closeMenu();
            handledBackPress = true;
        } else if (getSupportFragmentManager().getFragments() != null) {

            for (Fragment fragment : getSupportFragmentManager().getFragments()) {

                if (fragment != null
                        && fragment instanceof OnBackPressedListener
                        && fragment.isVisible()) {
                    // If the fragment implements the listener interface,
                    // defer onBackPressed handling to the fragment
                    handledBackPress = ((OnBackPressedListener) fragment).handleBackPressed();
                }
            }
        }

        if (!handledBackPress) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        Log.debug(logTag, "In onDestroy()");

        super.onDestroy();
    }

    /**
     * showSectionList
     * *************************************
     * <p/>
     * Shows a new SlidingMenuSectionFragment with the user's sections in the menu.
     */
    private void showSectionList() {
        // Replaces the menu in the drawer frame with the section list and records the transaction
        // on the back stack, so popBackStack in onFragmentClose brings the previous menu fragment
        // back. The four animations are enter and exit for this replace, then pop-enter and
        // pop-exit for its reversal.
        TrackerResource.getInstance().track(TRACK_ACTION_TYPE.SECTION_LIST);
        Fragment f = SlidingMenuSectionFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right);
        transaction.replace(R.id.menuDrawerFrame, f, SlidingMenuSectionFragment.FRAGMENT_TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showGroupList() {
        TrackerResource.getInstance().track(TRACK_ACTION_TYPE.GROUP_LIST);

        // Follows the showSectionList pattern with the groups list for the current user id; the
        // tag is the class's simple name, which onFragmentClose matches.
        Fragment fragment = UserInGroupsFragment.newInstance(1, "groups", UserManager.getInstance().getUserId());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right);
        transaction.replace(R.id.menuDrawerFrame, fragment, UserInGroupsFragment.class.getSimpleName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showGradesList() {
        TrackerResource.getInstance().track(TRACK_ACTION_TYPE.GRADES_ALL_SECTIONS);
        // Follows the same drawer-frame pattern for the user's sections under grades; this tag
        // must also equal the one onFragmentClose checks.
        Fragment fragment = UserInSectionsFragment.newInstance(1, "users/{user_id}/grades", UserManager.getInstance().getUserId());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right);
        transaction.replace(R.id.menuDrawerFrame, fragment, UserInSectionsFragment.class.getSimpleName());
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * showProfile
     * ****************************************
     * <p/>
     * Sets fragment as main content to show the user's profile
     */
    private void showProfile() {
        // Content-frame screens replace each other without a back-stack entry, so back from here
        // does not return to the previous screen; it falls to onBackPressed's fragment check and
        // then finish.
        profileFragment = new ProfileCFragment();
        Bundle extras = new Bundle();
        // The profile receives the current user's id under RealmIDLong, the same key
        // showSectionProfile reads from its args.
        extras.putLong("RealmIDLong", UserManager.getInstance().getUserId());
        profileFragment.setArguments(extras);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuContentFrame,
                        profileFragment,
                        ProfileCFragment.class.getSimpleName())
                .commit();
    }


    /**
     * showRecentUpdates
     * ****************************************
     * <p/>
     * Sets fragment as main content to show recent updates
     */
    private void showRecentUpdates() {
        Log.debug(logTag, "In setupContent intentAction SHOW_RECENT_ACTIVITY || ACTION_MAIN : ");

        recentUpdatesFragment = new RecentUpdatesCFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuContentFrame,
                        recentUpdatesFragment,
                        RecentUpdatesCFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Opens a separate activity rather than a fragment, so the content frame keeps its current
     * screen underneath.
     */
    private void showParentWebView() {
        startActivity(new Intent(this, ParentWebView.class));
    }

    /**
     * showSectionProfile
     * *************************************
     * <p/>
     * Make a new section profile that has the data specified by the args Bundle.
     */
    public void showSectionProfile(Bundle args) {
        // args must hold the id under RealmIDLong, because Bundle.getLong yields 0 when the key is
        // missing; setHasOptionsMenu lets the pager add its own action bar items.
        SectionPagerCFragment fragment = SectionPagerCFragment.newInstance(args.getLong("RealmIDLong"));
        fragment.setHasOptionsMenu(true);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuContentFrame, fragment, SectionPagerCFragment.TAG)
                .commit();
    }

    /**
     * args is handed over unchanged as the fragment's arguments, so the group pager reads its own
     * keys from the launching bundle.
     */
    private void showGroupPager(final Bundle args) {
        groupPagerFragment = new GroupPagerCFragment();
        groupPagerFragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuContentFrame,
                        groupPagerFragment,
                        GroupPagerCFragment.class.getSimpleName())
                .commit();
    }

    private void showCollections() {

        collectionsFragment = new CollectionsCFragment();
        // A screen without a list: the action bar shows none (nor the list of the screen it replaces)
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuContentFrame,
                        collectionsFragment,
                        CollectionsCFragment.class.getSimpleName())
                .commit();
    }

    /**
     * The bundle from navigateToWithArgs becomes the grades fragment's arguments unchanged.
     */
    private void showMyGrades(final Bundle args) {
        myGradesFragment = new MyGradesCFragment();
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        myGradesFragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuContentFrame,
                        myGradesFragment,
                        MyGradesCFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Reuses an attached inbox fragment by switching it to page 0; a new one opened on page 0 is
     * created only when none is attached.
     */
    private void showInbox() {
        if (!setMessagePage(0)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menuContentFrame,
                            InboxMsgCFragment.newInstance(0),
                            InboxMsgCFragment.TAG)
                    .commit();
        }
    }

    /**
     * Like showInbox but for page 1, so one InboxMsgCFragment under a single tag serves both the
     * inbox and sent items.
     */
    private void showSent() {
        if (!setMessagePage(1)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menuContentFrame,
                            InboxMsgCFragment.newInstance(1),
                            InboxMsgCFragment.TAG)
                    .commit();
        }
    }

    /**
     * Returns true after selecting the page on the InboxMsgCFragment found by TAG, and false when
     * no fragment with that tag is attached, in which case the caller creates one. For example,
     * showSent while the inbox is showing calls selectPage(1) and returns true, so no transaction
     * runs.
     */
    private boolean setMessagePage(int authorType) {
        boolean wasSet;
        InboxMsgCFragment fragment =
                (InboxMsgCFragment) getSupportFragmentManager().findFragmentByTag(InboxMsgCFragment.TAG);
        if (fragment == null) {
            wasSet = false;
        } else {
            fragment.selectPage(authorType);
            wasSet = true;
        }
        return wasSet;
    }

    private void showPeople() {
        peopleFragment = new PeopleCFragment();
        getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menuContentFrame,
                        peopleFragment,
                        PeopleCFragment.class.getSimpleName())
                .commit();
    }


    /**
     * Launched for a result with a fixed request code, which lets a result callback tell this
     * launch apart from others.
     */
    public void openSettings() {
        Intent i = new Intent(this, AppSettingsActivity.class);
        startActivityForResult(i, 2457);
    }

    private void openCalendar() {
        Intent intent = new Intent(this, CalendarActivity.class);
        startActivity(intent);
    }

    private void showLogoutDialog() {
        // Make alert dialog pop up
        new AlertDialog.Builder(this).setTitle(getString(R.string.logout_dialog_title))
                .setMessage(getString(R.string.logout_dialog_message))

                // Logout if they click yes in the alert dialog
                .setPositiveButton(R.string.logout_dialog_yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // Yes logs out through ApplicationUtil, then finishes this shell
                                // and starts StartupActivity; finish only marks the activity to
                                // close, so startActivity still runs from it afterwards.
                                ApplicationUtil.getInstance(BaseActivity.this).logOut();
                                final Intent intent = new Intent(BaseActivity.this, StartupActivity.class);
                                finish();
                                startActivity(intent);
                            }
                        })
                        // If no, don't log out
                .setNegativeButton(R.string.logout_dialog_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();

    }


    @Override
    public void navigateTo(NAVIGATION_ITEMS item) {
        // Most items close the drawer afterwards, but LOGOUT leaves it open so that choosing no in
        // the dialog returns to the open menu. Analytics go out for only some items: CHILDREN,
        // INBOX and SENT send none, and unknown items are ignored.
        boolean shouldCloseMenu = true;
        switch (item) {
            case PROFILE:
                showProfile();
                trackMenuEvent("user");
                break;
            case RECENT:
                showRecentUpdates();
                trackMenuEvent("recent");
                break;
            case CHILDREN:
                showParentWebView();
                break;
            case RESOURCES:
                showCollections();
                trackMenuEvent("resources");
                break;
            case CALENDAR:
                openCalendar();
                trackMenuEvent("calendar");
                break;
            case INBOX:
                showInbox();
                break;
            case SENT:
                showSent();
                break;
            case PEOPLE:
                showPeople();
                trackMenuEvent("people");
                break;
            case SETTINGS:
                openSettings();
                trackMenuEvent("settings");
                break;
            case LOGOUT:
                shouldCloseMenu = false;
                showLogoutDialog();
                break;
            default:
                break;
        }

        if (shouldCloseMenu) {
            menuDrawer.closeMenu(true);
        }
    }

    @Override
    public void navigateToWithArgs(NAVIGATION_ITEMS item, Bundle args) {
        // Each item here passes the bundle on unchanged, other items are ignored, and the drawer
        // is closed in every case.
        switch (item) {
            case SECTION:
                showSectionProfile(args);
                break;
            case GROUP:
                showGroupPager(args);
                break;
            case GRADES:
                showMyGrades(args);

            default:
                break;
        }

        menuDrawer.closeMenu(true);
    }

    @Override
    public void navigateToSubmenu(NAVIGATION_SUBMENU_ITEMS item) {
        // Submenu items swap the drawer's own frame and leave the drawer open, so the submenu
        // appears inside it; each one sends a menu analytics event.
        switch (item) {
            case SECTIONLIST:
                showSectionList();
                trackMenuEvent("courses");
                break;
            case GROUPLIST:
                showGroupList();
                trackMenuEvent("groups");
                break;
            case GRADELIST:
                showGradesList();
                trackMenuEvent("grades");
            default:
                break;
        }
    }

    /**
     * Each call sends one NavigationAnalyticsEvent named menu with the item under menu_item; for
     * example, trackMenuEvent("people") sets menu_item to people.
     */
    private void trackMenuEvent(String value) {
        // side menu navigation analytics event
        new NavigationAnalyticsEvent("menu").addAttribute("menu_item", value).send();
    }

    @Override
    public void onFragmentClose(Fragment fragment) {
        // Only the three submenu fragments pop the back stack, returning the drawer to the
        // fragment shown before; they are recognized by the tags their show methods used. A close
        // from any other fragment is ignored, so changing one of those tags requires changing it
        // here too.
        if (SlidingMenuSectionFragment.FRAGMENT_TAG.equals(fragment.getTag())
                || UserInGroupsFragment.class.getSimpleName().equals(fragment.getTag())
                || UserInSectionsFragment.class.getSimpleName().equals(fragment.getTag())) {
            getSupportFragmentManager().popBackStack();
        }
    }
}
