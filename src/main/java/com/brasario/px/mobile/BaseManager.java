package com.brasario.px.mobile;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A part of the SDK that BrasarioPX drives (guides, the editor): it gets the SDK's events and the current screen.
 * The hooks do nothing here; the managers override the ones they need.
 */
abstract class BaseManager {

    /**
     * Called once, when the first configuration arrives; a null result is skipped and that manager
     * never exists.
     */
    interface ManagerFactory {
        BaseManager create(RemoteConfig remoteConfig, BrasarioPX initParams, ScreenStateHolder screenStateHolder);
    }

    final Logger logger;
    final ScreenStateHolder screenState;

    BaseManager(Logger logger, ScreenStateHolder screenState) {
        this.logger = logger;
        this.screenState = screenState;
    }

    /** The activity on screen, if any. */
    Activity getCurrentActivity() {
        // Null without a screen state holder or an activity on screen.
        return screenState == null ? null : screenState.getState().getActivity();
    }

    Activity getActivity() {
        return getCurrentActivity();
    }

    /** Whether the SDK is tracking at all; a manager adds its own switch (to either name). */
    boolean isEnabled() {
        return isActive();
    }

    boolean isActive() {
        // The suspension is shared across the SDK, so setEnable(false) switches off every manager
        // at once.
        return !ScreenTracker.getInstance().isTrackingSuspended();
    }

    /** Whether the manager lets other managers act on the event (the editor holds them back while it is open). */
    boolean isAllowed(Engagement engagement) {
        return true;
    }

    public void onEvent(Engagement payload) {
        onEngagement(payload);
    }

    void onEngagement(Engagement engagement) {
    }

    public void onConfigurationUpdated(RemoteConfig remoteConfig, BrasarioPX initParams) {
        applyRemoteConfig(remoteConfig, initParams);
    }

    void applyRemoteConfig(RemoteConfig remoteConfig, BrasarioPX initParams) {
    }

    /** An intent opened the app (an editor link). */
    void onIntent(android.content.Intent intent) {
    }

    /** A previewed guide ended (flags 2: it was shown to its end). */
    void onPreviewCompleted(int flags, String engagementId) {
    }

    void reset() {
    }

    void onScreenEvent(ScreenEventData data) {
    }

    /**
     * Reset is the only event handled here; an override that drops this call loses the reset.
     */
    void onManagerEvent(ManagerEvent event) {
        if (event == ManagerEvent.Reset) {
            reset();
        }
    }

    void onActivityEvent(ActivityEvent event, Activity activity, Bundle bundle) {
    }

    void onUserChanged(String newUserId, String oldUserId) {
    }

    /**
     * True when this manager showed the guide; the previewer stops at the first manager that
     * returns true.
     */
    boolean displayEngagement(JSONObject engagement) {
        return false;
    }

    void onFlush() {
    }
}
