/*
 * Builds the credentials dialog entirely in code and reports its outcome to the caller's
 * OnAuthDialogAction. Two text fields are stacked in a vertical LinearLayout that becomes the
 * AlertDialog's content. The class keeps no state, and show is its only entry point, so each
 * request builds a fresh dialog.
 */
package com.drasavel.app.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drasavel.app.R;

/**
 * Asks for the user name and password of a page that wants HTTP basic authentication (a school's sign-on page
 * in the login web view).
 */
public final class BasicAuthAlertDialog {

    /**
     * The dialog's two outcomes; exactly one of them is called each time the dialog closes through
     * a button, the back key or a touch outside.
     */
    public interface OnAuthDialogAction {
        void onCancel();

        void onCredentialsEntered(String username, String password);
    }

    private BasicAuthAlertDialog() {
    }

    public static void show(Context context, final OnAuthDialogAction action) {
        final EditText username = new EditText(context);
        username.setHint(R.string.login_username_hint);
        username.setInputType(InputType.TYPE_CLASS_TEXT);
        final EditText password = new EditText(context);
        password.setHint(R.string.login_password_hint);
        // A text variation has effect only together with its class, so the password flag is
        // combined with TYPE_CLASS_TEXT to get masked input.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(username);
        fields.addView(password);

        // The text is read when OK is pressed, not when the dialog is built. A button press
        // dismisses the dialog without cancelling it, so the cancel listener catches only the back
        // key and outside touches, and onCancel never runs twice.
        new AlertDialog.Builder(context)
                .setTitle(R.string.login_button)
                .setView(fields)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        action.onCredentialsEntered(username.getText().toString(), password.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> action.onCancel())
                .setOnCancelListener(dialog -> action.onCancel())
                .show();
    }
}
