package com.drasavel.app.api

import android.content.Context
import android.content.SharedPreferences
import com.drasavel.app.R
import com.drasavel.app.util.ApplicationUtil
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * The server the app talks to. The chosen environment is saved, so a custom one set in DevSettingsActivity
 * stays across starts.
 */
class ServerConfig internal constructor(private val preferences: SharedPreferences) {

    /**
     * Seeded with the saved environment, so the subject always holds a value and a new subscriber
     * gets the current one at once.
     */
    private val changes = BehaviorSubject.create(load())

    /**
     * Never null, since the subject is seeded at construction.
     */
    val environment: SGYEnvironment
        get() = changes.value

    /** Emits the current environment, then each one set after it. */
    val environmentChanges: Observable<SGYEnvironment>
        get() = changes.asObservable()

    private val scheme: String
        get() = if (environment.useSsl) "https://" else "http://"

    val apiUrl: String
        get() = scheme + environment.apiHost

    val baseUrl: String
        get() = scheme + environment.webHost

    val homeUrl: String
        get() = "$baseUrl/home"

    /** The web host without its port, as cookies name it. */
    val baseDomain: String
        get() = environment.webHost.substringBefore(':')

    /** Whether the app talks to a sandbox server: neither the live nor a custom environment is one. */
    fun isSandbox(): Boolean = false

    /** The environment's registration page (the web host's register.php) and its title. */
    fun getRegistrationInfo(environment: SGYEnvironment): Pair<String, String> {
        // Uses the given environment's SSL flag, not the current one's, so this works for an
        // environment not yet set.
        val scheme = if (environment.useSsl) "https://" else "http://"
        return Pair("$scheme${environment.webHost}/register.php?piwik_campaign=Android_App",
            ApplicationUtil.getAppContext().getString(R.string.login_user_registration))
    }

    /**
     * What kind of server the app talks to: LIVE for a school's real server (the live environment, or a custom one
     * set in DevSettingsActivity), SANDBOX for a sandbox one (isSandbox()).
     */
    enum class Environment { LIVE, SANDBOX }

    /** Emits the kind of the current environment, then that of each one set after it. */
    fun environmentObservable(): Observable<Environment> =
        environmentChanges.map { if (isSandbox()) Environment.SANDBOX else Environment.LIVE }

    /**
     * The same value as the baseUrl property, as a function.
     */
    fun baseUrl(): String = baseUrl

    /** The web site's address (the hybrid pages are on it). */
    fun webUrl(): String = baseUrl

    fun setEnvironment(environment: SGYEnvironment) {
        // All four values are saved even for the live environment; load() reads the hosts back
        // only when the key is "custom".
        preferences.edit()
            .putString(KEY_ENVIRONMENT, environment.key)
            .putString(KEY_API_HOST, environment.apiHost)
            .putString(KEY_WEB_HOST, environment.webHost)
            .putBoolean(KEY_USE_SSL, environment.useSsl)
            .apply()
        // Emitted after saving. Subscribers are told on the calling thread unless they observe
        // elsewhere.
        changes.onNext(environment)
    }

    private fun load(): SGYEnvironment {
        // Null when nothing has been saved yet, which falls to the live environment.
        val key = preferences.getString(KEY_ENVIRONMENT, null)
        return if (key == SGYEnvironment.KEY_CUSTOM) {
            // SSL counts as on when the flag was never saved.
            SGYEnvironment.CUSTOM(preferences.getString(KEY_API_HOST, "")!!, preferences.getString(KEY_WEB_HOST, "")!!,
                preferences.getBoolean(KEY_USE_SSL, true))
        } else {
            SGYEnvironment.LIVE // the only other one all() names (all() reads this config, not yet made)
        }
    }

    companion object {
        private const val PREFERENCES = "server_config"
        private const val KEY_ENVIRONMENT = "environment"
        private const val KEY_API_HOST = "api_host"
        private const val KEY_WEB_HOST = "web_host"
        private const val KEY_USE_SSL = "use_ssl"

        /**
         * The same lazy object as instance, as a function.
         */
        @JvmStatic
        fun instance(): ServerConfig = instance

        @JvmStatic
        val instance: ServerConfig by lazy {
            // Made on first use from the application context, in the private "server_config" file.
            ServerConfig(ApplicationUtil.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
        }
    }
}
