package com.drasavel.app.navigation;

/**
 * Implemented by the fragments that handle the back button themselves; returns true when the press was handled.
 */
public interface OnBackPressedListener {

    /**
     * Returning false leaves the press to the host.
     */
    boolean handleBackPressed();
}
