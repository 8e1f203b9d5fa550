package com.drasavel.app.logging.brasario

/** The user may not be tracked: the SDK is reset and gets no data. */
object TrackingDisabled : BrasarioTrackingDirective()

/** Tracking is allowed when the identity enables it and, if it asks for Wi-Fi only, the device is on Wi-Fi. */
fun resolveTracking(enabled: Boolean, identityWifiOnly: Boolean, currentWifiOnly: Boolean): Boolean =
        enabled && (!identityWifiOnly || currentWifiOnly)
