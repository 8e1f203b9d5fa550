/*
 * Queries the external media store for images and videos, newest first, and feeds them to the
 * adapter as unselected SelectionItem objects. setAdapter stores the adapter and then starts
 * loader 1 through the activity's LoaderManager. onCreateLoader builds the query, and
 * onLoadFinished turns each row into an item before replacing the adapter's list. The adapter must
 * be set before loading starts, since populateFromCursor writes to it without a null check.
 */
package com.drasavel.app.ui.album.gallery.selector;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SelectionLoader implements LoaderManager.LoaderCallbacks {

    /**
     * If the activity has been collected, onCreateLoader returns null instead of a loader.
     */
    private WeakReference<Context> contextRef;

    private LoaderManager loaderManager;

    private SelectionAdapter adapter;

    public SelectionLoader(Activity activity) {
        loaderManager = activity.getLoaderManager();
        contextRef = new WeakReference<Context>(activity);
    }

    public void setAdapter(SelectionAdapter adapter) {
        this.adapter = adapter;
        startLoading();
    }

    private void startLoading() {
        // If a loader with id 1 already exists, initLoader reuses it and delivers its last data
        // instead of querying again.
        loaderManager.initLoader(1, null, this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populateFromCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader cursorLoader = null;

        Context context = contextRef.get();

        if (context != null) {
            String[] projection = {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.DATE_ADDED
            };

            // Keeps only rows whose media type is image or video, so audio and other files are
            // left out.
            String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                    " OR " +
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

            cursorLoader = new CursorLoader(context, MediaStore.Files.getContentUri("external"), projection, selection, null, sortOrder);
        }

        return cursorLoader;
    }



    public void populateFromCursor(Loader<Cursor> cursorLoader, Cursor data) {

        // Without a loader there is nothing to populate, and the adapter keeps its current items.
        if (cursorLoader == null) {
            return;
        }

        ArrayList<SelectionItem> newItems = new ArrayList<>();

        if (data != null) {

            try{

                if (data.moveToFirst()) {

                    do {

                        int mediaTypeColumn = data.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                        int idColumn = data.getColumnIndex(MediaStore.Files.FileColumns._ID);

                        SelectionItem item = new SelectionItem(data.getInt(mediaTypeColumn), data.getString(idColumn));
                        newItems.add(item);

                    } while (data.moveToNext());
                }
            } catch (Exception e) {

                // A failure partway through the cursor keeps the rows read so far, and the adapter
                // still receives that partial list.
                e.printStackTrace();
            }
        }

        // A null or empty cursor yields an empty list here, which clears the grid.
        this.adapter.setItems(newItems);
    }

}
