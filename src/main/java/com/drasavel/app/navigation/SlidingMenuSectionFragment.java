/*
 * Shows the user's course sections in the sliding menu, with pull-to-refresh, and lets the user
 * join a course with an access code. onInitData builds the domain model for the current user id
 * and the adapter. onCreateView wires the views, and onViewCreated registers the loader events
 * before it loads the sections and the join button state. Loaded lists pass through setSections,
 * which refills the adapter and switches between the list and the empty message. The forceRefresh
 * flag is set by onRefresh and cleared when a load terminates, and it decides the argument given
 * to getSections. The hosting context must implement both the navigation and close listeners.
 */
package com.drasavel.app.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.domainmodel.navigation.SlidingMenuDomainModel;
import com.drasavel.app.navigation.widget.AccessCodeDialogHelper;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.SimpleObserver;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.app.util.apihelpers.TrackerResource;

import java.util.List;

import rx.functions.Action0;

/**
 * Displays the list of course sections that the user is enrolled in, shown in the sliding menu.
 */
public class SlidingMenuSectionFragment extends BaseFragment
        implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        AccessCodeDialogHelper.OnJoinListener
{
    public static final String FRAGMENT_TAG = SlidingMenuSectionFragment.class.getName();

    private ListView sectionListView;
    private TextView emptyListTextView;
    private SwipeRefreshLayout refreshLayout;

    private List<SectionNavViewModel> sections;
    private SlidingMenuSectionAdapter adapter;
    private ImageButton backButton;
    private ImageView joinButton;
    private SlidingMenuDomainModel domainModel;
    private OnNavigationItemSelectedListener navigationListener;
    /**
     * A null value means the join permission has not been fetched yet; once it is set,
     * loadJoinButtonState reuses it instead of querying the domain model again.
     */
    private Boolean joinAllowed = null;
    /**
     * When true, the next loadSections call asks getSections with false if the network is
     * available; the flag goes back to false when that load terminates.
     */
    private Boolean forceRefresh = false;
    /**
     * Hides both the list and the empty text while loading; updateEmptyState, reached through
     * setSections, decides which of them becomes visible again.
     */
    private LoaderEvents loaderEvents = new LoaderEvents()
    {
        @Override
        public void onLoadStart()
        {
            refreshLayout.setRefreshing(true);

            //hide both views on initial load
            emptyListTextView.setVisibility(View.GONE);
            sectionListView.setVisibility(View.GONE);
        }

        @Override
        public void onLoadEnd()
        {
            refreshLayout.setRefreshing(false);
        }
    };

    public static SlidingMenuSectionFragment newInstance()
    {
        return new SlidingMenuSectionFragment();
    }

    @Override
    protected void onInitData(Bundle savedInstanceState)
    {
        // The domain model is bound to this user id once, when the fragment's data is initialised.
        long userId = UserManager.getInstance().getUserId();

        this.domainModel = new SlidingMenuDomainModel(userId);
        this.adapter = new SlidingMenuSectionAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.fragment_slidingmenu_section, container, false);

        backButton = (ImageButton) fragmentView.findViewById(R.id.slidingPageBackBtn);
        backButton.setOnClickListener(this);

        TextView titleTextView = (TextView) fragmentView.findViewById(R.id.realmTitleTextView);
        titleTextView.setText(R.string.str_nav_courses);

        joinButton = (ImageView) fragmentView.findViewById(R.id.slidingPageJoinImgBtn);
        joinButton.setContentDescription(getString(R.string.str_slider_course_join));
        joinButton.setOnClickListener(this);

        this.sectionListView = (ListView) fragmentView.findViewById(R.id.generic_list_listview);
        this.sectionListView.setAdapter(adapter);
        this.sectionListView.setOnItemClickListener(this);

        //configure the empty message text view
        emptyListTextView = (TextView) fragmentView.findViewById(R.id.generic_list_empty_list_text_view);

        //configure the refresh layout
        refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.generic_list_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setLoaderEvents(loaderEvents);

        loadSections();
        loadJoinButtonState();

        // Moves accessibility focus to the back button so screen readers start there when the menu
        // opens.
        backButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.slidingPageBackBtn:
                close();
                break;

            case R.id.slidingPageJoinImgBtn:
                showAccessCodeDialog();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle data = new Bundle();
        // The row id given by the adapter is passed on as the realm id of the section to open.
        data.putLong("RealmIDLong", id);

        this.navigationListener.navigateToWithArgs(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.SECTION, data);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // If the host does not implement the interface, the cast fails and is rethrown with a
            // message naming the required interface; the same holds for the close listener below.
            this.navigationListener = (OnNavigationItemSelectedListener) context;
        }
        catch (ClassCastException ex)
        {
            throw new ClassCastException(context.toString() + " must implement " + OnNavigationItemSelectedListener.class.getName());
        }

        try
        {
            setOnCloseListener((OnCloseListener) context);
        }
        catch (ClassCastException ex)
        {
            throw new ClassCastException(context.toString() + " must implement " + OnCloseListener.class.getName());
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled)
    {
        // Disabling the layout turns off the swipe gesture that would otherwise call onRefresh.
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void onRefresh()
    {
        //clear the sections list on refresh
        setSections(null);

        // The list was just cleared with null, which hides both the list and the empty text until
        // the forced load delivers new data.
        this.forceRefresh = true;

        loadSections();
    }

    @Override
    public void onAccessCodeSubmitted(String accessCode)
    {
        subscribe(domainModel.joinWithAccessCode(accessCode), new SimpleObserver<Integer>()
        {
            @Override
            public void onNext(Integer newCourseStatus)
            {
                int messageID = R.string.str_ro_enrollment_accesscode_denied;

                // Maps the returned course status to a message: 1 gives the active-course text, 4
                // the pending-course text, and any other value the denied text. For example, a
                // status of 4 shows the pending toast.
                switch (newCourseStatus)
                {
                    case 1:
                        messageID = R.string.str_ro_enrollment_accesscode_active_course;
                        break;

                    case 4:
                        messageID = R.string.str_ro_enrollment_accesscode_pending_course;
                        break;

                    default:
                    {
                        messageID = R.string.str_ro_enrollment_accesscode_denied;
                    }
                }

                showToast(messageID);
            }

            @Override
            public void onError(Throwable exception)
            {
                // A failed join request falls back to the same denied message that an unknown
                // status produces.
                showError(exception, R.string.str_ro_enrollment_accesscode_denied);
            }
        });
    }

    /*
    helper methods
     */

    private void loadJoinButtonState()
    {
        // Only the first call queries the domain model; when the view is recreated, the cached
        // answer is applied to the new join button.
        if (this.joinAllowed == null)
        {
            subscribe(domainModel.isJoinAllowed(), new SimpleObserver<Boolean>()
            {
                @Override
                public void onNext(Boolean isAllowed)
                {
                    setJoinAllowed(isAllowed);
                }

                @Override
                public void onError(Throwable exception)
                {
                    exception.printStackTrace();
                }
            });
        }
        else
        {
            setJoinAllowed(this.joinAllowed);
        }
    }

    private void loadSections()
    {
        startLoading();

        // The argument is true unless a refresh is forced while the network is available. After a
        // swipe with network, forceRefresh is true, so the result is false || false = false;
        // without network it is false || true = true.
        subscribe(domainModel.getSections(!forceRefresh || !isNetworkAvailable())
            .doOnTerminate(new Action0()
            {
                @Override
                public void call()
                {
                    forceRefresh = false;
                }
            }), new SimpleObserver<List<SectionNavViewModel>>()
            {
                @Override
                public void onNext(List<SectionNavViewModel> sectionNavViewModels)
                {
                    // Loading is stopped before the list is applied, so the refresh spinner ends
                    // before the visibility update.
                    stopLoading();
                    setSections(sectionNavViewModels);
                }

                @Override
                public void onError(Throwable exception)
                {
                    stopLoading();
                    handleError(exception);
                }
            });
    }

    public void setSections(List<SectionNavViewModel> sections)
    {
        // The list is kept in a field because updateEmptyState reads it. If the adapter does not
        // exist yet, only this field changes.
        this.sections = sections;

        if (this.adapter != null)
        {
            this.adapter.clearSections();
            this.adapter.addSections(this.sections);
            this.adapter.notifyDataSetChanged();

            updateEmptyState();
        }
    }

    public void setJoinAllowed(Boolean allowed)
    {
        this.joinAllowed = allowed;

        if (this.joinButton != null)
        {
            // Visible when joining is allowed, otherwise removed from the layout entirely.
            this.joinButton.setVisibility(this.joinAllowed ? View.VISIBLE : View.GONE);
        }
    }

    private void updateEmptyState()
    {
        if (this.emptyListTextView != null)
        {
            // The empty message appears only for a loaded but empty list; a null list means
            // nothing is loaded yet, so it stays hidden.
            int visibility = this.sections != null && this.sections.isEmpty() ? View.VISIBLE : View.GONE;
            emptyListTextView.setVisibility(visibility);
        }

        if (this.sectionListView != null)
        {
            // The list shows only when it has at least one section, so with a null or empty list
            // both views end up hidden or only the empty text shows.
            int visibility = this.sections == null || this.sections.isEmpty() ? View.GONE : View.VISIBLE;
            sectionListView.setVisibility(visibility);
        }
    }

    private void showAccessCodeDialog()
    {
        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SECTION_JOIN);
        // The join action is tracked before the dialog opens; this fragment, as the join listener,
        // receives the submitted code in onAccessCodeSubmitted.
        AccessCodeDialogHelper.createDialog(getActivity(), this).show();
    }

    private void showToast(int messageID)
    {
        // Messages are shown against the hosting activity obtained from getActivity.
        ToastSGY.makeText(getActivity(), messageID, Toast.LENGTH_SHORT).show();
    }
}
