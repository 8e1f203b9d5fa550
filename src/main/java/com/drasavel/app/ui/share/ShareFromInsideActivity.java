/*
 * Runs a three-step share picker (content type, realm kind, target) inside a compact window pinned
 * to the top end of the screen. The OnShareItemSelectedListener callbacks either swap the next
 * picker fragment into the container with a back-stack entry or, once a choice is complete, point
 * the launch intent at NewPostActivity with post type and realm extras, start it and finish. Sync
 * callbacks show and hide a progress bar when one is set.
 */
package com.drasavel.app.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.util.RemoteExecutor;

public class ShareFromInsideActivity extends DrasavelBaseActivity
    implements OnShareItemSelectedListener {
  WindowManager.LayoutParams windowParams;
  private static final String TAG = ShareFromInsideActivity.class.getSimpleName();
  /**
   * Launch intent captured in onCreate and reused as the post-screen intent, so its original
   * extras are forwarded.
   */
  private Intent intent = null;
  private ProgressBar progressBar = null;

  @Override
  public void onTargetSelected(long what_id, long which_id, long where_id) {
    String realmName = null;
    int post_type = -1;

    // Map the chosen content type to a post type.
    if (what_id == 0L) {
      post_type = 16;
    } else if (what_id == 1L) {
      post_type = 64;
    } else if (what_id == 2L) {
      post_type = 80;
    } else if (what_id == 3L) {
      post_type = 96;
    }

    // which_id 3 maps to "sections" like 0; values with no branch, such as 2, send a null
    // RealmName, and 5 replaces the post type with 112 whatever the content type.
    if (which_id == 0L) {
      realmName = "sections";
    } else if (which_id == 1L) {
      realmName = "groups";
    } else if (which_id == 3L) {
      realmName = "sections";
    } else if (which_id == 4L) {
      // Realm kind 4 opens one more target list, carrying where_id as the dropbox assignment key,
      // and returns before any post screen starts.
      Fragment fragment = new WhereFragment();
      Bundle args = new Bundle();
      args.putLong("what_type", what_id);
      args.putLong("which_realm", which_id);
      args.putLong("dropbox_assignment_key", where_id);
      fragment.setArguments(args);
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.attach_pickerFL, fragment)
          .addToBackStack(null)
          .commit();
      return;
    } else if (which_id == 5L) {
      post_type = 112;
      realmName = "sections";
    }

    Log.e(TAG, "whereInRealmSpinner.onItemSelected() POST_TYPE : " + post_type + " realm : " + realmName + " id : " + where_id);
    // Example: what_id 3, which_id 0, where_id 12 gives NewPostType 96, RealmName "sections",
    // RealmIDLong 12.
    intent.setClass(this, NewPostActivity.class);
    intent.putExtra("NewPostType", post_type);
    intent.putExtra("RealmName", realmName);
    intent.putExtra("RealmIDLong", where_id);
    startActivity(intent);
    finish();
  }

  @Override
  public void onSyncStarted() {
    if (progressBar != null) {
      Log.e(TAG, "onSyncProgress() called");
      // Shown with VISIBLE here and hidden with INVISIBLE in onSyncDone, so the bar keeps its
      // layout space while hidden.
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onWhatSelected(long id) {
    // Content type 4 goes straight to the post screen with type 48, skipping both later steps.
    if (id == 4L) {
      intent.setClass(this, NewPostActivity.class);
      intent.putExtra("NewPostType", 48);
      startActivity(intent);
      finish();
    } else {
      Fragment fragment = new WhichFragment();
      Bundle extras = new Bundle();
      extras.putLong("what_type", id);
      fragment.setArguments(extras);
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.attach_pickerFL, fragment)
          .addToBackStack(null)
          .commit();
    }
  }

  @Override public void onWhereSelected(long what_id, long id) {
    if (id == 2L) {
      // Posting to the user's own realm goes straight to the post screen.
      intent.setClass(this, NewPostActivity.class);

      // Only content types 0 and 3 get a post type here; others keep whatever NewPostType the
      // launch intent carried.
      if (what_id == 0L) {
        intent.putExtra("NewPostType", 16);
      } else if (what_id == 3L) {
        intent.putExtra("NewPostType", 96);
      }

      intent.putExtra("RealmName", "users");
      try {
        intent.putExtra("RealmIDLong", RemoteExecutor.getInstance().getUserId());
      } catch (Exception e) {
        e.printStackTrace();
      }

      startActivity(intent);
      finish();
    } else {
      Fragment fragment = new WhereFragment();
      Bundle args = new Bundle();
      args.putLong("what_type", what_id);
      args.putLong("which_realm", id);
      fragment.setArguments(args);

      getSupportFragmentManager().beginTransaction()
          .replace(R.id.attach_pickerFL, fragment)
          .addToBackStack(null)
          .commit();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 256:
        switch (resultCode) {
          // 0 equals Activity.RESULT_CANCELED: the user is logged out and the picker closes.
          case 0:
            UserManager.getInstance().logout();
            finish();
            break;

          case 512:
            Fragment fragment = new WhatFragment();
            fragment.setArguments(getIntent().getExtras());
            // Back to the first step with the launch extras; commitAllowingStateLoss avoids the
            // exception a plain commit can throw when a result arrives after state was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.attach_pickerFL, fragment).commitAllowingStateLoss();
            break;
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (shouldSkipSetup()) {
      return;
    }

    Log.e(TAG, "onCreate");
    setContentView(R.layout.attachment_chooser_inside_layout);

    windowParams = getWindow().getAttributes();

    // Pins the window to the top end corner, 48 dp down and 160 dp wide; dp become pixels by
    // screen density, so at density 2.0 y is 96 px and width 320 px, with any fraction cut off by
    // the int cast.
    windowParams.gravity = Gravity.TOP | Gravity.END;
    windowParams.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
    windowParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());

    // Setting the edited attributes back makes the window take the new position and size.
    getWindow().setAttributes(windowParams);

    intent = getIntent();

    // Fragments restored after recreation already fill the container, so the first step is added
    // only on a fresh start.
    if (savedInstanceState != null) {
      Log.e(TAG, "savedInstanceState NOT null");
    } else {
      Log.e(TAG, "savedInstanceState IS null");

      Fragment fragment = new WhatFragment();
      fragment.setArguments(getIntent().getExtras());
      getSupportFragmentManager().beginTransaction()
          .add(R.id.attach_pickerFL, fragment)
          .commit();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.e(TAG, "onDestroy");
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.e(TAG, "onPause");
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    Log.e(TAG, "onRestart");
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.e(TAG, "onResume");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Log.e(TAG, "onSaveInstanceState");
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onSyncDone() {
    if (progressBar != null) {
      Log.e(TAG, "onSyncDone() called");
      progressBar.setVisibility(View.INVISIBLE);
    }
  }
}
