/*
 * Holds what starting an annotation needs: the draft flag and links are required, while actions
 * and the restore URL are optional.
 */
package com.drasavel.appv2.ui.annotations.viewstate

import com.drasavel.appv2.ui.annotations.api.ActionsItem
import com.drasavel.appv2.ui.annotations.api.Links

data class StartAnnotationData(
    val isDraft: Boolean,
    val actions: List<ActionsItem?>? = null,
    val links: Links,
    val restoreUrl: String? = null
)
