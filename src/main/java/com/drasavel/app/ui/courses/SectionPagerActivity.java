/*
 * Shows the section pager by putting a SectionPagerCFragment, given the launching intent's extras,
 * into the shared course container. That fragment keeps its own child back stack. onBackPressed
 * pops that stack before letting the activity's default Back handling run, so Back steps through
 * the pager's inner screens first. The fragment is tagged with its class's simple name, and Back
 * uses that tag to find it again.
 */
package com.drasavel.app.ui.courses;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;

/**
 * Shell Activity that displays the section pager.
 * 
 * @see SectionPagerCFragment
 */
public class SectionPagerActivity extends DrasavelNonRotateableActivity {

	private static final String logTag = SectionPagerActivity.class.getSimpleName();
	
	private SectionPagerCFragment sectionFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(logTag, "In onCreate()");
		setContentView(R.layout.activity_drasavel);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		addSectionFragment(savedInstanceState, getIntent());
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
	 * Only a fresh start adds the fragment. On recreation the FragmentManager restores it, so the
	 * sectionFragment field stays null until onBackPressed looks it up by tag.
	 */
	private void addSectionFragment(Bundle savedInstanceState, Intent intent) {
		if(savedInstanceState == null) {
			sectionFragment = new SectionPagerCFragment();
			// All intent extras become the fragment's arguments as they are. An intent without
			// extras leaves the arguments null.
			sectionFragment.setArguments(intent.getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.course_fragment_container, sectionFragment, SectionPagerCFragment.class.getSimpleName()).commit();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.v(logTag, "In onOptionsItemSelected()");
		
		// true reports the Up press as handled; other items go to the superclass.
		boolean retVal = true;
		
		switch (item.getItemId()) {
		//ActionBar 'Home' key clicked
			case android.R.id.home:{
				Log.v(logTag, "In onOptionsItemSelected() HOME itemID clicked");
				finish();
				break;
			}
			default:{
				retVal = super.onOptionsItemSelected(item);
			}
		}
		
		return retVal;
	}
	
	@Override
    public void onBackPressed() {
		// The lookup is repeated here because the field is unset after recreation.
		sectionFragment = (SectionPagerCFragment) this.getSupportFragmentManager().findFragmentByTag(SectionPagerCFragment.class.getSimpleName());
		if(null != sectionFragment) {
			Log.v(logTag, "In onBackPressed() sectionCF NOT NULL");
			if(sectionFragment.isVisible()) {
				Log.v(logTag, "In onBackPressed() sectionCF NOT NULL VISIBLE");
				// Only a visible fragment's child back stack is popped. If that stack is empty,
				// nothing is popped and control falls through to the default Back.
				boolean somethingPopped =  sectionFragment.getChildFragmentManager().popBackStackImmediate();
				if(somethingPopped) {
					Log.v(logTag, "In onBackPressed() sectionCF NOT NULL VISIBLE somethingpopped TRUE");
					return;
				} else {
					Log.v(logTag, "In onBackPressed() sectionCF NOT NULL VISIBLE somethingpopped FALSE");
				}
			} else {
				Log.v(logTag, "In onBackPressed() sectionCF NOT NULL NOT VISIBLE");
			}
		}
		// Reached when the fragment is missing, hidden or has nothing to pop. Default Back then
		// finishes the activity unless the activity's own back stack has entries.
		super.onBackPressed();
    }
}
