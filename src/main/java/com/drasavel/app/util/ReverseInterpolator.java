package com.drasavel.app.util;

import android.view.animation.Interpolator;

/** Plays an animation backwards, at a linear pace. */
public class ReverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // 0 maps to 1 and 1 to 0; for example 0.25 gives 0.75.
        return 1f - input;
    }
}
