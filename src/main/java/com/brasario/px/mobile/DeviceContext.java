/*
 * Gathers the device's OS, manufacturer and model, the SDK version and the app's package and
 * version into one JSON object, which BrasarioPX hands to the error reporter.
 */
package com.brasario.px.mobile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device and app an error report comes from. */
class DeviceContext {

    private final Context context;

    DeviceContext(Context context) {
        this.context = context;
    }

    /**
     * A missing package leaves out appVersion only; a JSONException returns whatever was put
     * before it.
     */
    JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("os", "Android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("sdkVersion", BrasarioPX.SDK_VERSION);
            json.put("appPackage", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.put("appVersion", info.versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
