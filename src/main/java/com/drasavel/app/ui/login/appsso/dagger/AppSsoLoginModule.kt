/*
 * Supplies the SSO login screen's dependencies: a login manager looked up from a Context, a
 * redirect interceptor, and a remote login API built on the configured server base URL.
 * providesRemoteLoginApi takes an Interceptor, such as the one from provideRedirectInterceptor.
 */
package com.drasavel.app.ui.login.appsso.dagger

import android.content.Context

import com.drasavel.app.account.LoginManager
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.ui.login.appsso.SSOLoginActivity
import com.drasavel.app.ui.login.appsso.interceptor.ForceSuccessOnRedirectResponsesWithCookies
import com.drasavel.app.util.ApplicationUtil
import com.drasavel.restapi.services.RemoteLoginApi
import com.drasavel.restapi.services.RemoteLoginApiInterface
import com.drasavel.restapi.util.RestAdapterFactory

import okhttp3.Interceptor

class AppSsoLoginModule {

    fun getLoginManager(context: Context): LoginManager {
        return ApplicationUtil.getLoginManager(context)
    }

    // Lets redirect responses that set cookies pass as successful responses.
    fun provideRedirectInterceptor(): Interceptor {
        return ForceSuccessOnRedirectResponsesWithCookies()
    }

    fun providesRemoteLoginApi(interceptor: Interceptor): RemoteLoginApi {
        // The base URL is read from ServerConfig on every call.
        val restAdapter = RestAdapterFactory().createRestAdapter(ServerConfig.instance.baseUrl, "", interceptor = interceptor)
        // Service creation is deferred into the lambda handed to RemoteLoginApi.
        return RemoteLoginApi { restAdapter.create(RemoteLoginApiInterface::class.java) }
    }

    /**
     * The activity itself serves as the Context passed to getLoginManager.
     */
    fun provideContext(activity: SSOLoginActivity): Context = activity

}
