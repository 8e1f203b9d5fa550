/*
 * Relays post-message events to at most one listener, held in a process-wide object. An event
 * posted while no listener is set is dropped.
 */
package com.drasavel.appv2.ui.annotations

object AnnotationPostWebMessage {
    private var annotationPostMessageEventListener: AnnotationPostMessageEventListener? = null

    fun postWebMessage(annotationPostWebMessageEvent: AnnotationPostWebMessageEvent) {
        annotationPostMessageEventListener?.onPostMessageEvent(annotationPostWebMessageEvent)
    }

    fun register(annotationPostMessageEventListener: AnnotationPostMessageEventListener) {
        // The first listener stays until unregister clears it, and any registration made before
        // then is ignored.
        if (null == AnnotationPostWebMessage.annotationPostMessageEventListener) {
            AnnotationPostWebMessage.annotationPostMessageEventListener = annotationPostMessageEventListener
        }
    }

    fun unregister() {
        annotationPostMessageEventListener = null
    }
}
