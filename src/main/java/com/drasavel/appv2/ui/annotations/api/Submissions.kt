/*
 * Groups two view URLs with a list of Revision entries, all nullable for Gson.
 */
package com.drasavel.appv2.ui.annotations.api

import com.google.gson.annotations.SerializedName

data class Submissions(
	@SerializedName("viewUrl")
	val viewURL: String? = null,

	@SerializedName("revisions")
	val revisions: List<Revision>? = null,

	@SerializedName("mobileViewUrl")
	val mobileViewURL: String? = null
)
