/*
 * Forwards scale gesture callbacks to the view control and brackets each pinch with the control's
 * scaleDone flag. The flag is false during every onScale step and becomes true at onScaleEnd,
 * before handleScaleEnd is called. onScaleBegin sets three control flags through accessors, two to
 * true and one to false, before handing over.
 */
package com.soldebex.pdf;

import android.view.ScaleGestureDetector;

final class PDFViewCtrl$4 extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private PDFViewCtrl viewCtrl;

    PDFViewCtrl$4(PDFViewCtrl viewCtrl) {
        this.viewCtrl = viewCtrl;
    }

    public final boolean onScale(ScaleGestureDetector detector) {
        this.viewCtrl.scaleDone = false;
        return this.viewCtrl.handleScale(detector);
    }

    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        PDFViewCtrl.access$10500(this.viewCtrl, true);
        PDFViewCtrl.access$10800(this.viewCtrl, true);
        PDFViewCtrl.access$11100(this.viewCtrl, false);
        return this.viewCtrl.handleScaleBegin(detector);
    }

    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.viewCtrl.scaleDone = true;
        this.viewCtrl.handleScaleEnd(detector);
    }
}
