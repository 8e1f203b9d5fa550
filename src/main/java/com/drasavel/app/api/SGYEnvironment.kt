package com.drasavel.app.api

/**
 * A server the app can talk to: the live one, or a custom one given by host names (DevSettingsActivity).
 */
sealed class SGYEnvironment(val key: String, val apiHost: String, val webHost: String, val useSsl: Boolean) {

    /**
     * The live server is always reached over SSL.
     */
    object LIVE : SGYEnvironment("live", "api.drasavel.com", "app.drasavel.com", true)

    /**
     * Every custom environment has the key "custom", so ServerConfig can save only one at a time.
     */
    class CUSTOM(apiHost: String, webHost: String, useSsl: Boolean) : SGYEnvironment(KEY_CUSTOM, apiHost, webHost, useSsl)

    companion object {
        const val KEY_CUSTOM = "custom"

        /** The environments known by key: the live one, and the custom one set in ServerConfig if there is one. */
        @JvmStatic
        fun all(): List<SGYEnvironment> = listOfNotNull(LIVE, ServerConfig.instance.environment as? CUSTOM)
    }
}
