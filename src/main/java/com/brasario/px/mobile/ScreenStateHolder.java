/*
 * Keeps the current ScreenState, an immutable snapshot of guide, sleep, screen event and activity
 * status, and swaps in a new snapshot on each update. Each setter copies the other fields through
 * a with-method, so a snapshot returned by getState never changes afterwards. Only updateActivity
 * notifies listeners. Listeners are held through weak references, so registering one does not keep
 * it alive. Setters return the holder so updates can be chained.
 */
package com.brasario.px.mobile;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ScreenStateHolder {
    /**
     * Starting snapshot: guide not running, no screen event or activity, awake, guide not
     * closable, guide frame shown.
     */
    private ScreenState state = new ScreenState(false, null, null, false, false, true);

    /**
     * Cleared references stay in the list and are skipped. Calling removeListener(null) removes
     * every cleared entry, because get() returns null for those.
     */
    private final ArrayList<WeakReference<ActivityListener>> listeners = new ArrayList<>();

    ScreenStateHolder() {
    }

    public ScreenState getState() {
        return state;
    }

    ScreenStateHolder updateActivity(Activity activity) {
        // The snapshot is replaced before listeners run, so a listener calling getState already
        // sees the new activity.
        this.state = this.state.withActivity(activity);
        for (WeakReference<ActivityListener> ref : listeners) {
            if (ref != null && ref.get() != null) {
                ref.get().onActivityChanged(activity);
            }
        }
        return this;
    }

    ScreenStateHolder updateScreenEvent(ScreenEventData screenEvent) {
        this.state = this.state.withScreenEvent(screenEvent);
        return this;
    }

    ScreenStateHolder setSleeping(boolean sleeping) {
        this.state = this.state.withSleeping(sleeping);

        return this;
    }

    public void addListener(ActivityListener activityListener) {
        listeners.add(new WeakReference<>(activityListener));
    }

    public ScreenStateHolder setGuideFrameShown(boolean guideFrameShown) {
        this.state = this.state.withGuideFrameShown(guideFrameShown);
        return this;
    }

    public void removeListener(ActivityListener activityListener) {
        // Removes through the iterator to avoid concurrent modification. Matching is by identity,
        // so a listener added twice is removed twice.
        for (Iterator<WeakReference<ActivityListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<ActivityListener> ref = iterator.next();
            if (ref.get() == activityListener) iterator.remove();
        }
    }

    ScreenStateHolder setGuideRunning(boolean guideRunning) {
        this.state = this.state.withGuideRunning(guideRunning);
        return this;
    }

    /** Marks whether a guide is on screen (the guide's running flag). */
    ScreenStateHolder setDisplaying(boolean displaying) {
        return setGuideRunning(displaying);
    }

    ScreenStateHolder setCanCloseGuide(boolean canCloseGuide) {
        this.state = this.state.withCanCloseGuide(canCloseGuide);
        return this;
    }

    /**
     * Immutable value; every change produces a new instance.
     */
    public static class ScreenState {
        private final boolean guideRunning;
        private final ScreenEventData screenEvent;
        /**
         * Weak, so getActivity may return null once the activity is collected. Later with-copies
         * then carry null forward.
         */
        private final WeakReference<Activity> activityRef;
        private final boolean sleeping;
        private final boolean canCloseGuide;
        private final boolean guideFrameShown;

        private ScreenState(boolean guideRunning, ScreenEventData screenEvent, Activity visibleActivity, boolean sleeping, boolean canCloseGuide, boolean guideFrameShown) {
            this.guideRunning = guideRunning;
            this.screenEvent = screenEvent;
            this.activityRef = new WeakReference<>(visibleActivity);
            this.sleeping = sleeping;
            this.canCloseGuide = canCloseGuide;
            this.guideFrameShown = guideFrameShown;
        }

        private ScreenState withActivity(Activity newActivity) {
            return new ScreenState(guideRunning, screenEvent, newActivity, sleeping, canCloseGuide, guideFrameShown);
        }

        private ScreenState withScreenEvent(ScreenEventData newScreenEvent) {
            return new ScreenState(guideRunning, newScreenEvent, getActivity(), sleeping, canCloseGuide, guideFrameShown);
        }

        private ScreenState withSleeping(boolean newSleeping) {
            return new ScreenState(guideRunning, screenEvent, getActivity(), newSleeping, canCloseGuide, guideFrameShown);
        }

        private ScreenState withGuideRunning(boolean newGuideRunning) {
            return new ScreenState(newGuideRunning, screenEvent, getActivity(), sleeping, canCloseGuide, guideFrameShown);
        }

        private ScreenState withCanCloseGuide(boolean newCanCloseGuide) {
            return new ScreenState(guideRunning, screenEvent, getActivity(), sleeping, newCanCloseGuide, guideFrameShown);
        }

        public Activity getActivity() {
            return activityRef.get();
        }

        public ScreenState withGuideFrameShown(boolean newGuideFrameShown) {
            return new ScreenState(guideRunning, screenEvent, getActivity(), sleeping, canCloseGuide, newGuideFrameShown);
        }

        public ScreenEventData getScreenEvent() {
            return screenEvent;
        }

        public boolean isSleeping() {
            return sleeping;
        }

        public boolean isGuideRunning() {
            return guideRunning;
        }

        /**
         * Same flag as isGuideRunning; setDisplaying writes it too.
         */
        public boolean isDisplaying() {
            return guideRunning;
        }

        public boolean isEditing() {
            // Not part of the snapshot: it reads ScreenTracker live, so two calls on the same
            // state can disagree.
            return ScreenTracker.getInstance().isEditorMode();
        }

        public boolean getCanCloseGuide() {
            return canCloseGuide;
        }

        public boolean isGuideFrameShown() {
            return guideFrameShown;
        }
    }

    interface ActivityListener {
        void onActivityChanged(Activity activity);
    }
}
