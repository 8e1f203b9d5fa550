/*
 * Decides whether tracking is allowed, and publishes the result as directives on a
 * BehaviorSubject. At construction it fetches the identity if the user is logged in and publishes
 * a directive for the stored identity. It also refetches after each successful login. Each fetched
 * identity is saved and republished, so the stored copy follows the latest fetch. Any fetch
 * failure, or a missing API, publishes TrackingDisabled. An allowed directive also re-identifies
 * the user in the SDK when a reset is pending.
 */
package com.drasavel.app.logging.brasario

import com.drasavel.app.account.LoginResult
import com.drasavel.app.logging.Log
import com.drasavel.restapi.model.response.BrasarioData
import com.drasavel.restapi.model.response.BrasarioIdentity
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class BrasarioTrackingResolver(
        private val apiFactory: IBrasarioIdentityApiFactory?,
        private val dataStore: BrasarioDataStore?,
        isLoggedIn: Boolean,
        loginObservable: Observable<LoginResult>?,
        private val wifiOnly: Boolean
) : IBrasarioTrackingResolver {

    private val subscriptions: CompositeSubscription by lazy { CompositeSubscription() }
    /**
     * A BehaviorSubject replays the latest directive to a new subscriber, so the one published in
     * init still reaches Brasario.start.
     */
    private val trackingDirectiveSubject: BehaviorSubject<BrasarioTrackingDirective> by lazy { BehaviorSubject.create<BrasarioTrackingDirective>() }

    init {
        if (isLoggedIn) {
            refreshIdentity()
        }

        publishDirective(dataStore?.load())

        subscriptions.add(loginObservable?.
                filter { it.isSuccessful() }?.
                subscribe({
                    refreshIdentity()
                }, {
                    onIdentityError(it)
                }))
    }

    private fun storeIdentity(brasarioIdentity: BrasarioIdentity) {
        dataStore?.save(brasarioIdentity)
        publishDirective(brasarioIdentity)
    }

    /**
     * A missing identity or options counts as false for both the enabled and the Wi-Fi-only flag.
     */
    private fun isTrackingAllowed(brasarioIdentity: BrasarioIdentity?) =
            resolveTracking(
                    enabled = brasarioIdentity?.brasarioOptions?.trackingEnabled == true,
                    identityWifiOnly = brasarioIdentity?.brasarioOptions?.wifiOnlyTracking == true,
                    currentWifiOnly = wifiOnly
            )

    private fun onIdentityError(throwable: Throwable) {
        Log.d("Brasario", "ErrorGetIdentity", throwable)
        // Brasario ends its directive stream on this value through takeUntil.
        trackingDirectiveSubject.onNext(TrackingDisabled)
    }

    private fun refreshIdentity() {
        // Null when no valid credential exists; it is reported as an identity error.
        val api = apiFactory?.createApi()
        if (api != null) {
            subscriptions.add(api.brasarioIdentity()
                    .subscribe({
                        storeIdentity(it)
                    }, {
                        onIdentityError(it)
                    }))
        } else {
            onIdentityError(IllegalStateException("Brasario Identity API is null"))
        }
    }

    private fun identifyInSdk(data: BrasarioData?) {
        // The flag is cleared before identifying, so each reset leads to one identify.
        if (BrasarioSDKWrapper.isResetPending) {
            BrasarioSDKWrapper.isResetPending = false
            BrasarioSDKWrapper.identify(data)
        }
    }

    private fun publishDirective(brasarioIdentity: BrasarioIdentity?) {
        val allowed = isTrackingAllowed(brasarioIdentity)

        if (allowed) {
            trackingDirectiveSubject.onNext(TrackingEnabled(brasarioIdentity?.brasarioData))
            identifyInSdk(brasarioIdentity?.brasarioData)
        }
        else {
            trackingDirectiveSubject.onNext(TrackingDisabled)
        }
    }

    override fun clearTrackingData() {
        // Options and other data are kept; only the account and user maps are emptied, and nothing
        // happens when no identity is stored.
        dataStore?.load()?.let {
            val emptyData = it.copy(
                    brasarioData = it.brasarioData.copy(
                            brasarioAccount = mapOf(),
                            brasarioUser = mapOf()))

            dataStore?.save(emptyData)
        }
    }

    override fun getTrackingDirectives() = trackingDirectiveSubject.asObservable()

    override fun stop() {
        // Ends the fetch and login subscriptions; the directive subject itself is not completed.
        subscriptions.clear()
    }
}
