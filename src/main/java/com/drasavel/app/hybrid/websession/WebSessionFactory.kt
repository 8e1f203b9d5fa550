package com.drasavel.app.hybrid.websession

import android.content.Context
import com.drasavel.app.network.SGYDeepLinkInterceptor

/** Makes the web session of a hybrid page: the links its page opens go through the deep link interceptor. */
object WebSessionFactory {

    @JvmStatic
    fun create(context: Context, type: WebSessionType, deepLinkInterceptor: SGYDeepLinkInterceptor): WebSession =
        when (type) {
            // There is only one kind of session. Each call makes a new session, whose web view is
            // created later by initialize or attach.
            WebSessionType.ElementaryUnifiedUICourse -> WebSession().apply { setDeepLinkInterceptor(deepLinkInterceptor) }
        }
}
