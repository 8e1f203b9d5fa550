/*
 * Builds a QuickMenu with no activity and checks item 1's badge and the menu's click reporting.
 * The badge shows the exact count up to 99, shows "99+" for larger counts such as 120, and hides
 * at zero. Tapping item 2 passes its index to the listener and leaves the menu checked.
 */
package com.drasavel.app.navigation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drasavel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickMenuTest
{
    @Test
    public void showsCountsCappedAt99AndReportsTaps()
    {
        QuickMenu menu = new QuickMenu(RuntimeEnvironment.getApplication(), null);
        QuickMenuItem requests = menu.getItem(1);
        TextView count = requests.findViewById(R.id.quickmenu_notification_count_textview);

        requests.setNotificationCount(7);
        assertEquals("7", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        requests.setNotificationCount(120);
        assertEquals("99+", count.getText().toString());
        requests.setNotificationCount(0);
        assertEquals(View.GONE, count.getVisibility());

        List<Integer> clicked = new ArrayList<>();
        // clicked::add records each reported index, so comparing with List.of(2) checks both which
        // item was reported and that it was reported exactly once.
        menu.setOnQuickMenuItemClickListener(clicked::add);
        menu.getItem(2).performClick();
        assertEquals(List.of(2), clicked);
        assertTrue(menu.isChecked());
    }
}
