/*
 * Callback that receives annotation post-message events, one AnnotationPostWebMessageEvent at a
 * time.
 */
package com.drasavel.appv2.ui.annotations;

public interface AnnotationPostMessageEventListener {
    void onPostMessageEvent(AnnotationPostWebMessageEvent event);
}
