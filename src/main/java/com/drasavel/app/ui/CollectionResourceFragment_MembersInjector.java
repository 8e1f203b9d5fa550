/*
 * Assigns CollectionResourceFragment's injected fields directly, so both fields must stay visible
 * to this package. imageLoader supplies app logos in bind, and viewModelFactory builds the view
 * model.
 */
package com.drasavel.app.ui;

import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.appv2.ui.collectionresource.CollectionResourceViewModelFactory;

public final class CollectionResourceFragment_MembersInjector {
    public static void injectImageLoader(CollectionResourceFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectViewModelFactory(CollectionResourceFragment instance,
            CollectionResourceViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
