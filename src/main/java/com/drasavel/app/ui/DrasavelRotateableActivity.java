package com.drasavel.app.ui;

import androidx.fragment.app.FragmentActivity;

// Common parent of the activities that follow the device orientation.
public class DrasavelRotateableActivity extends FragmentActivity {

    // True when the activity is already closing in onCreate, so subclasses must not set up their views.
    protected boolean shouldSkipSetup() {
        // isFinishing turns true as soon as finish() has been called, even from inside onCreate.
        return isFinishing();
    }
}
