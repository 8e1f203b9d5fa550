/*
 * Carries one touch event together with a weakly held root view, and works out on first request
 * which view lies under the event's raw screen position. The answer is cached weakly, so several
 * listeners asking for it reuse a single lookup.
 */
package com.brasario.px.mobile.tracker;

import android.view.MotionEvent;
import android.view.View;

import com.brasario.px.mobile.internal.InternalUtils;

import java.lang.ref.WeakReference;

public class TouchContext {
    private final MotionEvent event;
    private final WeakReference<View> rootView;
    private WeakReference<View> cachedTarget;

    private boolean interactive;

    TouchContext(MotionEvent event, View rootView, boolean pInteractive) {
        this.event = event;
        interactive = pInteractive;
        this.rootView = new WeakReference<>(rootView);
    }

    public MotionEvent getEvent() {
        return event;
    }

    public View getTargetView() {
        // Hit-test the root view at the touch position once and cache the result
        if (null == cachedTarget || null == cachedTarget.get()) {
            // Raw coordinates are truncated to int. If the cached view has since been garbage
            // collected, the lookup runs again instead of returning null.
            View directView = InternalUtils.findViewAt(rootView.get(), (int) (event.getRawX()), (int) (event.getRawY()), 100, interactive);
            cachedTarget = new WeakReference<>(directView);
        }
        return cachedTarget.get();
    }
}
