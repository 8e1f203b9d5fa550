/*
 * Gallery that suppresses layout passes while the user is scrolling: each scroll records the
 * uptime, and onLayout delegates to Gallery only once more than LAYOUT_THRESHOLD milliseconds have
 * passed since then.
 */
package com.drasavel.app.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class LazyLoadGallery extends Gallery {
    /**
     * Milliseconds; with a scroll at 1000, a layout at 1100 (gap 100) is skipped, one at 1200 (gap
     * 200) runs.
     */
    private static final int LAYOUT_THRESHOLD = 125;
    private long lastScrollMillis;

    public LazyLoadGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LazyLoadGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyLoadGallery(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // only do layout if more than LAYOUT_THRESHOLD milliseconds
        // have passed since the last scroll
        if(Math.abs(SystemClock.uptimeMillis() - lastScrollMillis) > LAYOUT_THRESHOLD) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Stamped before super.onScroll, so any layout requested during that scroll already sees
        // the new time and is skipped.
        lastScrollMillis = SystemClock.uptimeMillis();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
