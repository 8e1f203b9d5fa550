/*
 * Tests the media picker against a ContentProvider registered under the MediaStore authority, so
 * the activity's queries get a known set of rows. The provider returns only the media types named
 * in the selection and sorts newest first when asked. The test checks the grid's count and order,
 * taps eleven items against a limit of ten, then presses Done and reads the returned URIs.
 */
package com.drasavel.app.ui.album.gallery.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.drasavel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The media picker shows the device's images and videos, newest first, and returns at most 10 of them. */
@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

    /** The device's media store: 12 images and videos and one audio file, added one a minute. */
    public static class DeviceMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<Object[]> rows = new ArrayList<>();
            // Of ids 1 to 13, id 7 is audio, the multiples of 3 (3, 6, 9, 12) are video and the
            // other eight are images, giving 12 image and video rows. The fourth value grows by 60
            // per id, so a higher id is newer.
            for (int id = 1; id <= 13; id++) {
                int type = id == 7 ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                        : id % 3 == 0 ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                // A type matches only when "=type" is followed by a space or ends the selection,
                // so a type code does not match a longer code that starts with the same digits;
                // selection must be non-null.
                boolean wanted = selection.contains("=" + type + " ") || selection.endsWith("=" + type);
                if (wanted) {
                    // Row values are id, path, media type and added time, in that order. The
                    // cursor's column names come from the caller's projection, so the projection
                    // must list four columns in this order.
                    rows.add(new Object[]{id, "/sdcard/DCIM/" + id, type, 1700000000L + id * 60});
                }
            }
            // Only a sort order ending in DESC is applied; otherwise rows keep id order. With DESC
            // the order begins with id 13, an image, then id 12, a video.
            if (sortOrder.endsWith("DESC")) {
                rows.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            rows.forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Ten rounds of idling and a 50 ms sleep, about half a second, give work the activity finishes
     * asynchronously time to reach the grid.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares against the CharSequence title, which need not be a String.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void showsTheDevicesMediaNewestFirstAndReturnsAtMostTen() throws Exception {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        SelectionActivity activity = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        settle();
        GridView grid = (GridView) activity.findViewById(R.id.selection_view_grid);
        assertEquals("12 images and videos, no audio", 12, grid.getAdapter().getCount());
        // Item 0 is id 13 under the images URI and item 1 is id 12 under the video URI, so each
        // URI is its media type's content URI plus the id.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "13"),
                ((SelectionAdapter) grid.getAdapter()).getSelectionItem(0).getUri());
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "12"),
                ((SelectionAdapter) grid.getAdapter()).getSelectionItem(1).getUri());

        for (int position = 0; position < 11; position++) {
            // populateItems makes the grid create its child views so the click has a view to land
            // on; the loop taps positions 0 to 10, one more than the limit.
            shadowOf(grid).populateItems();
            shadowOf(grid).performItemClick(position);
        }
        settle();
        // The eleventh tap is refused: the title stays "10 / 10", the max-selection toast names
        // 10, and item 10 stays unselected.
        assertEquals("10 / 10", activity.getActionBar().getTitle());
        assertEquals(String.format(activity.getString(R.string.max_selection), 10), ShadowToast.getTextOfLatestToast());
        assertFalse(((SelectionAdapter) grid.getAdapter()).getSelectionItem(10).isSelected());

        Menu menu = shadowOf(activity).getOptionsMenu();
        MenuItem done = item(menu, activity.getString(R.string.done));
        // The menu item's public invoke method is called by reflection, which runs the item's
        // click handling as a tap on Done would.
        done.getClass().getMethod("invoke").invoke(done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Uri> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("selection_fragment_uri_list");
        // Ten URIs come back, and the first is the newest image, id 13, which was also the first
        // item tapped.
        assertEquals(10, chosen.size());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "13"), chosen.get(0));
    }
}
