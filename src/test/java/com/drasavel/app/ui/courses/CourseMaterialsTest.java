/*
 * Drives the section materials screens with the intents the app builds for them: a materials page,
 * the pages list and its page screen, an embed viewer and a media album's gallery. Each test
 * builds an activity with Robolectric, calls settle(), then reads titles, the HTML last given to a
 * WebView shadow, and row texts through SectionPagerTest.texts. A recursive tap helper clicks an
 * attachment by its shown text. The intent that click starts is taken from the activity's shadow,
 * then checked or launched in turn.
 */
package com.drasavel.app.ui.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.EmbedDocumentWebViewActivity;
import com.drasavel.app.ui.album.gallery.GalleryActivity;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.app.ui.page.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A section's pages and documents: their lists, a page with its attachments, a document's file, an embed. */
@RunWith(RobolectricTestRunner.class)
public class CourseMaterialsTest extends SignedInTest {

    /** Taps the text view that shows text under view. */
    private static void tap(View view, String text) {
        // The helper matches the whole text exactly and clicks every matching view in the tree,
        // not only the first one.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void aMaterialsPageShowsItsBodyAndAttachments() {
        // Builds the extras a materials page opens with: realm type, section 301 and page 602, all
        // as int or string extras.
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301).putExtra("PageID", 602);
        MaterialsPagesWebView page = Robolectric.buildActivity(MaterialsPagesWebView.class, intent).setup().get();
        settle();

        assertEquals("Band rules", ((TextView) page.findViewById(R.id.page_title)).getText().toString());
        // getLastLoadDataWithBaseURL holds the HTML the screen passed to loadDataWithBaseURL. The
        // assertion message prints the whole body if the phrase is missing.
        String body = shadowOf((WebView) page.findViewById(R.id.page_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("Be in your seat with your instrument"));
        View attachments = page.findViewById(R.id.attachments_container);
        // The exact string checks the three attachment labels and their order together.
        assertEquals("Online metronome\nSeating chart\nEmbedded content\n", SectionPagerTest.texts(attachments));

        tap(attachments, "Seating chart");
        // Takes the next queued started intent from the page's shadow, which is the one the
        // attachment tap just started.
        Intent file = shadowOf(page).getNextStartedActivity();
        assertEquals(FileIOActivity.class.getName(), file.getComponent().getClassName());
        // The file screen receives a download path for file 702, not a full URL.
        assertEquals("/v1/files/702/download", file.getStringExtra(FileIOActivity.EXTRA_URL));
    }

    @Test
    public void aPageOfThePagesListOpensWithItsAttachmentsAndEmbed() {
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301);
        PagesListActivity list = Robolectric.buildActivity(PagesListActivity.class, intent).setup().get();
        settle();

        ListView listView = list.findViewById(R.id.listViewProgressLV);
        String shown = SectionPagerTest.texts(listView);
        // The list must show the section's page and leave out "Lab safety"; the message prints
        // everything shown.
        assertTrue(shown, shown.contains("Band rules") && !shown.contains("Lab safety"));
        // Clicks row 0 with its adapter item id, as the list's click listener would receive it.
        // Row 0 must be the page that is opened next.
        listView.performItemClick(null, 0, listView.getAdapter().getItemId(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), open.getComponent().getClassName());

        // The intent the list started is passed unchanged to PageActivity, so this also checks
        // that its extras are enough for the page to load.
        PageActivity page = Robolectric.buildActivity(PageActivity.class, open).setup().get();
        settle();
        // PageActivity's web view is loaded with loadData, not loadDataWithBaseURL, so
        // getLastLoadData is read here.
        String body = shadowOf((WebView) page.findViewById(R.id.embedWebView)).getLastLoadData().data;
        assertTrue(body, body.contains("Be in your seat with your instrument"));
        View attachments = page.findViewById(R.id.optionalAttachmentLL);
        shown = SectionPagerTest.texts(attachments);
        assertTrue(shown, shown.contains("Online metronome") && shown.contains("Seating chart"));

        tap(attachments, "Embedded content");
        Intent embed = shadowOf(page).getNextStartedActivity();
        assertEquals(EmbedDocumentWebViewActivity.class.getName(), embed.getComponent().getClassName());
        // The embed viewer is built from the intent the attachment tap started. Its web view must
        // have been given the iframe code exactly as stored.
        EmbedDocumentWebViewActivity embedded = Robolectric.buildActivity(EmbedDocumentWebViewActivity.class, embed).setup().get();
        String code = shadowOf((WebView) embedded.findViewById(R.id.embedWebView)).getLastLoadDataWithBaseURL().data;
        assertEquals("<iframe src=\"https://www.example.org/tuner\"></iframe>", code);
    }

    @Test
    public void aMediaAlbumOpensItsContentInTheGallery() {
        Intent intent = new Intent().putExtra("AlbumID", 902).putExtra("RealmName", "sections").putExtra("RealmID", 301)
                .putExtra("AlbumName", "Spring concert").putExtra("CourseAdminID", 0);
        // The album intent carries the album id and name, section 301 and CourseAdminID 0. These
        // are the same extras the folder's album tap is checked for in FolderItemTapsTest.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        settle();

        // The album name passed in the intent becomes the platform action bar's title.
        assertEquals("Spring concert", gallery.getActionBar().getTitle().toString());
        String shown = SectionPagerTest.texts(gallery.findViewById(R.id.course_fragment_container));
        assertTrue(shown, shown.contains("Bows at the end"));
    }
}
