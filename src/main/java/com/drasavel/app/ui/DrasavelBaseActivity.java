package com.drasavel.app.ui;

import androidx.appcompat.app.AppCompatActivity;

// Common parent of the app's AppCompat activities.
public class DrasavelBaseActivity extends AppCompatActivity {

    // True when the activity is already closing in onCreate, so subclasses must not set up their views.
    protected boolean shouldSkipSetup() {
        return isFinishing();
    }
}
