/*
 * Replaces an activity's window callback with a WindowCallbackDispatcher and adds a listener to
 * it. Later calls find the dispatcher already installed, so listeners pile up on the one
 * dispatcher and those calls' interactiveOnly has no effect.
 */
package com.brasario.px.mobile.tracker;

import android.app.Activity;
import android.view.Window;

/** Puts a WindowCallbackDispatcher on an activity's window (once) and adds an interaction listener to it. */
public final class InteractionTracker {

    private InteractionTracker() {
    }

    public static void install(Activity activity, boolean interactiveOnly, InteractionListener listener) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        Window.Callback callback = window.getCallback();
        WindowCallbackDispatcher dispatcher;
        // This instanceof check is what keeps a second install from making a second dispatcher.
        if (callback instanceof WindowCallbackDispatcher) {
            dispatcher = (WindowCallbackDispatcher) callback;
        } else {
            dispatcher = new WindowCallbackDispatcher(activity, interactiveOnly);
            window.setCallback(dispatcher);
        }
        dispatcher.addListener(listener);
    }
}
