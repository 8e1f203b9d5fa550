package com.drasavel.app.util.apihelpers

import com.drasavel.restapi.legacy.services.model.MessagesM

/**
 * Whether viewing the thread should mark it read: it loaded, and one of its messages is still unread for the
 * signed-in user.
 */
fun InboxResource.shouldMarkAsRead(loaded: MessagesM?, messageId: Long?): Boolean {
    // A thread that did not load, or has no message id, is never marked.
    if (loaded == null || messageId == null) {
        return false
    }
    // A null message list counts as nothing unread.
    return loaded.messages?.any { it.isUnread } ?: false
}
