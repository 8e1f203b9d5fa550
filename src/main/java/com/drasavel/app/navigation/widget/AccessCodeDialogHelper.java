/*
 * Builds, but does not show, an AlertDialog whose view holds one access-code field; the caller
 * shows it. The Join click reads and trims the field, and only a non-empty code reaches the
 * listener, while Cancel has no handler and just closes the dialog.
 */
package com.drasavel.app.navigation.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.util.ToastSGY;

/**
 * The dialog that asks for a course's access code: "Join" hands the typed code to the listener (an empty code
 * is refused with a toast), "Cancel" closes it.
 */
public class AccessCodeDialogHelper {

    /** Told the access code the user submitted. */
    public interface OnJoinListener {
        void onAccessCodeSubmitted(String accessCode);
    }

    /**
     * Private constructor: the class only offers the static createDialog.
     */
    private AccessCodeDialogHelper() {
    }

    public static AlertDialog createDialog(final Context context, final OnJoinListener listener) {
        // Inflated with a null root because the builder takes the view itself through setView.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.enroll_layout, null);
        final EditText accessCodeView = (EditText) dialogView.findViewById(R.id.enrollment_access_code);

        return new AlertDialog.Builder(context)
                .setTitle(R.string.str_slider_course_join)
                .setView(dialogView)
                .setPositiveButton(R.string.enrollment_dlg_msg_join_group, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming first makes input of only spaces count as empty, so "  "
                        // becomes "" and is refused.
                        String accessCode = accessCodeView.getText().toString().trim();
                        // The dialog still closes after this toast, since an AlertDialog button
                        // click dismisses it, so the user must open it again to retry.
                        if (TextUtils.isEmpty(accessCode)) {
                            ToastSGY.makeText(context, R.string.enrollment_toast_text_empty_access_code, Toast.LENGTH_SHORT).show();
                        } else {
                            // The listener must be non-null: it is called only here, and only with
                            // a non-empty code.
                            listener.onAccessCodeSubmitted(accessCode);
                        }
                    }
                })
                .setNegativeButton(R.string.enrollment_dlg_msg_cancel_join_group, null)
                .create();
    }
}
