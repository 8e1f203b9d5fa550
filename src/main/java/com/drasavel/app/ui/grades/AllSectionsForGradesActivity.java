/*
 * Shows the signed-in user's sections for grades inside the shared deep feed layout. The title
 * bar's home and refresh buttons go through one click handler, which tells them apart by view tag.
 * The list lives in a UserInSectionsFragment kept under a fixed tag, so onCreate reuses a restored
 * instance and builds one only when none exists. Building it needs the user id from
 * RemoteExecutor. If that throws, the login screen is started with request code 256, and
 * onActivityResult either builds the fragment again or, on cancel, wipes the saved preferences and
 * closes.
 */
package com.drasavel.app.ui.grades;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.navigation.BaseActivity;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.courses.UserInSectionsFragment;
import com.drasavel.app.ui.login.LoginActivity;
import com.drasavel.app.util.RemoteExecutor;

public class AllSectionsForGradesActivity extends DrasavelNonRotateableActivity implements View.OnClickListener {

	/**
	 * Set in onCreate or onActivityResult, then used by the back handler and the refresh click.
	 */
	private UserInSectionsFragment sectionsFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ALL_SEC_FOR_GRADES_ACTIVITY", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deep_feed_view);

		ImageView homeButton = (ImageView) findViewById(R.id.drasavel_home);
		// The tag strings set here must match the literals compared in onClick, which dispatches
		// on tag rather than on view id.
		final String HOME_BUTTON_TAG = "home_tag";
		homeButton.setTag(HOME_BUTTON_TAG);
		homeButton.setOnClickListener(this);
		
		TextView barText = (TextView) findViewById(R.id.drasavel_bar_title);
		barText.setText(getString(R.string.actionbar_title_all_sections_for_grades));

		ImageView createButton = (ImageView) findViewById(R.id.drasavel_create);
		final String CREATE_BUTTON_TAG = "create_tag";
		createButton.setTag(CREATE_BUTTON_TAG);
		createButton.setOnClickListener(this);
		// Create keeps its listener but is hidden, leaving home and refresh as the reachable
		// buttons on this screen.
		createButton.setVisibility(View.GONE);
		
		ImageView refreshButton = (ImageView) findViewById(R.id.drasavel_refresh);
		final String REFRESH_BUTTON_TAG = "refresh_tag";
		refreshButton.setTag(REFRESH_BUTTON_TAG);
		refreshButton.setOnClickListener(this);
		refreshButton.setVisibility(View.VISIBLE);

		
		String FEED_FRAG_TAG = "SectionListFragment";
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager restores the fragments it already held, so looking
		// one up by tag first avoids adding a second copy to the container.
		sectionsFragment = (UserInSectionsFragment) fragmentManager.findFragmentByTag(FEED_FRAG_TAG);

		if (sectionsFragment == null) {
			try {
				// Any exception here, including one from reading the user id, is handled the same
				// way, by sending the user to log in.
				sectionsFragment = UserInSectionsFragment.newInstance(Integer.valueOf(1), "users/{user_id}/grades", RemoteExecutor.getInstance().getUserId());
			} catch (Exception e) {
				//Calling the login activity
				Intent loginActivityIntent = new Intent(getBaseContext(), LoginActivity.class);  
	            // Request code 256 is the one onActivityResult matches in order to rebuild the
	            // fragment.
	            startActivityForResult(loginActivityIntent, 256);
	            finish();
				e.printStackTrace();
				return;
			}
	
			fragmentManager.beginTransaction().add(R.id.deep_feed_container, sectionsFragment, FEED_FRAG_TAG).commit();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		// returning from the login activity
		case 256:
			// Result 512 builds and adds the fragment with the same arguments and tag as onCreate.
			// A cancelled login instead clears every key in the preference file before closing.
			if (resultCode == 512) {
				
				String FEED_FRAG_TAG = "SectionListFragment";
				FragmentManager fragmentManager = getSupportFragmentManager();
				
				try {
					sectionsFragment = UserInSectionsFragment.newInstance(Integer.valueOf(1), "users/{user_id}/grades", RemoteExecutor.getInstance().getUserId());
				} catch (Exception e) {
					//Calling the login activity
					Intent loginActivityIntent = new Intent(getBaseContext(), LoginActivity.class);  
		            startActivityForResult(loginActivityIntent, 256);
		            finish();
					e.printStackTrace();
					return;
				}
		
				fragmentManager.beginTransaction().add(R.id.deep_feed_container, sectionsFragment, FEED_FRAG_TAG).commit();
			} else if (resultCode == RESULT_CANCELED) {
				//clearing the app data
				SharedPreferences settings = getSharedPreferences("DRASAVEL_PREF_FILE", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
			    editor.clear();
			    // commit writes the cleared preferences synchronously, so the file is empty before
			    // finish runs.
			    editor.commit();	
			    
			    //finishing the activity
			    finish();
			}
			break;
		default:
			break;

		
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// The fragment is removed in its own transaction before the default back handling runs.
		getSupportFragmentManager().beginTransaction().remove(sectionsFragment).commit();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {

		if (v.getTag().equals("home_tag")) {
			Intent homeIntent = new Intent(getApplicationContext(), BaseActivity.class);
			// CLEAR_TOP brings BaseActivity forward by closing any activities stacked above it in
			// the task.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			// No enter animation is used; the outgoing screen leaves with push_to_right.
			overridePendingTransition(0, R.anim.push_to_right);
		} else if (v.getTag().equals("search_tag")) {

		} else if (v.getTag().equals("create_tag")) {

		} else if (v.getTag().equals("refresh_tag")) {
			// Refresh is handed to the fragment's own refresh method.
			sectionsFragment.refresh();
		} 
		
		
	}
	
}
