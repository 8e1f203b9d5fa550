package com.drasavel.app.util

import android.content.Intent
import androidx.fragment.app.Fragment
import com.drasavel.app.ui.album.gallery.selector.SelectionActivity

/**
 * The attach buttons of the post screens: each opens a picker for the fragment's result, which the fragment's
 * handler hands to [AttachmentsUtil.onActivityResult] (1280 photos, 1296 video, 1024 document).
 */

/** Opens the device's media picker (images and videos, up to 10) for a post of compositionType. */
fun AttachmentsUtil.attachPhoto(fragment: Fragment, compositionType: String) {
    com.drasavel.app.logging.Log.d("AttachmentsUtil", "attach photos to $compositionType")
    // Started from the fragment, so the result comes back to the fragment's own onActivityResult
    // and not the activity's.
    fragment.startActivityForResult(Intent(fragment.requireContext(), SelectionActivity::class.java), 1280)
}

/** Opens the device's video chooser. */
fun AttachmentsUtil.attachVideo(fragment: Fragment) {
    // CATEGORY_OPENABLE keeps to items that can be opened as a stream, so the returned URI can be
    // read through a content resolver.
    fragment.startActivityForResult(
        Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE), 1296)
}

/** Opens the device's document chooser. */
fun attachDocument(fragment: Fragment) {
    // Any MIME type is accepted; the handler gets whatever the chooser returned.
    fragment.startActivityForResult(
        Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 1024)
}
