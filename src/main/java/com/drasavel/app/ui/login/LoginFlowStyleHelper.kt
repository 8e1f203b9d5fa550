package com.drasavel.app.ui.login

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** How the login screens show a message: a snackbar over the given view. */
object LoginFlowStyleHelper {

    /** duration: a Snackbar length (LENGTH_SHORT, LENGTH_LONG, …). */
    fun showMessage(view: View, @StringRes message: Int, duration: Int) {
        // The view must sit in a hierarchy where Snackbar finds a parent; otherwise make throws.
        Snackbar.make(view, message, duration).show()
    }
}
