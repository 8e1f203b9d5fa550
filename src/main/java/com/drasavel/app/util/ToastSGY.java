/*
 * Thin wrappers over Toast.makeText that return the toast still unshown, so the caller calls
 * show(). The gravity overload also places it with no offset.
 */
package com.drasavel.app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastSGY {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        return toast;
    }
}
