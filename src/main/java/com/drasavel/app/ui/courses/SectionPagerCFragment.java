/*
 * A retained fragment that shows one course section as four swipeable pages (folders, updates,
 * upcoming events, grades) and fills a header with the course title, school name and picture once
 * the section and its school are fetched in the background. Page choice is kept in step across the
 * ViewPager, the phone action bar's drop-down list and, on tablets, a side ListView. The pager's
 * page-change listener does the tracking, the syncing and the clearing of the child back stack.
 * The nested adapter stores each page fragment in fields of this fragment, so options-menu
 * preparation can hand off to the current page. Position 4 in either navigation list opens an
 * attendance web view instead of a page.
 */
package com.drasavel.app.ui.courses;

import static com.drasavel.app.util.apihelpers.TrackerResource.TRACK_ACTION_TYPE.GRADES_SECTION;
import static com.drasavel.app.util.apihelpers.TrackerResource.TRACK_ACTION_TYPE.SECTION_ATTENDANCE;
import static com.drasavel.app.util.apihelpers.TrackerResource.TRACK_ACTION_TYPE.SECTION_MATERIALS;
import static com.drasavel.app.util.apihelpers.TrackerResource.TRACK_ACTION_TYPE.SECTION_UPCOMING;
import static com.drasavel.app.util.apihelpers.TrackerResource.TRACK_ACTION_TYPE.SECTION_UPDATES;

import android.app.ActionBar;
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

import com.google.common.collect.Lists;
import com.drasavel.app.R;
import com.drasavel.app.navigation.OnBackPressedListener;
import com.drasavel.app.persistence.PicassoTools;
import com.drasavel.app.ui.calendar.UpcomingFragment;
import com.drasavel.app.ui.UpdatesFragment;
import com.drasavel.app.ui.grades.MyGradesFragment;
import com.drasavel.app.ui.login.LoginActivity;
import com.drasavel.app.ui.school.SchoolPagerActivity;
import com.drasavel.app.ui.RealmNavAdapter;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.apihelpers.TrackerResource;
import com.drasavel.restapi.legacy.services.data.RSchool;
import com.drasavel.restapi.legacy.services.data.RSection;
import com.drasavel.restapi.legacy.services.model.SchoolObject;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class SectionPagerCFragment extends Fragment implements OnBackPressedListener {

	public static final String TAG = SectionPagerCFragment.class.getSimpleName();
	/**
	 * The adapter's getCount returns this, so pager positions are 0 to 3; a fifth navigation entry
	 * at index 4 is never a page.
	 */
	static int pageCount = 4;
	
	View rootView;
	ListView navList;
	RealmNavAdapter navAdapter;
	
	/**
	 * API clients built in onCreate; the two objects below stay null until loadSection succeeds,
	 * and the binding methods do nothing while either needed object is null.
	 */
	RSection section = null;
	RSchool school = null;

	SectionObject sectionObject = null;
	SchoolObject schoolObject = null;
	boolean loading = false;

	/**
	 * Copied from the loaded section in bindSectionHeader; if the grades page is built before
	 * that, it gets 0 as its admin fallback.
	 */
	int isAdmin = 0;

	ViewPager viewPager = null;
	
	private SectionPagerAdapter pagerAdapter = null;
	
	private ArrayList<String> tabTitles;
	private ArrayAdapter<String> titleAdapter;
	
	/**
	 * Created lazily by SectionPagerAdapter.getItem and reused afterwards; onPrepareOptionsMenu
	 * reads whichever matches the current page.
	 */
	UpdatesFragment updatesFragment = null;
	UpcomingFragment eventsFragment = null;
	FoldersFragment foldersFragment = null;
	MyGradesFragment gradesFragment = null;
	
	/**
	 * Last page selected on a tablet; setupTabletView uses it to restore the side list's highlight
	 * after the view is rebuilt.
	 */
	int currentPage = 0;
	
	/**
	 * The page of the section with the given id.
	 */
	public static SectionPagerCFragment newInstance(long realmId) {
		SectionPagerCFragment fragment = new SectionPagerCFragment();
		Bundle args = new Bundle();
		// The id is narrowed to int, so ids above Integer.MAX_VALUE would wrap; every later read
		// uses the "RealmID" key.
		args.putInt("RealmID", (int) realmId);
		fragment.setArguments(args);
		return fragment;
	}

	public SectionPagerCFragment(){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate()");
		
		// Order must match pager positions 0-3, since the same index drives the drop-down, the
		// side list and setCurrentItem.
		tabTitles = Lists.newArrayList(
				getString(R.string.section_tab_assignments), 
				getString(R.string.section_tab_updates), 
				getString(R.string.section_tab_upcoming),
				getString(R.string.section_tab_grades)
				);
		
		// Built on the child fragment manager, so the pages belong to this fragment and not to the
		// activity.
		pagerAdapter = new SectionPagerAdapter(this, getChildFragmentManager());
		try {
			section = new RSection(RemoteExecutor.getInstance().getApiClient());
			school = new RSchool(RemoteExecutor.getInstance().getApiClient());

			loadSection();
		} catch (final Exception e) {
			// Reached only if building the clients or starting the task throws; errors inside the
			// background fetch do not land here.
			startActivityForResult (new Intent (getActivity(), LoginActivity.class), 256);
			getActivity().finish();
			e.printStackTrace();
		}
		 
		// Retaining keeps the page fragments and loaded objects across a configuration change,
		// which is why onCreateView rebuilds every view-bound adapter.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		// what is opened over the pages (a folder, a footer row's list) shows in place of them
		getChildFragmentManager().addOnBackStackChangedListener(() -> {
			if (viewPager != null)
				viewPager.setVisibility(getChildFragmentManager().getBackStackEntryCount() > 0 ? View.GONE : View.VISIBLE);
		});

		getFragmentManager();
		// The page-change listener does not exist yet and does not fire for the initial page, so
		// page 0 is tracked here once.
		TrackerResource.getInstance().track(SECTION_MATERIALS, getArguments().getInt("RealmID"));

	}
	
	/**
	 * Fetches the section by RealmID, then the school whose id the section carries, parsed to int.
	 * Only IOException yields FALSE. On success the header and tablet list are bound now if a view
	 * exists and the fragment is attached. Otherwise onCreateView binds them later from the stored
	 * objects.
	 */
	private void loadSection() {
		new AsyncTask<Void, Boolean, Boolean>() {

			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loading = true;
			}
			
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					sectionObject = section.view(getArguments().getInt("RealmID"));
					schoolObject = school.view(Integer.parseInt(sectionObject.getSchool_id()));
				} catch (IOException e) {
					e.printStackTrace();
					return Boolean.FALSE;
				}
				return Boolean.TRUE;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				loading = false;
				
				if (result && rootView != null && getActivity() != null) {
					if (UIUtils.isTablet(getActivity()))
						setupTabletView(rootView);
					
					bindSectionHeader(rootView);
				}
			}
		}.execute();
	}
	
	/** Back closes what is open over the pages (a folder, a footer row's list), if anything is. */
	@Override
	public boolean handleBackPressed() {
		// Pops one entry if present and returns false when the child back stack is empty.
		return getChildFragmentManager().popBackStackImmediate();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		Log.i(TAG, "*ABSMENU* In onPrepareOptionsMenu() Menu : " + menu);
		if (this.viewPager != null)
		switch (viewPager.getCurrentItem()){
			case 0:
				if (this.foldersFragment != null){
					this.foldersFragment.delegateActionbarMenu(menu);
				}
				break;
			case 1:
				if (updatesFragment != null){
					this.updatesFragment.prepareOptionsMenu(menu);
				}
				break;
			case 2:
				if (eventsFragment != null){
				}
				break;
			case 3:
				if (gradesFragment != null){
					this.gradesFragment.delegateActionbarMenu(menu);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "In onCreateView()");

		rootView = inflater.inflate(R.layout.section_pager_fragment_b, null);

		// the fragment is retained: each new activity gets adapters of its own
		titleAdapter = new ArrayAdapter<String>(getActivity().getActionBar().getThemedContext(), android.R.layout.simple_list_item_1, 
				tabTitles);
		
		navAdapter = new RealmNavAdapter(getActivity(), RealmNavAdapter.RealmNavType.COURSE);
		
		// Tablets show a standard action bar with a custom logo and a side navigation list; phones
		// hide the title and use list navigation fed by tabTitles.
		if(UIUtils.isTablet(getActivity())) {
			Log.i(TAG, "In onCreateView() in isTablet()");
			ImageView logo = new ImageView(getActivity());
			logo.setImageResource(R.drawable.logo_icon);
	
			getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
			getActivity().getActionBar().setCustomView(logo);
						
			ImageView logoView = (ImageView) rootView.findViewById(R.id.section_imageview);
			
			logoView.setImageResource(R.drawable.img_default_section_profile);

			setupTabletView(rootView);
		}else {
			// With a mask, a value of 0 clears only the title and custom-view flags and leaves the
			// other display options as they were.
			getActivity().getActionBar().setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
			getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			
			ImageView logo = (ImageView) rootView.findViewById(R.id.logo_view);

			logo.setImageResource(R.drawable.img_default_section_profile);
		}

		// Fills the header right away when the data is already present, for example after a
		// rotation with the instance retained; otherwise onPostExecute does it.
		bindSectionHeader(rootView);
		
		viewPager = (ViewPager)rootView.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected (int position) {
				Log.i(TAG, "In onCreateView() for Phone ViewPager.setOnPageChangeListener position : " + position);
				int id = getArguments().getInt("RealmID");
				switch (position) {
					case 0:
						TrackerResource.getInstance().track(SECTION_MATERIALS, id);
						break;
					case 1:
						TrackerResource.getInstance().track(SECTION_UPDATES, id);
						break;
					case 2:
						TrackerResource.getInstance().track(SECTION_UPCOMING, id);
						break;
					case 3:
						TrackerResource.getInstance().track(GRADES_SECTION, id);
						break;
				}
				
				if (!UIUtils.isTablet(getActivity())) {
					// Keeps the phone drop-down on the page that was swiped to; that fires
					// onNavigationItemSelected with the position already shown.
					getActivity().getActionBar().setSelectedNavigationItem(position);
				}else if (navAdapter != null) {
					currentPage = position;
					navAdapter.setSelectedPosition(position);
					if (navList != null) {
						navList.invalidateViews();
					}
				}
				scheduleMenuRefresh();
				
				// Any folder or list opened over the old page is discarded, so a new page never
				// comes up hidden behind it.
				while (getChildFragmentManager().getBackStackEntryCount() > 0)
					getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});
		
		getActivity().getActionBar().setListNavigationCallbacks(titleAdapter, new ActionBar.OnNavigationListener(){

			@Override
			public boolean onNavigationItemSelected(int itemPosition,
					long itemId) {
				Log.i(TAG, "In onCreateView() for Phone NavigationMode.onNavigationItemSelected position : " + itemPosition);
				
				// Index 4 exists only once bindSectionHeader has added a fifth title for an admin,
				// so sectionObject is loaded by then. The drop-down is then set back to the
				// current page so it does not stay on the attendance entry.
				if((itemPosition == 4)) {
					TrackerResource.getInstance().track(SECTION_ATTENDANCE, getArguments().getInt("RealmID"));
					Intent intent = new Intent(getActivity(),AttendanceWebView.class);
					intent.putExtra("RealmID", Integer.parseInt(sectionObject.getSection_id()));
					startActivity(intent);
					Log.i(TAG, "Current Selection" + viewPager.getCurrentItem());
					getActivity().getActionBar().setSelectedNavigationItem(viewPager.getCurrentItem());
				}else{
					viewPager.setCurrentItem(itemPosition);
					scheduleMenuRefresh();
				}
				return true;
			}
			
		});

		scheduleMenuRefresh();
		
		return rootView;
	}
	
	/**
	 * Posts on a Handler tied to the calling thread's looper after a random 0-999 ms delay, and
	 * returns whether the post was queued. The activity is checked at run time because the
	 * fragment may have detached by then.
	 */
	final boolean scheduleMenuRefresh() {
		long delay = (new Random().nextInt(1000));
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					getActivity().invalidateOptionsMenu();
				}
			}
		};
		return new Handler().postDelayed(runnable, delay);
	}
	
	/**
	 * Needs the loaded section for the picture URL. It is called both from onCreateView and after
	 * loading, so the list's adapter and click listener may be set twice, the second replacing the
	 * first.
	 */
	final void setupTabletView(View view) {
		if (sectionObject != null){
			ImageView sectionView = (ImageView) view.findViewById(R.id.section_imageview);

			navList = (ListView)view.findViewById(R.id.course_nav_list);
			PicassoTools.getPicasso(getActivity())
				.load(sectionObject.getProfile_url())
				.placeholder(R.drawable.img_default_section_profile) // Placeholder
				.into(sectionView);
			
			navList.setDivider(null);
			navList.setDividerHeight(0);
			navList.setAdapter(navAdapter);
			navList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			navList.setItemChecked(0, true);
			
			((RealmNavAdapter)navList.getAdapter()).setSelectedPosition(currentPage);
			navList.invalidateViews();
			
			navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Item 4 is attendance; bindSectionHeader removes it from the side list for
					// non-admins.
					if((position == 4)) {
						TrackerResource.getInstance().track(SECTION_ATTENDANCE, getArguments().getInt("RealmID"));
						Intent intent = new Intent(getActivity(),AttendanceWebView.class);
						intent.putExtra("RealmID", Integer.parseInt(sectionObject.getSection_id()));
						startActivity(intent);
					}else{
						viewPager.setCurrentItem(position, false);
						navList.setItemChecked(position, true);
						
						((RealmNavAdapter)navList.getAdapter()).setSelectedPosition(currentPage);
						navList.invalidateViews();
						
						scheduleMenuRefresh();
					}
					
				}
			});
		} //end sectionObject != null
	}
	
	/**
	 * Sets the title as "<course> : <section>", for example "Algebra : Period 2". It then adjusts
	 * navigation by admin flag: 0 relabels item 3 as grades and removes item 4. Otherwise it grows
	 * tabTitles to five entries once and renames entries 3 and 4 for the gradebook.
	 */
	final void bindSectionHeader(View headerView) {
		if (sectionObject != null && schoolObject != null){
			
			TextView title = (TextView)headerView.findViewById(R.id.section_course_name);
			title.setText(sectionObject.getCourse_title() + " : " + sectionObject.getSection_title());

			TextView schoolName = (TextView)headerView.findViewById(R.id.section_school_name);
			schoolName.setVisibility(View.VISIBLE);
			schoolName.setText(schoolObject.getSchool_name());
			schoolName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SchoolPagerActivity.class);
					// The school screen reads its id as a long under a different key from the
					// section's int.
					intent.putExtra("RealmIDLong", Long.parseLong(schoolObject.getSchool_id()));
					startActivity(intent);
				}
			});
			
			ImageView logoView = (ImageView) headerView.findViewById(R.id.logo_view);
			
			if (logoView != null){
				PicassoTools.getPicasso(getActivity())
					.load(sectionObject.getProfile_url())
					.placeholder(R.drawable.img_default_section_profile) // Placeholder
					.into(logoView);
			}
			
			isAdmin = sectionObject.getIsAdmin();
			if (sectionObject.getIsAdmin() == 0) {
				navAdapter.updateNavItem(3, RealmNavAdapter.NavItemAction.UPDATE,getString(R.string.section_tab_grades));
				navAdapter.changeNavItem(4, RealmNavAdapter.NavItemAction.REMOVE);
			}else {
				// The size check stops repeated binding, after a reload or a rebuilt view, from
				// adding the title again.
				if (tabTitles.size() < 5){
					tabTitles.add(getString(R.string.section_tab_gradebook));
				}
				tabTitles.set(3, "Gradebook");
				navAdapter.updateNavItem(3, RealmNavAdapter.NavItemAction.UPDATE, getString(R.string.section_tab_gradebook2));
			}
			
		} // end section and school objects
	}
		
	/**
	 * FragmentPagerAdapter asks getItem only when the child manager has no fragment for a
	 * position. The instances are also stored on the outer fragment for menu delegation. Any
	 * exception while building a page finishes the activity and returns null.
	 */
	static class SectionPagerAdapter extends FragmentPagerAdapter {

		final SectionPagerCFragment fragment;

		public SectionPagerAdapter(SectionPagerCFragment fragment, FragmentManager fm) {
			super(fm);
			this.fragment = fragment;
			Log.i(TAG, "Constructor of SectionPagerAdapter called");
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			super.getPageTitle(position);
			// Every page reports the same fixed title; navigation labels come from tabTitles and
			// the nav adapter instead.
			return "Section Name";
		}
		
		
		@Override
	    public Fragment getItem(int position) {
			Log.i(TAG, "SectionPagerAdapter.getItem()");
	        switch (position) {
	        case 0:
	        	try {
	        		if (this.fragment.foldersFragment == null){
	        			Log.i(TAG, "SectionPagerAdapter.getItem() -> ASSIGNMENTS_POS == NULL");
	        			// newInstance never stores "CourseAdminID", so for fragments made by it
	        			// the default of 0 is passed.
	        			this.fragment.foldersFragment = FoldersFragment.newInstance(1, this.fragment.getArguments().getInt("RealmID"), null, this.fragment.getArguments().getInt("CourseAdminID",0),null);
	        		}else{
	        			Log.i(TAG, "SectionPagerAdapter.getItem() -> MATERIALS_POS NOT NULL");
	        		}
		        	return this.fragment.foldersFragment;
	        	} catch (final Exception e) {
	        		this.fragment.getActivity().finish();
	        		e.printStackTrace();
					return null;
				}
	        case 1:
	        	try {
	        		if (this.fragment.updatesFragment == null){
	        			Log.i(TAG, "SectionPagerAdapter.getItem() -> UPDATES_POS == NULL");
	        			this.fragment.updatesFragment = UpdatesFragment.newInstance(1, "sections", this.fragment.getArguments().getInt("RealmID"), null);
	        		}else{
	        			Log.i(TAG, "SectionPagerAdapter.getItem() -> UPDATES_POS NOT NULL");
	        		}
	        		return this.fragment.updatesFragment;
	        	} catch (final Exception e){
	        		this.fragment.getActivity().finish();
	        		e.printStackTrace();
	        		return null;
	        	}
	        case 2:
	        	try {
	        		if (this.fragment.eventsFragment == null){
	        			Log.i(TAG, "SectionPagerAdapter.getItem() -> UPCOMING_POS == NULL");
	        			this.fragment.eventsFragment = UpcomingFragment.newInstance("sections", this.fragment.getArguments().getInt("RealmID"));
	        		}else{
	        			Log.i(TAG, "SectionPagerAdapter.getItem() -> UPCOMING_POS NOT NULL");
	        		}
		        	return this.fragment.eventsFragment;
	        	} catch (final Exception e){
	        		this.fragment.getActivity().finish();
	        		e.printStackTrace();
	        		return null;
	        	}
	        case 3:
	        	try{
					if (this.fragment.gradesFragment == null){
						Log.i(TAG, "SectionPagerAdapter.getItem() -> GRADES_POS == NULL");
						// The admin flag falls back to isAdmin, which is still 0 if the section
						// has not been bound yet.
						this.fragment.gradesFragment = MyGradesFragment.newInstance(1, "sections", RemoteExecutor.getInstance().getUserId(), this.fragment.getArguments().getInt("RealmID", 0), this.fragment.getArguments().getInt("CourseAdminID", this.fragment.isAdmin));
					}
	        	}catch(final Exception e){
	        		this.fragment.getActivity().finish();
	        		e.printStackTrace();
	        		return null;
	        	}
	        	return this.fragment.gradesFragment;
	        default: return null;
	        }
		}
		
	    @Override
	    public int getCount() {
	        return pageCount;
	    }
	}

}
