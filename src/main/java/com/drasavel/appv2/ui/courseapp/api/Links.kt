/*
 * Holds the launch metadata under an ExtraItem's "@links" key.
 */
package com.drasavel.appv2.ui.courseapp.api

import com.google.gson.annotations.SerializedName
import com.drasavel.appv2.base.data.TypeMetaData

data class Links(
    @field:SerializedName("launch")
    val launch: TypeMetaData? = null
)
