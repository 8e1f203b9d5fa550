/*
 * Gson fills this class from a JSON object using the key in each SerializedName. Keys prefixed
 * with @ supply the id, type list, cache, links, actions and extras, and the other keys supply the
 * content fields.
 */
package com.drasavel.appv2.ui.annotations.api

import com.google.gson.annotations.SerializedName
import com.drasavel.appv2.base.data.Cache

/**
 * The due date stays a plain string, and every property is nullable with a null default.
 */
data class StartAnnotationAssignmentV2Response(
	@SerializedName("@id")
	val id: String? = null,

	@SerializedName("@type")
	val type: List<String>? = null,

	@SerializedName("@cache")
	val cache: Cache? = null,

	@SerializedName("dueDate")
	val dueDate: String? = null,

	@SerializedName("attachments")
	val attachments: List<AttachmentsItem>? = null,

	@SerializedName("submissions")
	val submissions: Submissions? = null,

	@SerializedName("@links")
	val links: Links? = null,

	@SerializedName("featuredImage")
	val featuredImage: String? = null,

	@SerializedName("@actions")
	val actions: List<ActionsItem>? = null,

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("url")
	val url: String? = null,

	@SerializedName("@extra")
	val extra: List<Extra>? = null
)
