package com.drasavel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame that panels open in, over the views below it: shown while it holds a panel, gone (letting touches
 * through to the views below) while empty.
 */
public class FragmentContainer extends FrameLayout {

    public FragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts gone, so that touches pass through until the first panel is added.
        setVisibility(GONE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        setVisibility(VISIBLE);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Hides only when the last child leaves; removing one of several keeps it shown.
        if (getChildCount() == 0) {
            setVisibility(GONE);
        }
    }
}
