package com.drasavel.app.hybrid

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import rx.Emitter
import rx.Observable

/** Each pull to refresh of this layout (one listener at a time). */
fun SwipeRefreshLayout.refreshes(): Observable<Unit> = Observable.create({ emitter ->
    setOnRefreshListener { emitter.onNext(Unit) }
    // Unsubscribing clears the listener. A second subscription replaces the first one's listener.
    // LATEST keeps only the newest pull when the subscriber lags.
    emitter.setCancellation { setOnRefreshListener(null) }
}, Emitter.BackpressureMode.LATEST)
