/*
 * Cancels a render in progress off the UI thread: when the control's render handle is nonzero it
 * is passed to the static CancelRendering call, and any exception message is logged under the
 * PDFNet tag; the result is always null.
 */
package com.soldebex.pdf;

import android.os.AsyncTask;
import android.util.Log;

// AsyncTask that cancels active rendering
final class PDFViewCtrl$2 extends AsyncTask {
    private PDFViewCtrl viewCtrl;

    PDFViewCtrl$2(PDFViewCtrl viewCtrl) {
        this.viewCtrl = viewCtrl;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return cancelActiveRendering();
    }

    private Void cancelActiveRendering() {
        if (this.viewCtrl.renderHandle != 0L) {
            try {
                PDFViewCtrl.CancelRendering(this.viewCtrl.renderHandle);
                return null;
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e("PDFNet", e.getMessage());
                }
                return null;
            }
        } else {
            return null;
        }
    }
}
