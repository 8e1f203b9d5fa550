package com.brasario.px.mobile;

/** The activity lifecycle steps the SDK passes to its managers. */
enum ActivityEvent {
    /**
     * Order follows the Android activity lifecycle; LifecycleTracker sends one value per callback
     * it receives.
     */
    ActivityCreated, ActivityStarted, ActivityResumed, ActivityPaused, ActivityStopped, ActivitySaveInstanceState, ActivityDestroyed
}
