package com.drasavel.app.util

import android.view.View
import rx.Emitter
import rx.Observable

/** Each click on this view (one click listener at a time). */
fun View.clicks(): Observable<Unit> = Observable.create({ emitter ->
    setOnClickListener { emitter.onNext(Unit) }
    // Unsubscribing clears the view's click listener.
    emitter.setCancellation { setOnClickListener(null) }
}, Emitter.BackpressureMode.LATEST)
