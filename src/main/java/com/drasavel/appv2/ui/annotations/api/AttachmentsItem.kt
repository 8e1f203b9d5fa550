/*
 * Describes one entry in an annotation's attachments list, as parsed by Gson.
 */
package com.drasavel.appv2.ui.annotations.api

import com.google.gson.annotations.SerializedName

/**
 * Every property stays null when its key is absent; fileSize is parsed as an Int but
 * convertedFileSize as a String, so the two sizes need conversion before comparing.
 */
data class AttachmentsItem(

	@field:SerializedName("fileMime")
	val fileMime: String? = null,

	@field:SerializedName("fileSize")
	val fileSize: Int? = null,

	@field:SerializedName("convertedFileMime")
	val convertedFileMime: String? = null,

	@field:SerializedName("convertedFileSize")
	val convertedFileSize: String? = null,

	@field:SerializedName("downloadUrl")
	val downloadUrl: String? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("fileType")
	val fileType: String? = null,

	@field:SerializedName("convertedUrl")
	val convertedUrl: String? = null
)
