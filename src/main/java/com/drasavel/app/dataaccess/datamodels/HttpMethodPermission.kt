package com.drasavel.app.dataaccess.datamodels

/** Whether the API lets the user use one HTTP method on a resource (from its Allow header). */
sealed class HttpMethodPermission {

    object Allowed : HttpMethodPermission()

    object Denied : HttpMethodPermission()

    companion object {
        /**
         * True gives Allowed, false Denied; both are objects, so identity comparison is enough.
         */
        @JvmStatic
        fun from(allowed: Boolean): HttpMethodPermission = if (allowed) Allowed else Denied
    }
}
