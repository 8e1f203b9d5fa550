package com.drasavel.app.navigation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavel.app.R;

/**
 * View used to represent a quick menu item such as Messages, Notifications, etc. Shows an icon and
 * a notification count.
 */
public class QuickMenuItem extends RelativeLayout
{
    /**
     * Shown in place of any count above 99.
     */
    private static final String MAX_COUNT_LABEL = String.valueOf(99) + "+";

    private ImageView iconView;

    private TextView countView;

    private OnCountUpdatedListener countListener;

    /**
     * Number of notifications to display in the count view.
     */
    private int notificationCount = 0;

    public QuickMenuItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickMenuItem);
        // index of the icon attribute within the QuickMenuItem styleable
        int iconResId = typedArray.getResourceId(4, 0);
        // Recycled right after reading the icon id, before inflation.
        typedArray.recycle();

        inflate(context, R.layout.menu_item_quickmenu, this);

        iconView = (ImageView) findViewById(R.id.quickmenu_icon_imageview);
        iconView.setImageResource(iconResId);
        countView = (TextView) findViewById(R.id.quickmenu_notification_count_textview);

        //By default all quickmenu items should be active
        this.setActivated(true);
    }

    /**
     * Set the enabled state of the View to reflect whether the item in the QuickMenu it represents
     * is currently selected.
     * @param isSelected True if the current QuickMenu item is selected, false otherwise.
     */
    public void setActive(boolean isSelected)
    {
        iconView.setEnabled(isSelected);
        countView.setEnabled(isSelected);
    }

    /**
     * Check whether the QuickMenuItem has any notifications.
     */
    public boolean hasNotifications()
    {
        return notificationCount > 0;
    }

    /**
     * Update the number of notifications displayed in the count view.
     * @param newCount New number of notifications.
     */
    public void setNotificationCount(int newCount)
    {
        notificationCount = newCount;

        // Only zero hides the badge; any other value, negative included, is shown.
        if (notificationCount == 0)
        {
            countView.setVisibility(View.GONE);
        }
        else
        {
            // For example, 150 shows "99+" and 42 shows "42".
            countView.setText(notificationCount > 99 ? MAX_COUNT_LABEL : String.valueOf(notificationCount));
            countView.setVisibility(View.VISIBLE);
        }

        // Notified on every call, even when the count is unchanged, including during state
        // restore.
        if (countListener != null)
        {
            countListener.onCountUpdated(newCount);
        }
    }

    /**
     * Add one to the notification count.
     */
    public void incrementCount()
    {
        setNotificationCount(notificationCount + 1);
    }

    /**
     * Subtract one from the notification count.
     */
    public void decrementCount()
    {
        // Stops at zero, so decrementing never goes negative.
        if (this.hasNotifications())
        {
            setNotificationCount(notificationCount - 1);
        }
    }

    protected void setCountListener(OnCountUpdatedListener countListener)
    {
        this.countListener = countListener;
    }

    protected interface OnCountUpdatedListener
    {
        void onCountUpdated(int newCount);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_state", super.onSaveInstanceState());
        bundle.putInt("count_state", notificationCount);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        Bundle bundle = (Bundle) state;
        // Goes through setNotificationCount so the badge and the listener update on restore.
        setNotificationCount(bundle.getInt("count_state"));
        super.onRestoreInstanceState(bundle.getParcelable("super_state"));
    }
}
