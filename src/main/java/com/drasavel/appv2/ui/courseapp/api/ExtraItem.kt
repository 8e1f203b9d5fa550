/*
 * Gson model of one extra entry in a course app list, carrying a title, a logo and launch links.
 */
package com.drasavel.appv2.ui.courseapp.api

import com.google.gson.annotations.SerializedName
import com.drasavel.appv2.base.data.Cache

data class ExtraItem(
    @SerializedName("@links")
    val links: Links? = null,
    @SerializedName("@cache")
    val cache: Cache? = null,
    @SerializedName("@type")
    val type: List<String>? = null,
    @SerializedName("@id")
    val idLink: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("logoUrl")
    val logoUrl: String? = null
)
