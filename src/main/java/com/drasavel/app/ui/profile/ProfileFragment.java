/*
 * Base for profile screens: a pager of navigation fragments kept in step with one selector. The
 * selector is the layout's navigation list when profile_navigation_listview exists, and the action
 * bar drop-down otherwise. onCreate builds the adapters and helper, onCreateView finds the views,
 * onViewCreated wires exactly one sync path, and setNavItemList fills both sides and selects the
 * first visible item. A change on either side moves the other and records selectedNavItem.
 * Subclasses supply the fragment adapter and two optional listeners.
 */
package com.drasavel.app.ui.profile;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.BaseFragment;

import java.util.Iterator;
import java.util.List;

public abstract class ProfileFragment extends BaseFragment {
    public static final String TAG = ProfileFragment.class.getName();
    private ProfileActionBarNavHelper actionBarNavHelper;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private ProfileNavViewPager navViewPager;
    private ProfileNavigationAdapter navigationAdapter;
    private ProfileNavFragmentAdapter navFragmentAdapter;
    private ProfileNavigationListView navigationListView;
    /**
     * Null until the first item is selected through either path.
     */
    private ProfileNavItem selectedNavItem = null;

    // The navigation list only exists in some layouts; otherwise the action bar list is used
    private boolean hasNavigationListView() {
        return this.navigationListView != null;
    }

    /**
     * List layout path: the action bar only shows a logo. Pager swipes check the list item and
     * notify the page-changed listener. List clicks move the pager and notify the item-clicked
     * listener.
     */
    private void setupNavigationListListeners() {
        setupActionBar(getActivity().getActionBar());
        this.navViewPager.setOnNavPageChangedListener(new ProfileNavViewPager.OnNavPageChangedListener() {
            @Override
            public void onNavPageChanged(ProfileNavItem navItem) {
                Log.debug(ProfileFragment.TAG, "ProfileNavViewPager page has changed, notifying the ProfileNavigationListView");
                navigationListView.setCheckedNavItem(navItem);
                updateSelectedNavItem(navItem);
            }
        });
        this.navigationListView.setOnNavItemClickListener(new OnNavigationItemClickedListener() {
            @Override
            public void onNavItemClicked(ProfileNavItem navItem) {
                Log.debug(ProfileFragment.TAG, "ProfileNavigationListView selection has changed, notifying the ProfileNavViewPager");
                navViewPager.setCurrentNavItem(navItem);
                notifyNavItemChanged(navItem);
            }
        });
    }

    /**
     * Action bar path: mirrors the list path, but the helper's drop-down replaces the list view.
     */
    private void setupActionBarNavigation() {
        this.actionBarNavHelper.setActionBar(getActivity().getActionBar());
        this.navViewPager.setOnNavPageChangedListener(new ProfileNavViewPager.OnNavPageChangedListener() {
            @Override
            public void onNavPageChanged(ProfileNavItem navItem) {
                Log.debug(ProfileFragment.TAG, "ProfileNavViewPager page has changed, notifying the ProfileActionBarNavHelper");
                actionBarNavHelper.selectNavItem(navItem);
                updateSelectedNavItem(navItem);
            }
        });
        this.actionBarNavHelper.setOnNavItemClickedListener(new OnNavigationItemClickedListener() {
            @Override
            public void onNavItemClicked(ProfileNavItem navItem) {
                Log.debug(ProfileFragment.TAG, "ProfileActionBarNavHelper selection has changed, notifying the ProfileNavigationSpinnerHelper");
                navViewPager.setCurrentNavItem(navItem);
                notifyNavItemChanged(navItem);
            }
        });
    }

    @Override
    public void showContent() {
        // The title keeps whatever was last set, so after showLoading it still shows the loading
        // string until a subclass replaces it.
        this.subtitleView.setVisibility(View.VISIBLE);
        if (this.navigationListView != null) {
            this.navigationListView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
        }
    }

    protected ProfileNavItem getSelectedNavItem() {
        return this.selectedNavItem;
    }

    protected ImageView getIconView() {
        return this.iconView;
    }

    protected TextView getSubtitleView() {
        return this.subtitleView;
    }

    protected TextView getTitleView() {
        return this.titleView;
    }

    @Override
    public void showLoading() {
        this.titleView.setText(R.string.str_loading_indeterminate);
        // INVISIBLE keeps the subtitle's space in the layout, while GONE removes the list from the
        // layout entirely.
        this.subtitleView.setVisibility(View.INVISIBLE);
        if (this.navigationListView != null) {
            this.navigationListView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass's adapter is created before any view exists, so its factory cannot rely on
        // the fragment's views.
        this.navFragmentAdapter = createNavFragmentAdapter();
        this.navigationAdapter = new ProfileNavigationAdapter();
        this.actionBarNavHelper = new ProfileActionBarNavHelper();
    }

    public abstract ProfileNavFragmentAdapter createNavFragmentAdapter();

    /**
     * Pager-driven changes notify the subclass's page listener before the selection is recorded.
     */
    private void updateSelectedNavItem(ProfileNavItem navItem) {
        if (getNavPageChangedListener() != null) {
            getNavPageChangedListener().onNavPageChanged(navItem);
        }
        this.selectedNavItem = navItem;
    }

    public abstract OnNavigationItemClickedListener getNavItemClickedListener();

    public abstract ProfileNavViewPager.OnNavPageChangedListener getNavPageChangedListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_base, container, false);
        this.navigationListView = (ProfileNavigationListView) view.findViewById(R.id.profile_navigation_listview);
        this.progressBar = (ProgressBar) view.findViewById(R.id.profile_navigation_progress);
        this.titleView = (TextView) view.findViewById(R.id.profile_title_textview);
        this.subtitleView = (TextView) view.findViewById(R.id.profile_subtitle_textview);
        this.iconView = (ImageView) view.findViewById(R.id.profile_icon_imageview);
        this.navViewPager = (ProfileNavViewPager) view.findViewById(R.id.profile_nav_viewpager);
        // Starting value only: setNavItemList raises it to the item count, e.g. 7 items keep all 7
        // pages alive.
        this.navViewPager.setOffscreenPageLimit(5);
        return view;
    }

    /**
     * Picks the first visible item and syncs the pager and whichever selector exists, skipping
     * ATTENDANCE items because they are never visible. If no item is visible, nothing is selected
     * and selectedNavItem is unchanged.
     */
    private void selectInitialNavItem(List<ProfileNavItem> navItems) {
        Iterator it = navItems.iterator();
        while (it.hasNext()) {
            ProfileNavItem navItem = (ProfileNavItem) it.next();
            if (navItem.isVisible()) {
                this.navViewPager.setCurrentNavItem(navItem);
                if (hasNavigationListView()) {
                    this.navigationListView.setCheckedNavItem(navItem);
                } else {
                    this.actionBarNavHelper.selectNavItem(navItem);
                }
                notifyNavItemChanged(navItem);
                return;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set before the listeners so pager callbacks find pages to report.
        this.navViewPager.setAdapter(this.navFragmentAdapter);
        if (hasNavigationListView()) {
            this.navigationListView.setAdapter(this.navigationAdapter);
            setupNavigationListListeners();
        }
        else {
            setupActionBarNavigation();
        }
    }

    private void setupActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            Context context = actionBar.getThemedContext();
            ImageView logoView = new ImageView(context);
            logoView.setImageResource(R.drawable.ic_action_logo);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            // Within the mask this turns the custom view and the logo on and the title off.
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_USE_LOGO,
                    ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
            actionBar.setCustomView(logoView);
        }
    }

    /**
     * Used for clicks and the initial selection: notifies the subclass's click listener, then
     * records the item.
     */
    private void notifyNavItemChanged(ProfileNavItem navItem) {
        if (getNavItemClickedListener() != null) {
            getNavItemClickedListener().onNavItemClicked(navItem);
        }
        this.selectedNavItem = navItem;
    }

    /**
     * Needs onCreateView to have run, because the pager and list lookups happen there. The items
     * go to only one selector, matching the path chosen in onViewCreated.
     */
    protected void setNavItemList(List<ProfileNavItem> navItems) {
        if (hasNavigationListView()) {
            this.navigationListView.setNavigationList(navItems);
        } else {
            this.actionBarNavHelper.setNavItems(navItems);
        }
        this.navViewPager.setNavItemList(navItems);
        this.navViewPager.setOffscreenPageLimit(navItems.size());
        selectInitialNavItem(navItems);
    }
}
