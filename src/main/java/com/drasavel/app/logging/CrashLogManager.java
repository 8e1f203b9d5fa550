package com.drasavel.app.logging;

/**
 * Keeps the breadcrumbs (screen lifecycle steps, pager positions) that go with a crash report.
 */
public class CrashLogManager {

    private static final String TAG = "CrashLog";

    private static CrashLogManager instance;

    /**
     * One shared instance, created on first use; it is synchronized so that racing callers get the
     * same one.
     */
    public static synchronized CrashLogManager getInstance() {
        if (instance == null) {
            instance = new CrashLogManager();
        }
        return instance;
    }

    public void log(String message) {
        Log.log(TAG, message);
    }
}
