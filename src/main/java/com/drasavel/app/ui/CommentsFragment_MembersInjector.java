/*
 * Assigns CommentsFragment's package-visible imageLoader field, which onCreate passes to its
 * CommentsResourceV2 worker.
 */
package com.drasavel.app.ui;

import com.drasavel.app.imageloader.ImageLoader;

public final class CommentsFragment_MembersInjector {
    public static void injectImageLoader(CommentsFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
