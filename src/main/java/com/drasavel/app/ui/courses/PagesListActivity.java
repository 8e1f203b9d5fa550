/*
 * Shows the pages of one folder by hosting a PagesFragment in the shared course container under
 * the "PagesListFragment" tag. onCreate reuses the fragment held under that tag, or builds a new
 * one from the realm name, realm, folder and course-admin IDs in the launching intent. If that
 * fails, the activity opens login and finishes. Action-bar menu preparation is forwarded to the
 * fragment, and Up finishes.
 */
package com.drasavel.app.ui.courses;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.login.LoginActivity;

public class PagesListActivity extends DrasavelNonRotateableActivity {
	
	private static final String logTag = PagesListActivity.class.getSimpleName();
	
	private PagesFragment pagesFragment = null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(logTag, "In onCreate()");
		setContentView(R.layout.activity_drasavel);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.pages));
		
		// After recreation the FragmentManager restores the fragment under this tag, so the lookup
		// keeps a second copy from being made.
		pagesFragment = (PagesFragment) getSupportFragmentManager().findFragmentByTag("PagesListFragment");
		if (pagesFragment == null) {
			// A missing extras bundle makes getExtras() null and throws here. A missing
			// CourseAdminID alone is fine, since it falls back to 0.
			try {
				pagesFragment = PagesFragment.newInstance(1, getIntent().getExtras().getString("RealmName"), 
							getIntent().getExtras().getInt("RealmID"), getIntent().getExtras().getInt("FolderID"), getIntent().getIntExtra("CourseAdminID", 0));
			} catch (Exception e) {
				// Missing extras: send the user back to login
				startActivityForResult(new Intent(getBaseContext(), LoginActivity.class), 256);
				finish();
				e.printStackTrace();
				return;
			}
			// replace clears anything already in the container before the pages list is shown.
			getSupportFragmentManager().beginTransaction().replace(R.id.course_fragment_container, pagesFragment, "PagesListFragment").commit();
		}
		
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Null only when onCreate bailed out to login.
		if(pagesFragment != null)
			pagesFragment.delegateActionbarMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.v(logTag, "In onOptionsItemSelected()");
		
		boolean retVal = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				retVal = super.onOptionsItemSelected(item);
		}
		
		return retVal;
	}

}
