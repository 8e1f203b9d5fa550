/*
 * Carries whether finish and restore are allowed, with a URL for each. EMPTY allows neither and
 * has empty URLs.
 */
package com.drasavel.appv2.ui.annotations

data class ActionStatus(
    var isFinishPermitted: Boolean,
    var finishUrl: String,
    var isRestorePermitted: Boolean,
    var restoreUrl: String
) {
    companion object {
        val EMPTY = ActionStatus(
            isFinishPermitted = false,
            finishUrl = "",
            isRestorePermitted = false,
            restoreUrl = ""
        )
    }
}
