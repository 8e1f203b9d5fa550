package com.drasavel.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The app's settings, opened from the home menu: the push notification options that the push service reads
 * (notifications on, vibration, light, ringtone), kept in the default shared preferences.
 */
public class AppSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push service reads these preferences by their keys in this XML, so a renamed key
        // changes what it reads.
        addPreferencesFromResource(R.xml.preference_app_settings);
    }
}
