/*
 * Holds the SDK wrapper and the tracking resolver set by start, and keeps two subscriptions in one
 * shared composite. One subscription follows the stop signal: a true value clears state and stops
 * the resolver. The other follows the resolver's directives, with duplicates dropped, ending once
 * TrackingDisabled arrives. TrackingEnabled sends its data to the SDK, and TrackingDisabled
 * unsubscribes everything and resets the SDK. An error on either stream is logged and then handled
 * like a stop.
 */
package com.drasavel.app.logging.brasario

import com.drasavel.app.logging.Log
import com.drasavel.restapi.model.response.BrasarioData
import rx.Observable
import rx.subscriptions.CompositeSubscription

object Brasario {
    /**
     * Shared by both subscriptions; clear unsubscribes them but leaves the composite usable for a
     * later start.
     */
    private val subscriptions: CompositeSubscription by lazy { CompositeSubscription() }

    private var sdkWrapper: IBrasarioSDKWrapper? = null
    private var trackingResolver: IBrasarioTrackingResolver? = null

    private fun subscribeToStopSignal(shouldStopObservable: Observable<Boolean>) {
        subscriptions.add(
                shouldStopObservable
                        .filter { it } //only kill signal
                        .subscribe({
                            stopTracking()
                        }, {
                            handleStopError(it)
                        })
        )
    }

    private fun stopTracking() {
        // State is cleared before the resolver stops, so no directive reaches the SDK while the
        // resolver shuts down.
        clearState()
        trackingResolver?.stop()
    }

    private fun handleStopError(e: Throwable) {
        Log.logError("Brasario", "BrasarioStopCriticalError $e")
        stopTracking()
    }

    private fun sendData(data: BrasarioData?) {
        sdkWrapper?.sendData(data)
    }

    private fun clearState() {
        subscriptions.clear()
        sdkWrapper?.resetSdk()
    }

    private fun applyDirective(it: BrasarioTrackingDirective) {
        when (it) {
            is TrackingEnabled -> sendData(it.brasarioData)
            is TrackingDisabled -> clearState()
        }
    }

    /**
     * Blanks the stored user and account, then flushes and resets the SDK, which marks a reset as
     * pending so the resolver identifies again on its next allowed directive.
     */
    fun flushAndReset() {
        trackingResolver?.clearTrackingData()
        sdkWrapper?.flushAndReset()
    }

    fun start(trackingResolver: IBrasarioTrackingResolver?, shouldStopObservable: Observable<Boolean>, brasarioSDK: IBrasarioSDKWrapper) {
        this.sdkWrapper = brasarioSDK
        this.trackingResolver = trackingResolver

        subscribeToStopSignal(shouldStopObservable)

        // distinct drops any directive equal to one already seen, using TrackingEnabled equality
        // on its data; takeUntil passes TrackingDisabled through and then completes. Example:
        // Enabled(A), Enabled(A), Enabled(B), Disabled applies A, then B, then clears state and
        // ends.
        subscriptions.add(
                trackingResolver?.getTrackingDirectives()
                        ?.distinct()
                        ?.takeUntil { it == TrackingDisabled }
                        ?.subscribe({
                            applyDirective(it)
                        }, {
                            handleStopError(it)
                        })
        )
    }
}
