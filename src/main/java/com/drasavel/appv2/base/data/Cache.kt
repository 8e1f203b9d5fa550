/*
 * Gson-mapped cache hints; either field stays null when the JSON omits it.
 */
package com.drasavel.appv2.base.data

import com.google.gson.annotations.SerializedName

data class Cache(
    @SerializedName("max_age") val maxAge: Int? = null,
    @SerializedName("etag") val etag: String? = null
)
