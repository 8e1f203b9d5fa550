package com.drasavel.app.ui.login.appsso;

import android.app.Activity;
import android.app.AlertDialog;

import com.drasavel.app.R;

/** Says the sign-on failed; the screen closes once it is dismissed. */
public class SSOLoginErrorDialog {

    public void show(Activity activity) {
        // OK, back and a touch outside all dismiss the dialog, and every dismissal finishes the
        // activity.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.login_failed_long_text_2)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> activity.finish())
                .show();
    }
}
