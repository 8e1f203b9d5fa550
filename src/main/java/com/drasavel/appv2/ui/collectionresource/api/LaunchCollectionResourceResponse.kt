/*
 * Gson model of the launch response. Every field is nullable with a null default, so absent JSON
 * keys stay null.
 */
package com.drasavel.appv2.ui.collectionresource.api

import com.google.gson.annotations.SerializedName
import com.drasavel.appv2.base.data.Cache

data class LaunchCollectionResourceResponse(
    @SerializedName("@cache")
    val cache: Cache? = null,
    @SerializedName("@type")
    val type: List<String>? = null,
    @SerializedName("@id")
    val id: String? = null,
    @SerializedName("url")
    val url: String? = null
)
