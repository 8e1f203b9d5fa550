// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Shows a document: its pages, and on each the number of annotations it holds. */
public class PDFViewCtrl extends View {

    /** Work done while the document is locked against the viewer's threads. */
    public interface LockRunnable {
        void run() throws Exception;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PDFDoc doc;

    public PDFViewCtrl(Context context) {
        super(context);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(32f);
    }

    public void setDoc(PDFDoc doc) {
        this.doc = doc;
        invalidate();
    }

    public PDFDoc getDoc() {
        return doc;
    }

    /** Runs the work with the document locked; an error in it is thrown back as a RuntimeException. */
    public void docLock(boolean cancelThreads, LockRunnable runnable) {
        synchronized (this) {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Draws the document again (all: every page). */
    public void update(boolean all) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (doc == null) {
            return;
        }
        for (int i = 1; i <= doc.getPageCount(); i++) {
            canvas.drawText("Page " + i + ": " + doc.getPage(i).getNumAnnots() + " annotations", 16f, 48f * i, paint);
        }
    }
}
