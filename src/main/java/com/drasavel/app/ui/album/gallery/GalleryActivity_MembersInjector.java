/*
 * Assigns GalleryActivity's two injected fields, the fragment factory and the usage heartbeat,
 * each through its own static method that takes the activity and the value.
 */
package com.drasavel.app.ui.album.gallery;

import androidx.fragment.app.FragmentFactory;

import com.drasavel.app.logging.UsageHeartbeat;

public final class GalleryActivity_MembersInjector {
    public static void injectFragmentFactory(GalleryActivity instance, FragmentFactory fragmentFactory) {
        instance.fragmentFactory = fragmentFactory;
    }

    public static void injectUsageHeartbeat(GalleryActivity instance, UsageHeartbeat usageHeartbeat) {
        instance.usageHeartbeat = usageHeartbeat;
    }
}
