/*
 * Holds the Gson-parsed JSON body of an annotation, mapping "@"-prefixed keys like "@id", "@links"
 * and "@actions" onto plain property names, with nested parts read into Links, AttachmentsItem,
 * ActionsItem and Cache.
 */
package com.drasavel.appv2.ui.annotations.api

import com.google.gson.annotations.SerializedName
import com.drasavel.appv2.base.data.Cache

/**
 * All properties are nullable and default to null, so a key missing from the JSON stays null.
 */
data class AnnotationV2Response(

	@field:SerializedName("@links")
	val links: Links? = null,

	@field:SerializedName("attachments")
	val attachments: List<AttachmentsItem?>? = null,

	@field:SerializedName("@cache")
	val cache: Cache? = null,

	@field:SerializedName("submissions")
	val submissions: Submissions? = null,

	@field:SerializedName("featuredImage")
	val featuredImage: String? = null,

	@field:SerializedName("@type")
	val type: List<String?>? = null,

	@field:SerializedName("@actions")
	val actions: List<ActionsItem?>? = null,

	@field:SerializedName("dueDate")
	val dueDate: String? = null,

	@field:SerializedName("@id")
	val id: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("url")
	val url: String? = null
)
