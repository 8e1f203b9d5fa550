/*
 * Gson model of a course app list response, with keys read from @-prefixed JSON names and every
 * field nullable.
 */
package com.drasavel.appv2.ui.courseapp.api

import com.google.gson.annotations.SerializedName
import com.drasavel.appv2.base.data.Cache
import com.drasavel.appv2.base.data.TypeMetaData

data class CourseAppResponse(
    @SerializedName("@cache")
    val cache: Cache? = null,
    @SerializedName("@items")
    val items: List<TypeMetaData>? = null,
    @SerializedName("@type")
    val type: List<String>? = null,
    @SerializedName("@id")
    val id: String? = null,
    @SerializedName("@extra")
    val extra: List<ExtraItem>? = null
)
