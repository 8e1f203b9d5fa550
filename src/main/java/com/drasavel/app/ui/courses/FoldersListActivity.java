/*
 * Shows one level of a folder tree by hosting a FoldersFragment in the shared course container,
 * titled with the folder name from the launching intent. onCreate either reuses the fragment the
 * FragmentManager already holds under the "FolderListFragment" tag or builds a new one from the
 * intent's realm, folder and course-admin IDs. The activity forwards action-bar menu preparation
 * to that fragment, and Up simply finishes.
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

public class FoldersListActivity extends DrasavelNonRotateableActivity {
	
	private static final String logTag = FoldersListActivity.class.getSimpleName();
	
	private FoldersFragment foldersFragment = null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(logTag, "In onCreate()");
		setContentView(R.layout.activity_drasavel);

		// getActionBar() is the platform action bar, so the theme must provide one or these calls
		// fail.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getIntent().getStringExtra("FolderName"));
		
		// Because the fragment retains its instance, after recreation it is found here under the
		// same tag, and adding it again is skipped.
		foldersFragment = (FoldersFragment) getSupportFragmentManager().findFragmentByTag("FolderListFragment");
		if (foldersFragment == null) {
			// getExtras() returns null when the intent has no extras, so the getInt calls throw.
			// Any exception here sends the user to login instead of showing an empty list.
			try {
				foldersFragment = FoldersFragment.newInstance(2, getIntent().getExtras().getInt("RealmID"), 
																getIntent().getExtras().getInt("FolderID"), getIntent().getIntExtra("CourseAdminID", 0), null);
				foldersFragment.setRetainInstance(true);
			} catch (Exception e) {
				// Missing extras: send the user back to login
				startActivityForResult(new Intent(getBaseContext(), LoginActivity.class), 256);
				finish();
				e.printStackTrace();
				return;
			}
			// The tag must match the lookup above so that a recreated activity finds this fragment
			// rather than stacking a second one.
			getSupportFragmentManager().beginTransaction().add(R.id.course_fragment_container, foldersFragment, "FolderListFragment").commit();
		}
		
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The field stays null when creation failed and the activity is finishing.
		if(foldersFragment != null)
			foldersFragment.delegateActionbarMenu(menu);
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
