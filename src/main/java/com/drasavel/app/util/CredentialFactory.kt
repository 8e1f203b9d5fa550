package com.drasavel.app.util

import com.drasavel.app.account.UserManager
import com.drasavel.app.api.ServerConfig
import com.drasavel.restapi.auth.Credential

/** The signed-in user's credential (the app's consumer pair and the user's token), for calls to the configured server. */
class CredentialFactory(private val serverConfig: ServerConfig, private val userManager: UserManager) : ICredentialFactory {
    /**
     * Checked on every call, so after a logout the next credential is null.
     */
    override fun createCredential(): Credential? =
            if (userManager.isLoggedIn) Credential.forUser(userManager) else null
}
