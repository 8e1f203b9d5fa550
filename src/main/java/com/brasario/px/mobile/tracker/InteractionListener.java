/*
 * Contract for observing a window's key, touch and menu events, each listener told apart by its
 * ID.
 */
package com.brasario.px.mobile.tracker;

import android.view.KeyEvent;
import android.view.MenuItem;

public interface InteractionListener {
    String getListenerId();
    boolean handleKeyEvent(KeyEvent keyEvent);
    void onMenuItemSelected(int featureId, MenuItem menuItem);
    void handleTouchEvent(TouchContext touchContext);
}
