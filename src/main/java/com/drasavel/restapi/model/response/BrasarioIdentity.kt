package com.drasavel.restapi.model.response

/**
 * What the app's server says about the signed-in user for in-app guides (GET /v1/users/me/brasario_identity):
 * whether tracking is allowed, and the user and account to identify in the guides SDK.
 */
data class BrasarioIdentity(
        val brasarioOptions: BrasarioOptions,
        val brasarioData: BrasarioData
)

/** The user's tracking options: allowed at all, and only on Wi-Fi. */
data class BrasarioOptions(
        val trackingEnabled: Boolean,
        val wifiOnlyTracking: Boolean
)
