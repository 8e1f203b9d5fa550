package com.drasavel.app.ui.album;

import android.content.Context;
import android.content.Intent;

import com.drasavel.app.ui.Realm;
import com.drasavel.app.ui.album.gallery.GalleryActivity;

/** Intents that open an album (photos or media) of a realm in the gallery. */
public final class MediaAlbumIntentFactory {

    private MediaAlbumIntentFactory() {
    }

    public static Intent createIntent(Context context, long albumId, long realmId, Realm realm) {
        // Ids go as int because GalleryActivity reads them with getIntExtra, which would give 0
        // for a long extra.
        return new Intent(context, GalleryActivity.class)
                .putExtra("RealmName", realm.realmName)
                .putExtra("RealmID", (int) realmId)
                .putExtra("AlbumID", (int) albumId);
    }
}
