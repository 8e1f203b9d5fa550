/*
 * Exercises GroupsActivity, which setUp builds and settles before each test. Each test reads the
 * group list as text through GroupPagerTest.texts. join() taps the create button, fills the code
 * field of the latest AlertDialog and presses its positive button, then settles so the list can
 * reload. The tap test feeds the started intent into a new BaseActivity to check that the group
 * page lands in its content frame.
 */
package com.drasavel.app.ui.groups;

import static com.drasavel.app.ui.groups.GroupPagerTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.navigation.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** "My groups" (GroupsActivity): Lisa's groups, and joining one with its access code. */
@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest extends SignedInTest {

    /**
     * Built anew before each test.
     */
    private GroupsActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        settle();
    }

    /** Taps "+", types the code into the dialog and taps Join. */
    private void join(String code) {
        activity.findViewById(R.id.drasavel_create).performClick();
        // The dialog just shown by the click is the latest one Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enrollment_access_code)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private String groups() {
        // The whole feed container is flattened, so both list rows and any other text inside it
        // are searched.
        return texts(activity.findViewById(R.id.deep_feed_container));
    }

    @Test
    public void joiningWithTheGroupsCodeAddsItToTheList() {
        assertTrue(groups(), groups().contains("Jazz Club"));
        assertFalse(groups(), groups().contains("Science Fair"));

        // SCI-402 is the code that the stub data gives to Science Fair.
        join("SCI-402");

        assertTrue(groups(), groups().contains("Jazz Club"));
        assertTrue(groups(), groups().contains("Science Fair"));
    }

    @Test
    public void aTappedGroupOpensItsPageInTheHomeShell() {
        ((ListView) activity.findViewById(R.id.realm_list)).performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so the home activity is built by hand from
        // it.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, opened).setup().get();
        settle();

        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.menuContentFrame);
        assertEquals(GroupPagerCFragment.class, page.getClass());
        assertEquals("Jazz Club", ((TextView) page.getView().findViewById(R.id.containerTwoHeaderTV)).getText().toString());
    }

    @Test
    public void aCodeNoGroupHasShowsTheInvalidCodeToast() {
        join("NOPE-1");

        // A rejected code leaves the list as it was.
        assertEquals(activity.getString(R.string.enrollment_toast_text_invalid_access_code_entered), ShadowToast.getTextOfLatestToast());
        assertFalse(groups(), groups().contains("Science Fair"));
    }
}
