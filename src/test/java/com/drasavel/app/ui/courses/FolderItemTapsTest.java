/*
 * Checks, for each kind of item in a section's Materials folders, that a tap starts the right
 * screen with the right extras. The tap helper hosts a new FoldersFragment in a bare
 * FragmentActivity and lets it load. It then finds the row by its shown text, clicks it, and
 * returns the intent the host started. The host field is replaced on every call, so a test can tap
 * several items in turn, each in a fresh activity.
 */
package com.drasavel.app.ui.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.album.gallery.GalleryActivity;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.app.util.FileAttachmentsDS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on each type of item in a section's Materials (FolderResourceClosure4) starts that item's screen with its ids. */
@RunWith(RobolectricTestRunner.class)
public class FolderItemTapsTest extends SignedInTest {

    /**
     * The activity holding the fragment for the latest tap; the started intent is read from its
     * shadow.
     */
    private FragmentActivity host;

    /** Shows the folder, taps the item with that title and returns the intent the tap started. */
    private Intent tap(Integer folderId, String title) {
        // A null folder id shows the section's root folder, with 1 as the first argument. Any
        // other folder id shows that subfolder, with 2 and the "Materials" title.
        FoldersFragment folder = FoldersFragment.newInstance(folderId == null ? 1 : 2, 301, folderId, 0, "Materials");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before settle() and
        // the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, folder).commitNow();
        settle();
        ListView list = folder.getView().findViewById(R.id.folder_list);
        int position = 0;
        // Takes the first row whose texts contain the title. The title must be present in the
        // folder, because the loop has no bound.
        while (!SectionPagerTest.texts(list.getAdapter().getView(position, null, list)).contains(title)) {
            position++;
        }
        // Passes the adapter's item id, as a real click would, for a listener that reads the id
        // rather than the position.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        settle();
        // Returns null if the tap started nothing, and the caller's getComponent() then fails on
        // it.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aPageOpensTheMaterialsPage() {
        Intent intent = tap(null, "Band rules");
        assertEquals(MaterialsPagesWebView.class.getName(), intent.getComponent().getClassName());
        // RealmID and PageID are read as int extras; an extra stored as a long would read back as
        // the default 0.
        assertEquals(301, intent.getIntExtra("RealmID", 0));
        assertEquals(602, intent.getIntExtra("PageID", 0));
    }

    @Test
    public void aDocumentOpensItsFile() {
        Intent intent = tap(null, "Concert schedule.pdf");
        assertEquals(FileIOActivity.class.getName(), intent.getComponent().getClassName());
        // A document tap passes the attachment as a serialized object rather than a URL extra. Its
        // download path for file 701 is checked.
        FileAttachmentsDS file = (FileAttachmentsDS) intent.getSerializableExtra(FileIOActivity.EXTRA_ATTACHMENT);
        assertEquals("/v1/files/701/download", file.fileDownloadUrl);
    }

    @Test
    public void anAssignmentOpensTheGradedItemPager() {
        Intent intent = tap(601, "Practice log, week 1");
        assertEquals(GradedItemPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("assignments", intent.getStringExtra("CommentOn"));
        assertEquals(605, intent.getIntExtra("CommentOnID", 0));
    }

    @Test
    public void theToolsAndTheAlbumOpenTheirScreens() {
        // Folder 606 holds the tools and the album, and each tap builds a fresh host and fragment.
        Intent intent = tap(606, "Note reading quiz");
        assertEquals(AssessmentWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals(610, intent.getIntExtra("AssessmentID", 0));

        intent = tap(606, "Rhythm course");
        assertEquals(SCORMWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals(609, intent.getIntExtra("PackageID", 0));

        intent = tap(606, "Scales trainer");
        assertEquals(WebPackagesWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals(608, intent.getIntExtra("PackageID", 0));

        intent = tap(606, "Spring concert");
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(902, intent.getIntExtra("AlbumID", 0));
        assertEquals("Spring concert", intent.getStringExtra("AlbumName"));
    }

    @Test
    public void anExternalToolOpensItsLtiPage() {
        Intent intent = tap(606, "Rhythm lab");
        assertEquals(LTIWebView.class.getName(), intent.getComponent().getClassName());
        // The external tool gets long extras, the same ones externalTool in CourseToolsTest
        // builds.
        assertEquals(301L, intent.getLongExtra("RealmIDLong", 0));
        assertEquals(611L, intent.getLongExtra("DocumentID", 0));
    }
}
