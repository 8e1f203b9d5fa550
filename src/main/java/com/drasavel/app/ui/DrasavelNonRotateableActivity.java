package com.drasavel.app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.util.UIUtils;

// Common parent of the activities that stay in portrait on phones.
public class DrasavelNonRotateableActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets keep following the device orientation. Only phones are locked to portrait, and
        // only after super.onCreate has set the activity up.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // True when the activity is already closing in onCreate, so subclasses must not set up their views.
    protected boolean shouldSkipSetup() {
        // isFinishing turns true as soon as finish() has been called, even from inside onCreate.
        return isFinishing();
    }
}
