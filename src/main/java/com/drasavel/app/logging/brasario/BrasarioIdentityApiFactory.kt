/*
 * Builds an identity API client from a freshly created credential, using the server base URL, a
 * new HTTP client and the user's locale. It returns null when there is no credential factory, no
 * credential or an invalid one; the resolver treats null as an identity error.
 */
package com.drasavel.app.logging.brasario

import com.drasavel.app.api.OkHttpFactory
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.util.ICredentialFactory
import com.drasavel.app.util.UIUtils
import com.drasavel.restapi.services.BrasarioIdentityAPI
import com.drasavel.restapi.services.IBrasarioIdentityApi

class BrasarioIdentityApiFactory(private val credentialFactory: ICredentialFactory?): IBrasarioIdentityApiFactory {
    override fun createApi(): IBrasarioIdentityApi? {
        return credentialFactory?.createCredential()?.let {
            if (it.isValid) {
                BrasarioIdentityAPI(
                        ServerConfig.instance().baseUrl(),
                        OkHttpFactory.createClient(),
                        it,
                        UIUtils.getUserLocale())
            }
            else null
        }
    }
}
