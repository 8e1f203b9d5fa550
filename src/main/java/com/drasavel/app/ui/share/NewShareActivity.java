/*
 * Shows the share fragment when the user is logged in; otherwise it opens a login screen for a
 * result. After a successful login it starts itself again with the intent it was first launched
 * with, which is kept in a field so it outlives the login round trip.
 */
package com.drasavel.app.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drasavel.app.R;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.ui.login.LoginSearchActivity;
import com.drasavel.app.util.ApplicationUtil;

/**
 * Shows the share fragment for the launching intent; asks the user to log in first if needed.
 */
public class NewShareActivity extends DrasavelBaseActivity {
  private Intent intent = null;

  private void showShareFragment() {
    FragmentManager fm = i0();
    String tag = NewShareFragment.TAG;
    Fragment fragment = fm.i0(tag);
    // A new fragment is built from the launch intent only when the lookup by tag finds none, so a
    // recreated activity keeps its restored fragment instead of adding a second.
    if (null == fragment) {
      fragment = NewShareFragment.newInstance(getIntent());

      i0().m().t(R.id.fragment_placeholder, fragment, tag).i();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        // After a successful login, relaunch with the original intent.
        if (Activity.RESULT_OK == resultCode) {
          if (null != intent) {
            intent.setClass(this, NewShareActivity.class);
            startActivity(intent);
          }
        }

        // Finishes in every case, so a cancelled login closes the share flow and a successful one
        // leaves only the relaunched instance.
        finish();
        break;

      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    intent = getIntent();

    ApplicationUtil applicationUtil = ApplicationUtil.getInstance(this);

    if (applicationUtil.isLoggedIn()) {
      setContentView(R.layout.generic_single_fragment_layout);
      showShareFragment();
    } else {
      // This local shadows the field, which keeps the launch intent that onActivityResult reuses.
      Intent intent = new Intent(this, LoginSearchActivity.class);

      startActivityForResult(intent, 1);
    }
  }
}
