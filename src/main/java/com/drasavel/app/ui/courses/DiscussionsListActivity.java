/*
 * Shows a course section's discussions in the shared frame layout under a fixed title. onCreate
 * reuses a fragment registered under the class-name tag, or builds a retained one from the
 * RealmName, RealmID and CourseAdminID extras. If building fails, the user is sent to login and
 * this activity ends. Menu preparation goes to the fragment, and the up arrow finishes the
 * activity.
 */
package com.drasavel.app.ui.courses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.drasavel.app.R;
import com.drasavel.app.ui.DiscussionsFragment;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.login.LoginActivity;

public class DiscussionsListActivity extends DrasavelNonRotateableActivity {
	private static final String TAG = DiscussionsListActivity.class.getSimpleName();

	/*
	 * Hosts a DiscussionsFragment listing the discussions of a course section.
	 */
	private DiscussionsFragment discussionsFragment = null;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "In onCreate()");
		
		setContentView(R.layout.activity_frame);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getString(R.string.str_nav_discussions));
		// The same class-name tag is used in replace() below, so a re-created activity finds its
		// existing fragment instead of adding another.
		this.discussionsFragment = (DiscussionsFragment) getSupportFragmentManager().findFragmentByTag(DiscussionsFragment.class.getSimpleName());
		if(this.discussionsFragment == null){
			try {
				// Call type is fixed at 1. CourseAdminID defaults to 0, but a missing extras
				// bundle throws and is caught below.
				this.discussionsFragment = DiscussionsFragment.newInstance(	1,
																			getIntent().getExtras().getString("RealmName"),
																			getIntent().getExtras().getInt("RealmID"),
																			null,
																			getIntent().getIntExtra("CourseAdminID", 0));
				this.discussionsFragment.setRetainInstance(true);

			} catch (final Exception e) {
				// Request code 256 opens the login screen; returning skips the commit of a
				// fragment that was never built.
				startActivityForResult(new Intent(getBaseContext(), LoginActivity.class), 256);
				finish();
				e.printStackTrace();
				return;
			}

			getSupportFragmentManager().beginTransaction().replace(R.id.activity_frame, this.discussionsFragment, DiscussionsFragment.class.getSimpleName()).commit();


		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		if(this.discussionsFragment != null) {
			// Runs before super, so the fragment can adjust the menu before the default handling.
			this.discussionsFragment.prepareOptionsMenu(menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Log.v(TAG, "In onOptionsItemSelected()");
		
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:

			this.finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
