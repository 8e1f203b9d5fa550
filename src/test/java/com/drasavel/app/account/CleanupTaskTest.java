/*
 * Checks that logging out after a successful login ends the session and removes the user's data:
 * an image cache folder, a saved file, a download, a partial download and the app database. Each
 * test runs with the app pointed at a fresh StubServer, stopped afterwards.
 */
package com.drasavel.app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.persistence.DbHelper;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CleanupTaskTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Creates the folder if needed and fails if the file already exists, so each file checked
     * later is known to be new.
     */
    private static File write(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void logOutClearsTheUsersFilesDownloadsCachesAndDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The login must report success before any files are made, so a failing login stops the
        // test here rather than at the cleanup checks.
        assertTrue(ApplicationUtil.getLoginManager(app).login(new PreAuthenticatedLoginFlow(101, "sec-lisa", "tok-lisa")).await());
        File picture = write(new File(app.getCacheDir(), "picasso-cache"), "avatar");
        File saved = write(app.getFilesDir(), "draft.json");
        File download = write(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "syllabus.pdf");
        File partial = write(new File(app.getExternalCacheDir(), "downloads"), "video.part");
        // Opening the database under the app's name creates its file, which logOut must then
        // delete.
        app.openOrCreateDatabase(DbHelper.DATABASE_NAME, Context.MODE_PRIVATE, null).close();

        ApplicationUtil.getInstance(app).logOut();

        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(picture.exists());
        assertFalse(saved.exists());
        assertFalse(download.exists());
        assertFalse(partial.exists());
        assertFalse(app.getDatabasePath(DbHelper.DATABASE_NAME).exists());
    }
}
