/*
 * Holds three Android resource ids, one drawable and two strings, that EmptyStateView.setViewModel
 * puts into its icon and two text views. forType builds the one preset, for no internet, and
 * throws IllegalArgumentException for any other type number, while the constructor accepts any ids
 * a caller passes.
 */
package com.drasavel.app.ui.widget;

import com.drasavel.app.R;

/**
 * What an {@link EmptyStateView} shows in place of content: an icon, a title and a message.
 */
public class EmptyStateViewModel {

    /** No internet connection. */
    public static final int TYPE_NO_INTERNET = 0;

    private final int iconRes;
    private final int titleRes;
    private final int messageRes;

    public EmptyStateViewModel(int iconRes, int titleRes, int messageRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public static EmptyStateViewModel forType(int type) {
        switch (type) {
            case TYPE_NO_INTERNET:
                return new EmptyStateViewModel(R.drawable.ic_empty_state_no_internet,
                        R.string.empty_state_no_internet_title, R.string.empty_state_no_internet_message);
            default:
                // For example, forType(1) throws, since only TYPE_NO_INTERNET (0) has a case.
                throw new IllegalArgumentException("No empty state of type " + type);
        }
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getMessageRes() {
        return messageRes;
    }
}
