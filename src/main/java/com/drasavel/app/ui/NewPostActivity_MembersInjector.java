/*
 * Sets NewPostActivity's two injected fields directly; onCreate relies on fragmentFactory being
 * set before it calls super.onCreate.
 */
package com.drasavel.app.ui;

import androidx.fragment.app.FragmentFactory;

import com.drasavel.app.logging.UsageHeartbeat;

public final class NewPostActivity_MembersInjector {
    public static void injectFragmentFactory(NewPostActivity instance, FragmentFactory fragmentFactory) {
        instance.fragmentFactory = fragmentFactory;
    }

    public static void injectUsageHeartbeat(NewPostActivity instance, UsageHeartbeat usageHeartbeat) {
        instance.usageHeartbeat = usageHeartbeat;
    }
}
