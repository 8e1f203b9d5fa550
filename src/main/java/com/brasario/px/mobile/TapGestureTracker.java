/*
 * Turns raw touch events into tap reports. handleTouchEvent feeds each event into a
 * GestureDetector that the factory builds with this class as its listener. Single taps and long
 * presses go to the TapListener with the touched view and the event's pointer count. The touch
 * context of the current gesture is held weakly between events and cleared once the gesture ends.
 * Key events and menu selections are not handled.
 */
package com.brasario.px.mobile;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.brasario.px.mobile.tracker.InteractionListener;
import com.brasario.px.mobile.tracker.TouchContext;

import java.lang.ref.WeakReference;

class TapGestureTracker implements InteractionListener, GestureDetector.OnGestureListener {

    // The gesture detector
    private final GestureDetector gestureDetector;

    private final TapListener tapListener;

    /**
     * Held weakly so the stored touch context does not keep its views alive; it is null between
     * gestures.
     */
    private WeakReference<TouchContext> trackedView;

    TapGestureTracker(GestureDetectorFactory gestureDetectorFactory, TapListener tapListener) {
        this.gestureDetector = gestureDetectorFactory.createDetector(this);
        this.tapListener = tapListener;
    }

    // region Interaction listener interface

    @Override
    public String getListenerId() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Returns false, so key events are never consumed here.
        return false;
    }

    @Override
    public void handleTouchEvent(TouchContext touch) {

        // The context is stored before the event reaches the detector and cleared only afterwards.
        // onSingleTapUp fires while the detector processes ACTION_UP, so clearing the context
        // first would drop every tap.
        trackedView = new WeakReference<>(touch);
        if (tapListener != null) {
            this.gestureDetector.onTouchEvent(touch.getEvent());
        }
        int action = touch.getEvent().getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            trackedView = null;
        }
    }

    // endregion

    // region Gesture detector listener interface

    @Override
    public boolean onDown(MotionEvent e) {
        // The false result does not stop detection, because every event is passed to the detector
        // directly.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if(trackedView != null){
            if(trackedView.get() != null){
                if(tapListener != null){
                    View view = trackedView.get().getTargetView();
                    if(view != null){
                        // The pointer count of the up event becomes the count argument.
                        tapListener.onTap(Engagement.EngagementType.TAP, view,e.getPointerCount());
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if(trackedView != null){
            if(trackedView.get() != null){
                if(tapListener != null){
                    View view = trackedView.get().getTargetView();
                    if(view != null){
                        // Long presses are reported with the same TAP type as single taps.
                        tapListener.onTap(Engagement.EngagementType.TAP, view,e.getPointerCount());
                    }
                }
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onMenuItemSelected(int featureId, MenuItem item) {

    }

    // endregion

    // region Nested classes

    static class GestureDetectorFactory {

        private Context context;

        GestureDetectorFactory(Context context) {
            this.context = context;
        }

        public GestureDetector createDetector(GestureDetector.OnGestureListener listener) {
            return new GestureDetector(this.context, listener);
        }
    }

    interface TapListener {

        void onTap(Engagement.EngagementType engagementType, View view, int count);
    }

    // endregion
}
