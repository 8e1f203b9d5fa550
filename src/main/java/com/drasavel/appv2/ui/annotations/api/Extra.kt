/*
 * Models a linked resource holding only its "@id", "@type" list, "@cache" data and "@actions",
 * each nullable and null when absent.
 */
package com.drasavel.appv2.ui.annotations.api

import com.google.gson.annotations.SerializedName
import com.drasavel.appv2.base.data.Cache

data class Extra(

	@field:SerializedName("@id")
	val id: String? = null,

	@field:SerializedName("@type")
	val type: List<String?>? = null,

	@field:SerializedName("@cache")
	val cache: Cache? = null,

	@field:SerializedName("@actions")
	val actions: List<ActionsItem?>? = null
)
