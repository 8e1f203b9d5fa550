/*
 * Shows a grades list in the shared deep feed layout, set up from two intent extras, RealmID and
 * CourseAdminID, which both default to 0 when absent. CourseAdminID picks the bar title. Together
 * with RealmID and the user id from RemoteExecutor, it is also passed to a MyGradesFragment kept
 * under a fixed tag, so a restored instance is reused rather than added twice. If building the
 * fragment throws, the login screen is started and this activity closes. Home and refresh clicks
 * are routed by view tag through onClick.
 */
package com.drasavel.app.ui.grades;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.navigation.BaseActivity;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.login.LoginActivity;
import com.drasavel.app.util.RemoteExecutor;

public class MyGradesActivity extends DrasavelNonRotateableActivity implements View.OnClickListener {

	/**
	 * Set in onCreate, then used by the back handler and the refresh click.
	 */
	private MyGradesFragment gradesFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("MY_GRADES_ACTIVITY", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deep_feed_view);

		ImageView homeButton = (ImageView) findViewById(R.id.drasavel_home);
		final String HOME_BUTTON_TAG = "home_tag";
		homeButton.setTag(HOME_BUTTON_TAG);
		homeButton.setOnClickListener(this);

		TextView barText = (TextView) findViewById(R.id.drasavel_bar_title);

		// The title depends on whether a CourseAdminID was passed:
		// 1- CourseAdminID = 0: the all-sections grades title
		// 2- CourseAdminID != 0: the my-grades title
		if (getIntent().getIntExtra("CourseAdminID", 0) == 0) {
			barText.setText(getString(R.string.actionbar_title_all_sections_for_grades));
		} else {
			barText.setText(getString(R.string.actionbar_title_my_grades));
		}

		ImageView createButton = (ImageView) findViewById(R.id.drasavel_create);
		final String CREATE_BUTTON_TAG = "create_tag";
		createButton.setTag(CREATE_BUTTON_TAG);
		createButton.setOnClickListener(this);
		// Create is hidden, leaving home and refresh as the active buttons.
		createButton.setVisibility(View.GONE);

		ImageView refreshButton = (ImageView) findViewById(R.id.drasavel_refresh);
		final String REFRESH_BUTTON_TAG = "refresh_tag";
		refreshButton.setTag(REFRESH_BUTTON_TAG);
		refreshButton.setOnClickListener(this);
		refreshButton.setVisibility(View.VISIBLE);

		String FEED_FRAG_TAG = "MyGradesFragment";
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Fragments restored after recreation are found by this tag, so a new one is built only
		// when none exists.
		gradesFragment = (MyGradesFragment) fragmentManager.findFragmentByTag(FEED_FRAG_TAG);

		if (gradesFragment == null) {
			try {
				// Both extras are read again here. An activity started without them gets RealmID 0
				// and CourseAdminID 0, the same case that selects the all-sections title above.
				gradesFragment = MyGradesFragment.newInstance(Integer.valueOf(1), "sections",
						RemoteExecutor.getInstance().getUserId(), Integer.valueOf(getIntent().getIntExtra("RealmID", 0)),
						Integer.valueOf(getIntent().getIntExtra("CourseAdminID", 0)));
			} catch (Exception e) {
				// Calling the login activity
				Intent loginActivityIntent = new Intent(getBaseContext(), LoginActivity.class);
				// finish closes this screen right after the login screen is started, so returning
				// from login does not land back here.
				startActivityForResult(loginActivityIntent, 256);
				finish();
				e.printStackTrace();
				return;
			}

			fragmentManager.beginTransaction().add(R.id.deep_feed_container, gradesFragment, FEED_FRAG_TAG).commit();
		}

	}

	@Override
	public void onBackPressed() {
		// The fragment is removed in its own transaction before the default back handling runs.
		getSupportFragmentManager().beginTransaction().remove(gradesFragment).commit();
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
			overridePendingTransition(0, R.anim.push_to_right);
		} else if (v.getTag().equals("search_tag")) {

		} else if (v.getTag().equals("create_tag")) {

		} else if (v.getTag().equals("refresh_tag")) {
			// Refresh is handed to the fragment's own refresh method.
			gradesFragment.refresh();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("MY_GRADES_ACTIVITY", "onDestroy()");
	}

}
