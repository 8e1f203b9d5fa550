package com.drasavel.app.ui.messages;

/** Told when a recipient search starts and ends (to show and hide its progress). */
public interface OnRecipientsLoadListener {
    /**
     * Called before each search of the typed text.
     */
    void onLoadStarted();

    /**
     * Called once the search results are published.
     */
    void onLoadFinished();
}
