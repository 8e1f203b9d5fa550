/*
 * Forwards GestureDetector callbacks to the view control's handlers and keeps some shared state on
 * the control along the way. Scroll sets the control's scrolling flag and fling clears it. While
 * the gesture state is locked, double taps, double-tap events, single tap ups and confirmed single
 * taps are reported as handled without reaching the control. A confirmed single tap is also
 * skipped once when ignoreNextTap is set, and that skip resets the flag.
 */
package com.soldebex.pdf;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PDFViewCtrl$3 extends GestureDetector.SimpleOnGestureListener
{
    private PDFViewCtrl viewCtrl;

    PDFViewCtrl$3(PDFViewCtrl viewCtrl)
    {
        this.viewCtrl = viewCtrl;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // The flag is set before handleScroll runs, so anything reading it from there already sees
        // an active scroll.
        this.viewCtrl.scrolling = true;
        return this.viewCtrl.handleScroll(e1, e2, distanceX, distanceY);
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        this.viewCtrl.scrolling = false;
        PDFViewCtrl.access$9000(this.viewCtrl, true);
        return this.viewCtrl.handleFling(e1, e2, velocityX, velocityY);
    }

    public final boolean onDoubleTap(MotionEvent e)
    {
        // A locked state still returns true, so the detector treats the double tap as consumed.
        if (!this.viewCtrl.gestureState.locked)
        {
            PDFViewCtrl.access$9500(this.viewCtrl, true);
            return this.viewCtrl.handleDoubleTap(e);
        }
        return true;
    }

    public final boolean onDoubleTapEvent(MotionEvent e)
    {
        if (this.viewCtrl.gestureState.locked)
        {
            return true;
        }
        return this.viewCtrl.handleDoubleTapEvent(e);
    }

    public final boolean onDown(MotionEvent e)
    {
        return this.viewCtrl.handleDown(e);
    }

    public final void onLongPress(MotionEvent e)
    {
        this.viewCtrl.handleLongPress(e);
    }

    public final void onShowPress(MotionEvent e)
    {
        this.viewCtrl.handleShowPress(e);
    }

    public final boolean onSingleTapUp(MotionEvent e)
    {
        if (this.viewCtrl.gestureState.locked)
        {
            return true;
        }
        return this.viewCtrl.handleSingleTapUp(e);
    }

    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        if (this.viewCtrl.gestureState.locked)
        {
            return true;
        }else if(!this.viewCtrl.ignoreNextTap){
            return this.viewCtrl.handleSingleTapConfirmed(e);
        }else{
            //single tap not handled, but still reset the value to default
            this.viewCtrl.ignoreNextTap=false;
        }
        // Returning false reports the skipped tap as not handled.
        return false;
    }
}
