/*
 * Shows the documents of one course folder in the shared frame layout under a fixed title.
 * onCreate reuses a fragment registered under its tag, or builds one from the RealmName, RealmID,
 * FolderID and CourseAdminID extras with call type 1. If building fails, the user goes to the
 * login screen and this activity ends. The menu is delegated to the fragment, and the up arrow
 * finishes the activity.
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

public class DocumentsListActivity extends DrasavelNonRotateableActivity {
	private static final String TAG = DocumentsListActivity.class.getSimpleName();

	/*
	 * Hosts a DocumentsFragment listing the documents of a course section folder.
	 */
	private DocumentsFragment documentsFragment = null;
		
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "In onCreate()");
		setContentView(R.layout.activity_frame);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getString(R.string.documents));

		// The tag must match the one used in replace() below, so the fragment the manager restores
		// is found again after re-creation.
		this.documentsFragment = (DocumentsFragment)getSupportFragmentManager().findFragmentByTag("DocumentsListFragment");

		if(this.documentsFragment==null){
			try {
				// FolderID picks the folder to list. CourseAdminID defaults to 0 when absent.
				this.documentsFragment = DocumentsFragment.newInstance(1,
																		getIntent().getExtras().getString("RealmName"), 
																		getIntent().getExtras().getInt("RealmID"),
																		getIntent().getExtras().getInt("FolderID"),
																		getIntent().getIntExtra("CourseAdminID", 0));
			} catch (final Exception e) {
				startActivityForResult(new Intent(getBaseContext(), LoginActivity.class), 256);
				finish();

				e.printStackTrace();
				return;
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.activity_frame, this.documentsFragment, "DocumentsListFragment").commit();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		if(this.documentsFragment != null) {
			// Skipped when onCreate took the login path and no fragment exists.
			this.documentsFragment.delegateActionbarMenu(menu);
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
