/*
 * Holds an annotation's "@links"; the JSON key "parent" fills typeMetaData, and absent links stay
 * null.
 */
package com.drasavel.appv2.ui.annotations.api

import com.google.gson.annotations.SerializedName
import com.drasavel.appv2.base.data.TypeMetaData

data class Links(

	@field:SerializedName("parent")
	val typeMetaData: TypeMetaData? = null,

	@field:SerializedName("annotationAssignmentActions")
	val annotationAssignmentActions: TypeMetaData? = null
)
