/*
 * Gson reads one action entry from JSON keys prefixed with "@".
 */
package com.drasavel.appv2.ui.annotations.api

import com.google.gson.annotations.SerializedName

/**
 * Absent JSON keys leave these fields null.
 */
data class ActionsItem(
    @SerializedName("@method") val method: String? = null,
    @SerializedName("@type") val type: List<String>? = null,
    @SerializedName("@href") val href: String? = null
)
