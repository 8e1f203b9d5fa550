/*
 * Wipes the signed-in user's local data. execute first deals with any running sync, then clears
 * the shared cache, the image caches, the cache directory, app files, downloads and the database,
 * and finally resets the remote executor and API client. If a sync is running, it is cancelled and
 * the calling thread blocks until a completed, cancelled or failed progress state arrives.
 */
package com.drasavel.app.account;

import android.content.Context;

import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.logging.Log;
import com.drasavel.app.network.DrasavelApiClient;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.persistence.DbHelper;
import com.drasavel.app.persistence.DownloadStorageManager;
import com.drasavel.app.sync.SyncProgress;
import com.drasavel.app.sync.SyncService;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class CleanupTask {

    public static final String TAG = CleanupTask.class.getName();
    private final Context context;
    private final ImageLoader imageLoader;

    public CleanupTask(Context context,
                       ImageLoader imageLoader) {
        // Keeps the application context rather than the given one, so holding this task does not
        // retain a short-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.imageLoader = imageLoader;
    }

    /**
     * Returns true when a progress state is terminal: completed, cancelled or failed.
     */
    private static Boolean isSyncing(SyncProgress s) {
        return s.isCompleted() || s.isCancelled() || s.isFailed();
    }

    // A running sync is cancelled first; the data is cleared once its next progress state allows it.
    private void clearAfterSync(Context context, ImageLoader imageLoader) {
        if (!SyncService.isSyncRunning(context)) {
            clearUserData(context, imageLoader);
        } else {
            // The subject subscribes before cancelSync is called, so a terminal state emitted
            // while cancelling still reaches it and is replayed to the blocking read.
            BehaviorSubject<Boolean> subject = BehaviorSubject.create();
            Observable<Boolean> isSyncing = SyncService.observeProgress(context)
                    .map(CleanupTask::isSyncing)
                    .filter(done -> done)
                    .take(1);
            isSyncing.subscribe(subject);
            SyncService.cancelSync(context);
            // Blocks until the first terminal state arrives; if the progress stream completes
            // without one, the default true still lets the data be cleared.
            boolean wasSyncing = subject.toBlocking().firstOrDefault(true);
            if (wasSyncing) {
                clearUserData(context, imageLoader);
            }
        }
    }

    private void clearUserData(Context context, ImageLoader imageLoader) {
        // Clear caches
        CacheManager.getInstance().clear();
        imageLoader.clearMemoryCache(context);
        imageLoader.clearDiskCache(context); // wipe disk cache

        // A failure while deleting the cache directory is only printed, so the remaining cleanup
        // steps still run.
        try {
            File cacheDir = context.getCacheDir();

            if (cacheDir != null)
                ApplicationUtil.deleteRecursively(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApplicationUtil.clearAppFiles();
        // Download deletion errors are logged, and the database is still removed after them.
        try {
            DownloadStorageManager.deleteDownloads(context);
            DownloadStorageManager.deleteTempDownloads(context);
        } catch (IOException e) {
            Log.d(TAG, "Logout - clear download cache", e);
        }
        // remove database
        DbHelper.getInstance().deleteDatabase();

        RemoteExecutor.reset();
        DrasavelApiClient.reset();
    }

    public void execute() {
        Log.trace(TAG, "Removing user persisted data & caches...");
        clearAfterSync(context, imageLoader);
    }
}
