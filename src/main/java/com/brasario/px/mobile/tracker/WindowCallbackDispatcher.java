/*
 * Wraps an Activity window's callback so that touch, key and menu-item events are first shown to
 * registered InteractionListeners. Every callback is then forwarded to the callback the window
 * held when the dispatcher was built. Only key events can be consumed by a listener and so kept
 * from the wrapped callback. Touch and menu events reach all listeners and are always forwarded. A
 * listener that throws is skipped silently, so one failure never blocks the rest or the
 * forwarding. After release, forwarding stops and each method returns false, null or nothing.
 */
package com.brasario.px.mobile.tracker;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WindowCallbackDispatcher implements Window.Callback {
    /**
     * Held weakly so the dispatcher does not keep a destroyed Activity alive; it is only read to
     * find the decor view for touch hit-testing.
     */
    private final WeakReference<Activity> activityRef;
    private final List<InteractionListener> listeners;
    /**
     * Passed unchanged into every TouchContext, which hands it on to the target-view lookup.
     */
    private boolean interactive;
    /**
     * Whatever callback the window had at construction time, possibly null; every override checks
     * it before delegating.
     */
    private Window.Callback originalCallback = null;

    Window.Callback getOriginalCallback() {
        return originalCallback;
    }

    /**
     * The window's current callback is read here, so the forwarding target is fixed at
     * construction and is not updated if the window's callback changes later.
     */
    WindowCallbackDispatcher(Activity activity, boolean pInteractive) {
        if(activity != null && activity.getWindow() != null){
            this.originalCallback = activity.getWindow().getCallback();
        }

        this.activityRef = new WeakReference<>(activity);
        interactive = pInteractive;
        listeners = new ArrayList<>();
    }

    /**
     * Listeners are deduplicated by ID rather than by identity, so a second listener with an ID
     * already present is ignored and the first stays registered; null is ignored too.
     */
    void addListener(InteractionListener listener) {
        if (null != listener) {

            for (InteractionListener interactionListener : listeners) {
                if (interactionListener.getListenerId().equals(listener.getListenerId()))
                    return;
            }

            listeners.add(listener);
        }
    }

    /**
     * Returns the listener if it was registered, matched with equals, and null if it was not, so
     * callers can tell whether anything was removed.
     */
    InteractionListener removeListener(InteractionListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
        else
            listener = null;
        return listener;
    }

    /**
     * Afterwards no listener sees events and every forwarding method falls back to its default,
     * because each one checks for a null original callback.
     */
    void release(){
        listeners.clear();
        this.originalCallback = null;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return originalCallback != null ? originalCallback.dispatchGenericMotionEvent(event) : false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Stays false unless a listener returns true, in which case dispatch stops at once and the
        // wrapped callback never sees the event.
        boolean isDispatched = false;
        // A listener that consumes the key event stops further dispatch
        for (InteractionListener listener : listeners) {
            if (null != listener) {
                try {
                    isDispatched = listener.handleKeyEvent(event);
                    // Listeners are asked in the order they were added, so an earlier listener
                    // that consumes the key hides it from later ones.
                    if(isDispatched) return isDispatched;
                } catch (Throwable tt) {}
            } else removeListener(listener);
        }
        // With no wrapped callback, the result is false here, since any true result would already
        // have returned.
        return originalCallback != null ? originalCallback.dispatchKeyEvent(event) : isDispatched;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return originalCallback != null ? originalCallback.dispatchKeyShortcutEvent(event) : false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return originalCallback != null ? originalCallback.dispatchPopulateAccessibilityEvent(event) : false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stays null when the Activity has been collected or has no window, and the TouchContext
        // is still built and delivered.
        View rootView = null;
        if (activityRef != null && activityRef.get() != null) {
            Window window = activityRef.get().getWindow();
            if (window != null)
                rootView = window.getDecorView();
        }

        // A single context is shared by all listeners, so the target-view lookup runs at most once
        // per event unless the cached view is collected.
        TouchContext touchContext = new TouchContext(event, rootView, interactive);
        for (InteractionListener listener : listeners) {
            if (null != listener) {
                try {
                    listener.handleTouchEvent(touchContext);
                } catch (Throwable tt) {}
            } else removeListener(listener);
        }
        // Listeners only observe touches; the event is forwarded whatever they do, and the wrapped
        // callback's result decides whether it was handled.
        return originalCallback != null ? originalCallback.dispatchTouchEvent(event) : false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return originalCallback != null ? originalCallback.dispatchTrackballEvent(event) : false;
    }


    @Override
    public void onActionModeFinished(ActionMode mode) {
        if(originalCallback != null) originalCallback.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if(originalCallback != null) originalCallback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        if(originalCallback != null) originalCallback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        if(originalCallback != null) originalCallback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return originalCallback != null ? originalCallback.onCreatePanelMenu(featureId,menu) : false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return originalCallback != null ? originalCallback.onCreatePanelView(featureId) : null;
    }

    @Override
    public void onDetachedFromWindow() {
        if(originalCallback != null) originalCallback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        // Unlike key events, menu selections cannot be consumed: every listener is notified and
        // the selection is then forwarded.
        for (InteractionListener listener : listeners) {
            if (null != listener) {
                try {
                    listener.onMenuItemSelected(featureId, item);
                } catch (Throwable tt){}
            } else removeListener(listener);
        }

        // Returns false when no wrapped callback remains, for example after release.
        return originalCallback != null ? originalCallback.onMenuItemSelected(featureId,item) : false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return originalCallback != null ? originalCallback.onMenuOpened(featureId,menu) : false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if(originalCallback != null) originalCallback.onPanelClosed(featureId,menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return originalCallback != null ? originalCallback.onPreparePanel(featureId,view,menu) : false;
    }

    @Override
    public boolean onSearchRequested() {
        return originalCallback != null ? originalCallback.onSearchRequested() : false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return originalCallback != null ? originalCallback.onSearchRequested(searchEvent) : false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if(originalCallback != null) originalCallback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(originalCallback != null) originalCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // Without a wrapped callback, null is returned, so no action mode is started by this
        // dispatcher.
        return originalCallback != null ? originalCallback.onWindowStartingActionMode(callback) : null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return originalCallback != null ? originalCallback.onWindowStartingActionMode(callback,type) : null;
    }
}
