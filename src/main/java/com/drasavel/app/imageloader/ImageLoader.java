package com.drasavel.app.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.drasavel.app.util.ApplicationUtil;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Loads pictures (user pictures, file thumbnails) from their URL into image views, through Picasso, and keeps
 * them in a memory cache and Picasso's disk cache, both of which logout clears.
 */
public class ImageLoader {

    /** The folder under the app's cache folder that Picasso's HTTP client caches responses in. */
    private static final String DISK_CACHE_DIR = "picasso-cache";

    private LruCache memoryCache;
    private Picasso picasso;

    /**
     * Built once, on first use, with the application context so that no activity is held. It is
     * synchronized so that concurrent first loads share one instance.
     */
    private synchronized Picasso picasso(Context context) {
        if (picasso == null) {
            memoryCache = new LruCache(context.getApplicationContext());
            picasso = new Picasso.Builder(context.getApplicationContext()).memoryCache(memoryCache).build();
        }
        return picasso;
    }

    /** Shows the image at url in view, and the placeholder while it loads or when there is no url. */
    public void load(String url, ImageView view, int placeholder) {
        // A null or empty URL shows the placeholder and makes no request; Picasso rejects an empty
        // path.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        // The placeholder also stays when loading fails.
        picasso(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public void loadImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public synchronized void clearMemoryCache(Context context) {
        // Before the first load, there is no cache to clear.
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }

    public void clearDiskCache(Context context) {
        // This clears Picasso's disk cache only while DISK_CACHE_DIR is the folder Picasso's
        // downloader uses.
        ApplicationUtil.deleteRecursively(new File(context.getCacheDir(), DISK_CACHE_DIR));
    }
}
