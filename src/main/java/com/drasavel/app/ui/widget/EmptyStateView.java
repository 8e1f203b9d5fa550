package com.drasavel.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of a screen's content when there is nothing to show (no internet connection): the icon, title
 * and message of its {@link EmptyStateViewModel}.
 */
public class EmptyStateView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon, title and message stack from top to bottom in the order they are added below,
        // centred in this view.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true); // the content below is not reachable while this is shown
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(iconView);
        addView(titleView);
        addView(messageView);
    }

    /**
     * Replaces all three at once from the model's resource ids. The title and message ids must
     * name existing strings.
     */
    public void setViewModel(EmptyStateViewModel viewModel) {
        iconView.setImageResource(viewModel.getIconRes());
        titleView.setText(viewModel.getTitleRes());
        messageView.setText(viewModel.getMessageRes());
    }
}
