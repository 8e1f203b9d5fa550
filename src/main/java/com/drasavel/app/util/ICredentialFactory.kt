package com.drasavel.app.util

import com.drasavel.restapi.auth.Credential

/** Makes the credential that signs the app's API calls, or null when none can be made. */
interface ICredentialFactory {
    /**
     * Callers must handle null, which the shown implementation returns whenever nobody is signed
     * in.
     */
    fun createCredential(): Credential?
}
