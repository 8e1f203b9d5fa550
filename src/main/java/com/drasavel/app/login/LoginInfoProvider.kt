package com.drasavel.app.login

import android.content.Context
import com.drasavel.app.util.ApplicationUtil

/** Tells the routers whether a user is signed in. */
class LoginInfoProvider {
    /**
     * The session is read on each call, so the result reflects any login or logout made since.
     */
    fun isLoggedIn(context: Context): Boolean = ApplicationUtil.getSession(context).isLoggedIn
}
