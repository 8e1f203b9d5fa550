/*
 * Both public calls empty a folder without removing the folder itself, recursing through
 * deleteContents. The first file that cannot be deleted stops the walk with an IOException,
 * leaving the rest in place.
 */
package com.drasavel.app.persistence;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** Where the app keeps downloaded files: the app's Downloads folder, and a folder for downloads under way. */
public final class DownloadStorageManager {

    private static final String TEMP_DOWNLOADS = "downloads";

    private DownloadStorageManager() {
    }

    public static void deleteDownloads(Context context) throws IOException {
        // getExternalFilesDir can return null when external storage is unavailable; deleteContents
        // then does nothing.
        deleteContents(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
    }

    public static void deleteTempDownloads(Context context) throws IOException {
        File cache = context.getExternalCacheDir();
        deleteContents(cache == null ? null : new File(cache, TEMP_DOWNLOADS));
    }

    private static void deleteContents(File folder) throws IOException {
        // listFiles gives null for a plain file, which ends the recursion; each folder is emptied
        // before its own delete, since deleting a non-empty folder fails.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            if (!file.delete()) {
                throw new IOException("Could not delete " + file);
            }
        }
    }
}
