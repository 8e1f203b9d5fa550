/*
 * Lists the user's groups in the shared deep feed layout and lets the user join a new group by
 * access code. A UserInGroupsFragment held under a fixed tag shows the list, and onCreate reuses a
 * restored one. If building it throws, the login screen is started, and onActivityResult either
 * builds it or, on cancel, clears the preference file and closes. The create button opens a dialog
 * whose join button is handled by JoinGroupClickListener, which starts a JoinGroupTask. The task
 * sends the code in the background and then either refreshes the fragment or shows a toast; the
 * remaining lifecycle overrides only log through TAG.
 */
package com.drasavel.app.ui.groups;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.navigation.BaseActivity;
import com.drasavel.app.ui.DrasavelNonRotateableActivity;
import com.drasavel.app.ui.login.LoginActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.ToastSGY;
import com.drasavel.restapi.legacy.services.data.ROEnrollment;

public class GroupsActivity extends DrasavelNonRotateableActivity implements View.OnClickListener {
	
	/**
	 * Package-private so that JoinGroupTask can reach it through its listener's activity and
	 * refresh it after a successful join. Set in onCreate or onActivityResult.
	 */
	UserInGroupsFragment groupsFragment = null;

	/**
	 * Log tag shared with the nested listener and task classes, stored in upper case.
	 */
	static final String TAG = "GroupsDrasavelActivity".toUpperCase();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG,"onCreate");
		setContentView(R.layout.deep_feed_view);

		ImageView homeButton = (ImageView) findViewById(R.id.drasavel_home);
		final String HOME_BUTTON_TAG = "home_tag";
		homeButton.setTag(HOME_BUTTON_TAG);
		homeButton.setOnClickListener(this);
		
		TextView barText = (TextView) findViewById(R.id.drasavel_bar_title);
		barText.setText(getString(R.string.drasavel_home_drawer_groups));

		ImageView createButton = (ImageView) findViewById(R.id.drasavel_create);
		final String CREATE_BUTTON_TAG = "create_tag";
		createButton.setTag(CREATE_BUTTON_TAG);
		// Create is left visible here, because its click opens the join-by-code dialog.
		createButton.setOnClickListener(this);

		ImageView refreshButton = (ImageView) findViewById(R.id.drasavel_refresh);
		final String REFRESH_BUTTON_TAG = "refresh_tag";
		refreshButton.setTag(REFRESH_BUTTON_TAG);
		refreshButton.setOnClickListener(this);
		refreshButton.setVisibility(View.VISIBLE);

		
		String FEED_FRAG_TAG = "GroupsListFragment";
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Fragments restored after recreation are found by this tag, so a new one is built only
		// when none exists.
		groupsFragment = (UserInGroupsFragment) fragmentManager.findFragmentByTag(FEED_FRAG_TAG);

		if (groupsFragment == null) {
			try {
				groupsFragment = UserInGroupsFragment.newInstance(Integer.valueOf(1), "groups", RemoteExecutor.getInstance().getUserId());
			} catch (Exception e) {
				//Calling the login activity
				Intent loginActivityIntent = new Intent(getBaseContext(), LoginActivity.class);  
	            // Request code 256 routes the login result to onActivityResult. This path does not
	            // call finish, so the activity stays beneath the login screen and can receive that
	            // result.
	            startActivityForResult(loginActivityIntent, 256);
				e.printStackTrace();
				return;
			}
	
			fragmentManager.beginTransaction().add(R.id.deep_feed_container, groupsFragment, FEED_FRAG_TAG).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		// returning from the login activity
		case 256:
			// Result 512 builds and adds the groups fragment with the same arguments and tag as
			// onCreate.
			if (resultCode == 512) {
				
				String FEED_FRAG_TAG = "GroupsListFragment";
				FragmentManager fragmentManager = getSupportFragmentManager();
				
				try {
					groupsFragment = UserInGroupsFragment.newInstance(Integer.valueOf(1), "groups", RemoteExecutor.getInstance().getUserId());
				} catch (Exception e) {
					//Calling the login activity
					Intent loginActivityIntent = new Intent(getBaseContext(), LoginActivity.class);  
		            startActivityForResult(loginActivityIntent, 256);
		            finish();
					e.printStackTrace();
					return;
				}
		
				fragmentManager.beginTransaction().add(R.id.deep_feed_container, groupsFragment, FEED_FRAG_TAG).commit();
			} else if (resultCode == RESULT_CANCELED) {
				//clearing the app data
				SharedPreferences settings = getSharedPreferences("DRASAVEL_PREF_FILE", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
			    // clear and commit are chained, so every key in the file is removed synchronously
			    // before finish runs.
			    editor.clear().commit();	
			    
			    //finishing the activity
			    finish();
			}
			break;
		default:
			break;

		
		}
		
	}
	
	/**
	 * This override and the lifecycle overrides that follow only call super and log, leaving a
	 * trace of the order in which Android calls them.
	 */
	@Override
    protected void onRestart()
    {
        super.onRestart();
        Log.i(TAG,"onRestart");
    }

    /*
     *    onStart() - This method is called once the activity is
     *                getting ready to become visible.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        Log.i(TAG,"onStart");
    }

    /**
     * Refer to {@link #onSaveInstanceState(Bundle)}.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG,"onRestoreInstanceState");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        Log.i(TAG,"onPostCreate");
    }

    /**
     * onResume() - Called once the activity is ready to start interacting
     *              with the user. At this point the activity is at the top
     *              of the activity stack with user input going to it.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Log.i(TAG,"onResume");
    }

    /*
     *   onSaveInstanceState() - Called to retrieve per-instance state from
     *                           an activity before being killed so that the
     *                           state can be restored in onCreate(Bundle) or
     *                           onRestoreInstanceState(Bundle).
     */
    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);
        Log.i(TAG,"onSaveInstanceState");
    }

    /*
     *  onPause() - Called when the activity is going into
     *              the background.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        Log.i(TAG,"onPause");
    }

    /*
     *   onStop() - Called after this activity is not visible
     *              to the user.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        Log.i(TAG,"onStop");
    }

	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
		// The fragment is removed in its own transaction before the default back handling runs.
		getSupportFragmentManager().beginTransaction().remove(groupsFragment).commit();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Log.i(TAG,"onDestroy");
	}

	@Override
	public void onClick(View v) {

		if (v.getTag().equals("home_tag")) {
			// CLEAR_TOP brings BaseActivity forward by closing any activities stacked above it in
			// the task.
			Intent homeIntent = new Intent(getApplicationContext(), BaseActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			overridePendingTransition(0, R.anim.push_to_right);
		} else if (v.getTag().equals("search_tag")) {

		} else if (v.getTag().equals("create_tag")) {
			// dialog asking for the access code of the group to join
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated without a parent. The same view is handed to the join listener so that it
			// can read the access code field later.
			final View dialogView = inflater.inflate(R.layout.enroll_layout, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			// show builds and displays the dialog at once. The positive button tries to join and
			// the negative one only logs.
			builder.setTitle(getString(R.string.enrollment_dlg_msg_to_join_group))
					.setView(dialogView)
					.setPositiveButton(getString(R.string.enrollment_dlg_msg_join_group), new JoinGroupClickListener(this, dialogView))
					.setNegativeButton(getString(R.string.enrollment_dlg_msg_cancel_join_group), new CancelJoinClickListener(this))
					.show();
			 
		} else if (v.getTag().equals("refresh_tag")) {
			// Refresh is handed to the fragment's own refresh method.
			groupsFragment.refresh();
		} 
		
		
	}
	
	/**
	 * Holds the activity and the dialog view as explicit fields because, as a static nested class,
	 * it has no implicit reference to the outer activity.
	 */
	static class JoinGroupClickListener implements android.content.DialogInterface.OnClickListener {

		final GroupsActivity activity;
		private final View dialogView;
	
		JoinGroupClickListener(final GroupsActivity act, final View dv) {
			this.activity	= act;
			this.dialogView	= dv;
		}
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// An empty access-code field shows a toast and starts no task. Any non-empty text,
			// even spaces only, is sent to the server.
			if (!TextUtils.isEmpty(((EditText) dialogView
					.findViewById(R.id.enrollment_access_code)).getText())) {
				// A new task is made on each click, since an AsyncTask instance can be executed
				// only once.
				new JoinGroupTask(this, dialogView).execute();
			} else {
				ToastSGY
						.makeText(activity.getApplicationContext(),
								activity
										.getString(R.string.enrollment_toast_text_empty_access_code),
								Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Returns true when the join call completes without throwing and false on any exception.
		 * onPostExecute turns that result into a refresh or an invalid-code toast.
		 */
		static class JoinGroupTask extends AsyncTask<Void, Void, Boolean> {
	
			final JoinGroupClickListener listener;
			private final View dialogView;

			JoinGroupTask(JoinGroupClickListener instance, final View dialogView) {
				this.listener	= instance;
				this.dialogView	= dialogView;
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean value;
				try {
					String accessCode = ((EditText)dialogView.findViewById(R.id.enrollment_access_code)).getText().toString();
			
					Log.i(GroupsActivity.TAG, "Tried to join !! w/ access code");

					ROEnrollment enrollment = new ROEnrollment(RemoteExecutor.getInstance().getApiClient());
					// Any exception from building the client call or from the join itself is
					// caught below, so the result reduces to success or failure.
					enrollment.joinByAccessCode("groups", accessCode);
					value = true;
				} catch (Exception e) {
					e.printStackTrace();
					value = false;
				}
				return value;
			}
	
			@Override
			protected void onPostExecute(Boolean value) {
				super.onPostExecute(value);
		
				//Update the feed
				if (value) {
					// onPostExecute runs on the main thread, so the fragment and the toast can be
					// touched here.
					listener.activity.groupsFragment.refresh();
				} else {
					ToastSGY.makeText(listener.activity.getApplicationContext(),
							listener.activity.getString(R.string.enrollment_toast_text_invalid_access_code_entered), Toast.LENGTH_SHORT)
						.show();
				}
			}
		}
	}

	/**
	 * Only logs the cancel; the dialog is dismissed by the default button handling.
	 */
	static class CancelJoinClickListener implements android.content.DialogInterface.OnClickListener {

		final GroupsActivity activity;
		CancelJoinClickListener(final GroupsActivity activity) {
			this.activity = activity;
		}
	
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.i(GroupsActivity.TAG, "Tried to join BUT cancelled !!");
		}
	
	}
}
