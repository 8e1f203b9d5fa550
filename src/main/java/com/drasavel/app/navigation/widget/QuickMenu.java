package com.drasavel.app.navigation.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.drasavel.app.R;

/**
 * Custom widget to contain the quick menu items and set selection states based on whether they contain
 * unread notifications.
 */
public class QuickMenu extends LinearLayout implements Checkable, QuickMenuItem.OnCountUpdatedListener
{
    /**
     * Merged into the drawable state while the menu is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private OnQuickMenuItemClickedListener itemClickListener;

    private QuickMenuItem messagesItem;
    private QuickMenuItem requestsItem;
    private QuickMenuItem notificationsItem;

    /**
     * Current selected item.
     */
    private int selectedIndex = -1;

    /**
     * Helper object to intercept quickmenu item clicks and execute code before performing the
     * default click behavior. This happens independent of the item click listener that is provided
     * via setOnQuickMenuItemClickListener.
     */
    private QuickMenuClickInterceptor clickInterceptor = new QuickMenuClickInterceptor(new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // These indices must match the ones used by setQuickMenuItemVisbility, getItem and
            // updateItemStates.
            int index;
            switch (v.getId())
            {
                case R.id.quickmenu_messages_button:
                    index = 0;
                    break;
                case R.id.quickmenu_requests_button:
                    index = 1;
                    break;
                case R.id.quickmenu_notifications_button:
                    index = 2;
                    break;
                default:
                    index = -1;
            }
            // Tapping the already selected item therefore fires no listener callback.
            if (index != selectedIndex)
            {
                // Only update the selection if it changed.
                selectItem(index);
            }
        }
    });

    /**
     * True while an item is selected and a click listener is set.
     */
    private boolean checked = false;

    public QuickMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflate(context, R.layout.merge_navigation_quickmenu, this);

        messagesItem = (QuickMenuItem) findViewById(R.id.quickmenu_messages_button);
        requestsItem = (QuickMenuItem) findViewById(R.id.quickmenu_requests_button);
        notificationsItem = (QuickMenuItem) findViewById(R.id.quickmenu_notifications_button);

        // All three items share one click path and report count changes to this menu.
        for (QuickMenuItem item : new QuickMenuItem[] { messagesItem, requestsItem, notificationsItem })
        {
            item.setOnClickListener(clickInterceptor);
            item.setCountListener(this);
        }

        // Nothing is selected yet, so each item starts active only if it already has
        // notifications.
        updateItemStates();
    }

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void setChecked(boolean checked)
    {
        if (checked != this.checked)
        {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    /**
     * Set the listener that is notified when a QuickMenu item gets selected.
     * @param listener A valid OnQuickMenuItemClickedListener.
     */
    public void setOnQuickMenuItemClickListener(OnQuickMenuItemClickedListener listener)
    {
        itemClickListener = listener;
    }

    /**
     * Indices outside 0 to 2 are ignored.
     */
    public void setQuickMenuItemVisbility(int index, int visibility)
    {
        switch(index)
        {
            case 0:
                messagesItem.setVisibility(visibility);
                break;
            case 1:
                requestsItem.setVisibility(visibility);
                break;
            case 2:
                notificationsItem.setVisibility(visibility);
                break;
        }
    }

    /**
     * Set the checked state to the opposite of its current value.
     */
    @Override
    public void toggle()
    {
        setChecked(!checked);
    }

    /**
     * Set the currently selected QuickMenu item.
     * @param index Index of the item to select.
     */
    public void selectItem(int index)
    {
        // Unlike a click, this does not skip an unchanged index. A valid index notifies the
        // listener on every call.
        applySelection(index, false);
    }

    /**
     * Callback for when any of the QuickMenu items are updated.
     */
    @Override
    public void onCountUpdated(int count)
    {
        // Recomputes all items, since with no selection an item's activity follows its
        // notification count.
        updateItemStates();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // Must extract one spot for Checked state!
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked())
        {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_state", super.onSaveInstanceState());
        bundle.putInt("selection_state", selectedIndex);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        Bundle bundle = (Bundle) state;
        // The callback is suppressed so restoring state does not report a click again. If no
        // listener is set yet, the index is kept but the menu ends up unchecked.
        applySelection(bundle.getInt("selection_state"), true);
        super.onRestoreInstanceState(bundle.getParcelable("super_state"));
    }

    /**
     * Update the enabled states of the QuickMenu items based off their notification status and
     * whether they're currently selected.
     */
    private void updateItemStates()
    {
        // An item is active when it is selected, or when nothing is selected and it has
        // notifications; && binds before ||.
        messagesItem.setActive(selectedIndex == -1 && messagesItem.hasNotifications()
                || selectedIndex == 0);
        requestsItem.setActive(selectedIndex == -1 && requestsItem.hasNotifications()
                || selectedIndex == 1);
        notificationsItem.setActive(selectedIndex == -1 && notificationsItem.hasNotifications()
                || selectedIndex == 2);
    }

    private void applySelection(int indexToSelect, boolean suppressCallback)
    {
        selectedIndex = indexToSelect;
        // Without a listener the index is still stored, but the menu stays unchecked and nobody is
        // notified.
        if (itemClickListener != null && selectedIndex != -1)
        {
            setChecked(true);

            if (!suppressCallback)
            {
                itemClickListener.onMenuItemClicked(indexToSelect);
            }
        }
        else
        {
            setChecked(false);
        }
        updateItemStates();
    }

    /**
     * Clears the selection of all buttons.
     */
    public void clearSelection()
    {
        this.selectItem(-1);
    }

    /**
     * Returns null for any index outside 0 to 2.
     */
    public QuickMenuItem getItem(int index)
    {
        switch(index)
        {
            case 0:
                return messagesItem;

            case 1:
                return requestsItem;

            case 2:
                return notificationsItem;
        }

        return null;
    }

    /**
     * Listener interface to read QuickMenu button click events.
     */
    public interface OnQuickMenuItemClickedListener
    {
        /**
         * Callback for when a QuickMenu item is clicked.
         * @param index Index of the QuickMenu item that was clicked.
         */
        void onMenuItemClicked(int index);
    }

    /**
     * Private class used to intercept onClick events for QuickMenuItems to call another onClick
     * method and call code inside itself before the delegate method is called.
     */
    private class QuickMenuClickInterceptor implements OnClickListener
    {
        private OnClickListener delegate = null;

        public QuickMenuClickInterceptor(OnClickListener delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v)
        {
            // The hook always runs before the delegate.
            onInterceptClick(v);
            if (this.delegate != null)
            {
                this.delegate.onClick(v);
            }
        }

        private void onInterceptClick(View v)
        {
            // Nothing to do before the delegate is called.
        }
    }
}
