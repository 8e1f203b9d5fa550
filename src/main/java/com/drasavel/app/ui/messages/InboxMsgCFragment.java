/*
 * Shows inbox and sent message lists as two pages of a ViewPager and keeps the pager and the
 * action bar's list navigation in step, so choosing on either one moves the other. The pager
 * adapter builds each page's InboxMsgFragment on first request and keeps it in a field, so
 * onPrepareOptionsMenu can hand the menu to it later. A thread opened in the child fragment
 * manager goes on its back stack. While any entry is there the pager is hidden, and back pops that
 * entry first. The "page" argument from newInstance picks the first page shown.
 */
package com.drasavel.app.ui.messages;

import android.app.ActionBar;
import android.app.ActionBar.OnNavigationListener;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drasavel.app.R;
import com.drasavel.app.navigation.OnBackPressedListener;
import com.drasavel.app.util.apihelpers.TrackerResource;
import com.drasavel.app.util.apihelpers.TrackerResource.TRACK_ACTION_TYPE;

import java.util.Random;

/**
 * The InboxMsgCFragment class defines the Inbox/Sent Message Container Fragment.
 */
public class InboxMsgCFragment extends Fragment implements OnBackPressedListener {
	public final static String TAG = InboxMsgCFragment.class.getSimpleName();
	
	/**
	 * Message permission types.
	 *
	 */
	public static enum MESSAGE_PERMISSION_TYPE {MESSAGE_CREATE};
	
	/**
	 * Attributes
	 */
	static int pageCount = 2;
	private static boolean initialized = false;
	/**
	 * Stays null until the pager first asks for that page; setRetainInstance(true) keeps this
	 * fragment, and with it both fields, across activity recreation.
	 */
	InboxMsgFragment inboxFragment = null;
	InboxMsgFragment sentFragment = null;
	/**
	 * Null until onCreateView runs, which is why selectPage and the back stack listener check it.
	 */
	ViewPager viewPager = null;
	private String[] tabTitles;
	private MsgPagerAdapter pagerAdapter = null;
	private ArrayAdapter<String> navigationAdapter;
	
	
	/**
	 * Msg Pager Adapter
	 * 
	 */
	class MsgPagerAdapter extends FragmentPagerAdapter {
		public MsgPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		/**
		 * Retrieve the appropriate fragment based on the position.
		 */
		@Override
		public Fragment getItem(int position) {
			// getCount reports pageCount, 2, so the pager only asks for positions 0 and 1; any
			// other position would return null.
			Fragment fragment = null;
			switch(position) {
	    	case 0:
	    		try {
		    		if(inboxFragment == null) {
		    			inboxFragment = InboxMsgFragment.newInstance(Integer.valueOf(1), 
		    					"inbox", null, null);
		    		}
		    		fragment = inboxFragment;
	    		} catch (Exception e) {
	    			// If building the page throws, the host activity is finished and null is
	    			// returned for this position.
	    			getActivity().finish();
	    			e.printStackTrace();
	    		}
	    		break;
	    	case 1:
	    		try {
		    		if(sentFragment == null) {
		    			sentFragment =  InboxMsgFragment.newInstance(
		    					Integer.valueOf(1),"sent", null, null);
		    		}
		    		fragment = sentFragment;
	    		} catch (Exception e) {
	    			getActivity().finish();
	    			e.printStackTrace();
	    		}
	    		break;
	    	}
			
	    	return fragment;
		}
		
		/**
		 * Retrieve size of view pager.
		 */
		@Override
		public int getCount() {
			// pageCount is static, so every instance shares the same page count.
			return pageCount;
		}
	}
	
	
	/**
	 * Constructor for InboxMsgCFragment
	 */
	public InboxMsgCFragment() {
	}

	/**
	 * A pager opening on the given page: 0 inbox, 1 sent.
	 */
	public static InboxMsgCFragment newInstance(int page) {
		InboxMsgCFragment fragment = new InboxMsgCFragment();
		Bundle args = new Bundle();
		// Read back in onCreateView; without arguments the pager opens on its default first item.
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Shows the given page (0 inbox, 1 sent) of a pager already on screen.
	 */
	public void selectPage(int page) {
		// Before the view exists the call does nothing, and the page is not remembered.
		if (viewPager != null) {
			viewPager.setCurrentItem(page);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG,"In onCreate()");
		// The navigation position is used directly as the pager index, so the order of these
		// titles decides which page each entry opens.
		tabTitles = this.getResources().getStringArray(R.array.message_tabs);
		navigationAdapter = new ArrayAdapter<String>(getActivity().getActionBar().getThemedContext(), 
														android.R.layout.simple_list_item_1, tabTitles);
		// Pages use the child fragment manager, the same one whose back stack holds opened
		// threads.
		pagerAdapter = new MsgPagerAdapter(getChildFragmentManager());
		setRetainInstance(true);
		setHasOptionsMenu(true);
		// a thread opened from a folder shows in place of the pages
		getChildFragmentManager().addOnBackStackChangedListener(() -> {
			// Example: opening one thread makes the count 1, so the pager is GONE; popping it
			// brings the count back to 0 and the pager to VISIBLE.
			if (viewPager != null)
				viewPager.setVisibility(getChildFragmentManager().getBackStackEntryCount() > 0 ? View.GONE : View.VISIBLE);
		});
		
		// track message inbox
		TrackerResource.getInstance().track(TRACK_ACTION_TYPE.MESSAGE_INBOX);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		Log.i(TAG, "*ABSMENU* In onPrepareOptionsMenu() Menu : " + menu);
		if(viewPager != null) {
			switch (viewPager.getCurrentItem()) {
	    	case 0:
	    		// With a thread open, the menu comes from the fragment tagged with
	    		// InboxMsgFragment's simple name, or from the inbox page if no fragment has that
	    		// tag.
	    		if(getChildFragmentManager().getBackStackEntryCount() > 0) {
	    			InboxMsgFragment messageDetailsFrag = null;
	        		messageDetailsFrag = (InboxMsgFragment)getChildFragmentManager().findFragmentByTag(InboxMsgFragment.class.getSimpleName());
	        		if(messageDetailsFrag != null)
	        			messageDetailsFrag.prepareOptionsMenu(menu);
	        		else if(inboxFragment != null)
	        			inboxFragment.prepareOptionsMenu(menu);
				} else if(inboxFragment != null)
	        		inboxFragment.prepareOptionsMenu(menu);
	    		break;
	    	case 1:
	    		// Same rule as page 0, with the sent page as the fallback.
	    		if(getChildFragmentManager().getBackStackEntryCount() > 0) {
	    			InboxMsgFragment messageDetailsFrag = null;
	        		messageDetailsFrag = (InboxMsgFragment)getChildFragmentManager().findFragmentByTag(InboxMsgFragment.class.getSimpleName());
	        		if(messageDetailsFrag != null)
	        			messageDetailsFrag.prepareOptionsMenu(menu);
	        		else if(sentFragment != null)
	        			sentFragment.prepareOptionsMenu(menu);
				} else if(sentFragment != null)
	        		sentFragment.prepareOptionsMenu(menu);
	    		break;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG,"In onCreateView()");
		// Inflated with a null parent, so the root's XML layout params are not applied against the
		// container.
		View view = inflater.inflate(R.layout.fragment_message_msgview, null);
		viewPager = (ViewPager) view.findViewById(R.id.messagemsgview_viewpager);
		viewPager.setAdapter(pagerAdapter);
		if (getArguments() != null) {
			// Set before the page-change listener is attached, so the first page neither fires
			// tracking nor updates the action bar here.
			viewPager.setCurrentItem(getArguments().getInt("page"));
		}
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {				
				
			}

			@Override
			public void onPageSelected(int position) {
				Log.i(TAG, "In onCreateView() for Phone ViewPager.setOnPageChangeListener position : " + position);
		    	switch (position) {
		    	case 0:
		    	// tracker inbox
		    		TrackerResource.getInstance().track(TRACK_ACTION_TYPE.MESSAGE_INBOX);
		    		break;

		    	case 1:
		    	// tracker sent messages
		    		TrackerResource.getInstance().track(TRACK_ACTION_TYPE.MESSAGE_SENT);
		    		break;
		    	}
				// Mirrors swipes into the action bar; its callback then sets the pager to the item
				// it already shows, which does not select it again.
				getActivity().getActionBar().setSelectedNavigationItem(position);
				invalidateMenuLater();
			}
		});
		
		// Clears the title and custom-view flags so the navigation dropdown takes the title's
		// place.
		getActivity().getActionBar().setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getActivity().getActionBar().setListNavigationCallbacks(navigationAdapter, new OnNavigationListener() {
			
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				Log.i(TAG, "In onCreateView() for Phone NavigationMode.onNavigationItemSelected position : " + itemPosition);
				switch (itemPosition) {
		    	case 0:
		    		viewPager.setCurrentItem(0);
		    		invalidateMenuLater();
		    		break;

		    	case 1:
		    		viewPager.setCurrentItem(1);
		    		invalidateMenuLater();
		    		break;
		    	}
				return true;
			}
		});
		// Syncs the action bar with the page chosen from the arguments, which the listener did not
		// report.
		getActivity().getActionBar().setSelectedNavigationItem(viewPager.getCurrentItem());

		return view;
	}
	
	/** Back closes an opened thread first. */
	@Override
	public boolean handleBackPressed() {
		// popBackStackImmediate returns true only if an entry was popped; returning false leaves
		// the back press to the caller.
		if (getChildFragmentManager().popBackStackImmediate()) {
			invalidateMenuLater();
			return true;
		}
		return false;
	}

	final boolean invalidateMenuLater() {
		// The menu rebuild is posted with a random delay of 0 to 999 ms; getActivity is checked
		// because the fragment may be detached by then. The result says whether the post was
		// queued.
		return new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(getActivity() != null)
					getActivity().invalidateOptionsMenu();
			}
		}, new Random().nextInt(1000));
	}
}
