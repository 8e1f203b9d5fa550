/*
 * Shows a course section's assignments in the shared frame layout under a fixed title. onCreate
 * reuses a fragment found under the class-name tag, or builds a retained one from the RealmID and
 * CourseAdminID extras with call type 1 and the scope "sections". If building fails, the user goes
 * to the login screen and this activity ends. Menu preparation is delegated to the fragment, and
 * the up arrow finishes the activity.
 */
package com.drasavel.app.ui.courses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.login.LoginActivity;

public class AssignmentsListActivity extends DrasavelNonRotateableActivity {
	private static final String TAG = AssignmentsListActivity.class.getSimpleName();

	/*
	 * Hosts an AssignmentsFragment listing the assignments of a course section.
	 */
	private AssignmentsFragment assignmentsFragment = null;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		Log.v(TAG, "In onCreate()");
		
		setContentView(R.layout.activity_frame);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getString(R.string.assignments));

		this.assignmentsFragment = (AssignmentsFragment) getSupportFragmentManager()
				.findFragmentByTag(AssignmentsFragment.class.getSimpleName());
		if(this.assignmentsFragment == null){
			try {
				this.assignmentsFragment = AssignmentsFragment.newInstance(1,
																			"sections",
																			getIntent().getExtras().getInt("RealmID"),
																			null,
																			getIntent().getIntExtra("CourseAdminID", 0));
				// Retaining keeps this fragment object alive across configuration changes instead
				// of rebuilding it from the extras.
				this.assignmentsFragment.setRetainInstance(true);
			} catch (final Exception e) {
				// Request code 256 opens the login screen. finish() follows so this activity is
				// not left behind it.
				startActivityForResult(new Intent(getBaseContext(), LoginActivity.class), 256);
				finish();
				e.printStackTrace();
				return;
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.activity_frame, this.assignmentsFragment, AssignmentsFragment.class.getSimpleName()).commit();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// The field stays null only when onCreate took the login path; the menu then keeps only
		// the default items.
		if(this.assignmentsFragment != null) {
			Log.i(TAG,"onPrepareOptionsMenu called sectionAssignmentsF NOT NULL obj : "+this.assignmentsFragment);
			this.assignmentsFragment.delegateActionbarMenu(menu);
		}
		else{
			Log.i(TAG,"onPrepareOptionsMenu called sectionAssignmentsF NULL");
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
