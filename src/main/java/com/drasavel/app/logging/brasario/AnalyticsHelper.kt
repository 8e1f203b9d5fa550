/*
 * Starts the Brasario analytics SDK whenever the server environment stream reports LIVE, and only
 * then. The start hands Brasario a tracking resolver built from the credential factory, a
 * SharedPreferences identity store, the current login state, a login stream and the Wi-Fi state.
 * It also hands over a stop signal that turns true for any non-LIVE environment. After the start,
 * a crash handler is installed over the existing default handler. It switches tracking off in the
 * stored identity, then passes the crash on.
 */
package com.drasavel.app.logging.brasario

import android.content.Context
import com.drasavel.app.account.UserManager
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.logging.Log
import com.drasavel.app.util.ApplicationUtil
import com.drasavel.app.util.CredentialFactory
import com.drasavel.app.util.isOnWifi
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

fun initialize(context: Context) {
    // One credential factory is built per initialize call and reused by every later environment
    // emission.
    val credentialFactory = CredentialFactory(ServerConfig.instance(), UserManager.getInstance())

    // Maps each environment to true unless it is LIVE, so that a later switch away from LIVE is
    // the stop signal that Brasario filters for; errors are logged and still passed on.
    val isNotLiveObservable = ServerConfig.instance().environmentObservable().map { it != ServerConfig.Environment.LIVE }
            .doOnError { Log.logError("Brasario", "isSGYEnvironment : $it") }

    // The environment is observed on the computation scheduler and delivered on the main thread,
    // so the SDK start in onNext runs on the main thread.
    ServerConfig.instance().environmentObservable().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<ServerConfig.Environment>() {
                override fun onCompleted() {}
                // Errors and completion are ignored, so if the environment stream fails, nothing
                // is started.
                override fun onError(e: Throwable) {}
                override fun onNext(environment: ServerConfig.Environment) {
                    startBrasarioSdk(environment, credentialFactory, context, isNotLiveObservable)
                }
            })
}

private fun startBrasarioSdk(environment: ServerConfig.Environment, credentialFactory: CredentialFactory, context: Context, isNotLiveObservable: Observable<Boolean>) {
    if (environment == ServerConfig.Environment.LIVE) {
        // The same store instance goes to the resolver and to the crash handler, so the handler
        // reads the identity that the resolver last saved.
        val dataStore = SharedPreferencesBrasarioDataStore(context)
        Brasario.start(
                BrasarioTrackingResolver(
                        BrasarioIdentityApiFactory(credentialFactory),
                        dataStore,
                        UserManager.getInstance().isLoggedIn,
                        ApplicationUtil.getInstance(context).getLoginObservable(),
                        context.isOnWifi()
                ),
                isNotLiveObservable,
                BrasarioSDKWrapper)

        installCrashHandler(dataStore)
    } else {
        Log.logInfo("Brasario", "NotStartingEnvNotLive")
    }
}

private fun installCrashHandler(dataStore: SharedPreferencesBrasarioDataStore?) {
    // Captured before it is replaced, so the new handler can chain to it.
    val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    // On a crash, tracking is switched off in the stored identity before the default handler runs
    Thread.setDefaultUncaughtExceptionHandler { t, e ->
        dataStore?.load()?.let { origDatastore ->
            val newDatastore = origDatastore.copy(
                    brasarioOptions = origDatastore.brasarioOptions.copy(trackingEnabled = false))
            // When tracking is already false, the copy equals the original and nothing is written,
            // so only a real change is saved during the crash.
            if (origDatastore != newDatastore) {
                dataStore?.save(newDatastore)
            }
        }

        // Without a previous handler, the crash ends here after the store update.
        defaultExceptionHandler?.uncaughtException(t, e)
    }
}
