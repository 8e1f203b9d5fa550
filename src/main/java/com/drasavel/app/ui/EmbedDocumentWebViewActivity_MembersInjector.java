/*
 * Sets the activity's package-private usageHeartbeat field directly, which is why that field is
 * not private.
 */
package com.drasavel.app.ui;

import com.drasavel.app.logging.UsageHeartbeat;

public final class EmbedDocumentWebViewActivity_MembersInjector {
    public static void injectUsageHeartbeat(EmbedDocumentWebViewActivity instance, UsageHeartbeat usageHeartbeat) {
        instance.usageHeartbeat = usageHeartbeat;
    }
}
