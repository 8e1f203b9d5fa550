package container

import android.view.View
import kotlinx.android.extensions.LayoutContainer

/** A screen that holds the views of a hybrid page (a pushed hybrid screen): they are looked up in its root view. */
interface HybridViewLayoutContainer : LayoutContainer {
    val rootView: View?

    override val containerView: View?
        get() = rootView
}
