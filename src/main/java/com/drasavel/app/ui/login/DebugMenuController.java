package com.drasavel.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.util.ApplicationUtil;

/**
 * In debug builds only: a line at the bottom of the screen naming the server the app talks to; a tap on it
 * opens the developer settings (DevSettingsActivity) when the build holds them.
 */
public class DebugMenuController {

    private static final String DEV_SETTINGS = "com.drasavel.app.DevSettingsActivity";

    private final Activity activity;
    private TextView label;

    public DebugMenuController(Activity activity) {
        this.activity = activity;
    }

    /** Shows (or updates) the line for the current environment. */
    public void refresh() {
        // Outside debug builds refresh does nothing and no label is ever added.
        if (!ApplicationUtil.isDebugBuild()) {
            return;
        }
        // The label is created and added once. Later calls only change its text, so refresh can
        // run again and again without stacking labels.
        if (label == null) {
            label = new TextView(activity);
            label.setId(R.id.login_debug_menu);
            label.setPadding(16, 8, 16, 8);
            label.setOnClickListener(v -> openDevSettings());
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
        ServerConfig config = ServerConfig.getInstance();
        label.setText(config.getEnvironment().getKey() + ": " + config.getApiUrl());
    }

    private void openDevSettings() {
        // Named by string rather than by class, so this compiles in builds that don't hold
        // DevSettingsActivity.
        Intent intent = new Intent().setClassName(activity, DEV_SETTINGS);
        // When nothing resolves, the tap does nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
