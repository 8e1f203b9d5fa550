/*
 * Tracks connectivity through a CONNECTIVITY_ACTION receiver registered on the given context.
 * register seeds wasConnected, and each broadcast is then compared with it, so only real changes
 * reach the alert and the listener. The registered flag makes register and unregister safe to
 * repeat, and start and stop just call them; a registered receiver should be unregistered before
 * its context is destroyed.
 */
package com.drasavel.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Watches the network while registered: alerts the user when the connection is lost (on an activity) and tells
 * the listener of each change.
 */
public class ConnectivityAlertManager {

    public interface OnConnectivityChangedListener {
        void onConnectivityChanged(boolean isConnected);
    }

    private final Context context;
    private OnConnectivityChangedListener listener;
    private boolean registered;
    private boolean wasConnected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            boolean connected = isConnected();
            // Broadcasts that repeat the last known state, such as the sticky broadcast delivered
            // right after registering, are dropped.
            if (connected == wasConnected) {
                return;
            }
            wasConnected = connected;
            // A Crouton needs an activity; with an application context, only the listener is told.
            if (!connected && context instanceof Activity) {
                Crouton.makeText((Activity) context, R.string.str_error_no_network, Style.ALERT).show();
            }
            if (listener != null) {
                listener.onConnectivityChanged(connected);
            }
        }
    };

    public ConnectivityAlertManager(Context context) {
        this.context = context;
    }

    public void setOnConnectivityChangedListener(OnConnectivityChangedListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as disconnected.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Starts watching the network. */
    public void register() {
        if (!registered) {
            // Seeded before registering so the first broadcast is compared with the real state
            // rather than the default false.
            wasConnected = isConnected();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    /** Stops watching the network. */
    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void start() {
        register();
    }

    public void stop() {
        unregister();
    }
}
