package com.drasavel.app.ui.courses;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A section's Materials tab (FoldersFragment with its FolderResource): the root folder and a subfolder. */
@RunWith(RobolectricTestRunner.class)
public class FoldersFragmentTest extends SignedInTest {

    /** Shows the fragment, lets its load finish, and returns the titles its list shows. */
    private static List<String> shownTitles(FoldersFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Committed at once, so getView is set by the time the list is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        ListView list = fragment.getView().findViewById(R.id.folder_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) { // the items, not the footer rows
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.folder_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theMaterialsTabListsTheSectionsRootFolder() {
        List<String> titles = shownTitles(FoldersFragment.newInstance(1, 301, null, 0, null));

        // The exact order is asserted: the folder, then the page, then the document.
        assertEquals(List.of("Sheet music", "Band rules", "Concert schedule.pdf"), titles);
    }

    @Test
    public void aSubfolderListsItsOwnItems() {
        FoldersFragment subfolder = FoldersFragment.newInstance(2, 301, 601, 0, "Materials");
        List<String> titles = shownTitles(subfolder);

        assertEquals(List.of("Saxophone part.pdf", "Practice log, week 1", "Warm-ups"), titles);
        // The header shows the title passed in, not one the server sends.
        assertEquals("Materials", ((TextView) subfolder.getView().findViewById(R.id.folder_header)).getText().toString());
    }

    @Test
    public void aFolderOfAnotherSectionIsNotListed() {
        // 601 belongs to section 301, not 302: the server refuses it and the list stays empty
        List<String> titles = shownTitles(FoldersFragment.newInstance(2, 302, 601, 0, "Materials"));

        assertEquals(List.of(), titles);
    }
}
