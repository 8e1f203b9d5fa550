/*
 * Shows one album in the shared frame layout, with the album name from the launching intent as the
 * action-bar title. onCreate reuses a fragment already registered under its tag, or builds one
 * from the intent extras. If building fails, the user is sent to the login screen and this
 * activity ends. Before each display the options menu is handed to the fragment, and the up arrow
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

public class AlbumsListActivity extends DrasavelNonRotateableActivity {
	private static final String TAG = AlbumsListActivity.class.getSimpleName();

	
	/*
	 * Hosts an AlbumsFragment that displays the contents of a single album.
	 * The album is described by the intent extras; its name becomes the title.
	 */

	private AlbumsFragment albumsFragment = null;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "In onCreate()");
		setContentView(R.layout.activity_frame);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// This read sits outside the try block, so its exceptions are not routed to the login
		// fallback below.
		getActionBar().setTitle(getIntent().getExtras().getString("AlbumName"));

		// Looking up by tag reuses the fragment when the activity is re-created, so no second copy
		// is added; the tag must match the one passed to replace() below.
		albumsFragment = (AlbumsFragment)getSupportFragmentManager().findFragmentByTag("AlbumsListFragment");
		if(albumsFragment==null){
			try {
				albumsFragment = AlbumsFragment.newInstance((Integer)getIntent().getSerializableExtra("CallType"), 
															getIntent().getExtras().getString("RealmName"),
															getIntent().getExtras().getInt("RealmID"),
															getIntent().getExtras().getInt("AlbumID"),
															getIntent().getIntExtra("CourseAdminID", 0));
				albumsFragment.setRetainInstance(true);
			} catch (Exception e) {
				// Any failure reading the extras or building the fragment lands here. The return
				// skips the commit, so a null fragment is never placed.
				startActivityForResult(new Intent(getBaseContext(), LoginActivity.class), 256);
				finish();
				e.printStackTrace();
				return;
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.activity_frame, albumsFragment, "AlbumsListFragment").commit();
		}

	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		if(this.albumsFragment != null) {
			this.albumsFragment.prepareOptionsMenu(menu);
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
