package com.drasavel.app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

// Common parent of the app's AppCompat activities.
public class DrasavelBaseActivity extends AppCompatActivity {

    // True when the activity is already closing in onCreate, so subclasses must not set up their views.
    protected boolean shouldSkipSetup() {
        // Once finish() has been called, even earlier in onCreate, this is true and the view setup
        // should be skipped.
        return isFinishing();
    }

    // The view with the id, typed as its caller's variable (Kotlin callers take it as not null).
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
