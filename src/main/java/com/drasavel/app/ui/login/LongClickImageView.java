/*
 * Times the press itself. ACTION_DOWN schedules the fire runnable on the view's message queue
 * three seconds ahead, and ACTION_UP or ACTION_CANCEL removes it. The listener therefore runs only
 * if the finger stays down the whole time. Moves fall through to the normal image view handling
 * and leave the timer running.
 */
package com.drasavel.app.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that reports a press held for {@link #SUPER_LONG_CLICK_MILLIS} (a hidden gesture). */
public class LongClickImageView extends AppCompatImageView {

    public static final long SUPER_LONG_CLICK_MILLIS = 3000;

    public interface OnSuperLongClickListener {
        void onSuperLongClick();
    }

    private OnSuperLongClickListener listener;
    /**
     * The listener is read when the runnable runs, so setting or clearing it during a hold takes
     * effect.
     */
    private final Runnable fire = () -> {
        if (listener != null) {
            listener.onSuperLongClick();
        }
    };

    public LongClickImageView(Context context) {
        super(context);
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSuperLongClickListener(OnSuperLongClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(fire, SUPER_LONG_CLICK_MILLIS);
                // Returning true on down makes this view receive the rest of the gesture. Because
                // down and up never reach the superclass, an ordinary click listener set on this
                // view never fires.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(fire);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
