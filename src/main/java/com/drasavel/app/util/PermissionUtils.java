package com.drasavel.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** The camera and microphone permissions that audio/video submissions (file choosers of web pages) need. */
public class PermissionUtils {
    static final String[] AV_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Whether the activity already holds the camera and microphone permissions; if not, asks the user for the
     * missing ones (the answer comes to the activity's onRequestPermissionsResult with this request code).
     */
    public boolean requestPermissionsIfNeeded(Activity activity, int requestCode) {
        // Only the permissions not yet granted are asked for, so a user who granted one is not
        // asked for it again.
        List<String> missing = new ArrayList<>();
        for (String permission : AV_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Both are granted: the caller can go on at once.
            return true;
        }
        // The request is asynchronous: false means wait for onRequestPermissionsResult, not that
        // the user refused.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
