/*
 * Gson reads the "@type" list and "@id" string here; missing keys leave null.
 */
package com.drasavel.appv2.base.data

import com.google.gson.annotations.SerializedName

data class TypeMetaData(
    @SerializedName("@type") val type: List<String>? = null,
    @SerializedName("@id") val id: String? = null
)
