/*
 * Shows a course section's assessments in the shared frame layout under a fixed title. onCreate
 * looks for an existing fragment under its tag, and otherwise builds one from the RealmID and
 * CourseAdminID extras with call type 1 and the scope "sections". Any failure sends the user to
 * the login screen and ends this activity. The menu is delegated to the fragment before display,
 * and the up arrow finishes the activity.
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

public class AssessmentsListActivity extends DrasavelNonRotateableActivity {
	private static final String TAG = AssessmentsListActivity.class.getSimpleName();

	/*
	 * Hosts an AssessmentsFragment listing the assessments of a course section.
	 */
	private AssessmentsFragment assessmentsFragment = null;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "In onCreate()");


		setContentView(R.layout.activity_frame);


		getActionBar().setDisplayHomeAsUpEnabled(true);

		getActionBar().setTitle(getString(R.string.assessments));


		this.assessmentsFragment = (AssessmentsFragment) getSupportFragmentManager()
				.findFragmentByTag("AssessmentListFragment");
		if(this.assessmentsFragment == null){
			try {
				// CourseAdminID falls back to 0 when absent. When the intent has no extras bundle,
				// getExtras() returns null and the call throws into the catch.
				this.assessmentsFragment = AssessmentsFragment.newInstance(1,
																			"sections",
																			getIntent().getExtras().getInt("RealmID"),
																			null,
																			getIntent().getIntExtra("CourseAdminID", 0));
			} catch (final Exception e) {
				startActivityForResult(new Intent(getBaseContext(), LoginActivity.class), 256);
				finish();
				e.printStackTrace();
				return;
			}
			// This host uses add() and does not retain the instance, so only the tag lookup above
			// keeps a duplicate from being added on re-creation.
			getSupportFragmentManager().beginTransaction().add(R.id.activity_frame, this.assessmentsFragment, "AssessmentListFragment").commit();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		if(this.assessmentsFragment != null) {
			this.assessmentsFragment.delegateActionbarMenu(menu);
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
