package com.drasavel.app.logging.brasario

import rx.Observable

/** Says whether the signed-in user may be tracked (TrackingEnabled with the user's data, or TrackingDisabled). */
interface IBrasarioTrackingResolver {
    /**
     * Nothing is resolved until a caller subscribes to this Observable.
     */
    fun getTrackingDirectives(): Observable<BrasarioTrackingDirective>
    fun clearTrackingData()
    fun stop()
}
