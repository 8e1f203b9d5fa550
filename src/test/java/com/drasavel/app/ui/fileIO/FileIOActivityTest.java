/*
 * Robolectric tests that start FileIOActivity from one of its intents, wait for it to finish, and
 * then check the outcome. On success it starts a view intent for a file it downloaded into the
 * cache's downloads folder. On failure it shows the failure toast and starts nothing. The stub
 * server and signed-in state come from SignedInTest.
 */
package com.drasavel.app.ui.fileIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FileIOActivityTest extends SignedInTest {

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all. After each sleep it
     * idles the main looper, so results that background work posts back get to run. The final
     * assert fails with "timed out" if the condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A file material: its file is found on the server, downloaded and handed to a viewer of its type. */
    @Test
    public void downloadsAMaterialsFileAndOpensIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileIOActivity activity = Robolectric.buildActivity(FileIOActivity.class,
                FileIOActivity.createIntent(context, "sections", 301L, 603L)).setup().get();
        // The activity finishes in both the success and the failure case, so finishing is the
        // signal that its work is done.
        waitFor(activity::isFinishing);

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The space in the file name is percent-encoded in the content URI, while the cache path
        // checked next keeps it literal.
        assertEquals("content://com.drasavel.app.fileprovider/downloads/Concert%20schedule.pdf",
                viewer.getData().toString());
        File file = new File(context.getCacheDir(), "downloads/Concert schedule.pdf");
        // Checking the leading bytes shows that the downloaded content reached the cache, not just
        // a file with the right name.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("%PDF-1.4"));
    }

    /** A file the user may not read is reported, and nothing is opened. */
    @Test
    public void aFailedDownloadIsReported() throws Exception {
        // Removes the first entry of section 301's members list on the stub server before the
        // activity starts, and this is what makes the download below fail.
        server.find("sections", "id", "301").getAsJsonArray("members").remove(0);
        // This overload takes a download path instead of a realm type and ids.
        FileIOActivity activity = Robolectric.buildActivity(FileIOActivity.class, FileIOActivity.createIntent(
                RuntimeEnvironment.getApplication(), "/v1/files/701/download")).setup().get();
        waitFor(activity::isFinishing);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.file_io_failed), ShadowToast.getTextOfLatestToast());
    }
}
