/*
 * Reports analytics sessions to Flurry only in non-debuggable builds: onStart reads the debuggable
 * flag, stores it and opens a session, and onStop ends one using that stored flag.
 */
package com.drasavel.app.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.flurry.android.FlurryAgent;

// Common parent class for activities; starts Flurry sessions in non-debuggable builds.
public class DrasavelActivity extends Activity {

    /**
     * Starts true so onStop ends no session before onStart has found a release build.
     */
    private boolean isDebuggable = true;

    @Override
    protected void onStart() {
        super.onStart();
        isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if (!isDebuggable) {
            new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");
            FlurryAgent.onStartSession(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isDebuggable) {
            FlurryAgent.onEndSession(this);
        }
    }


}
