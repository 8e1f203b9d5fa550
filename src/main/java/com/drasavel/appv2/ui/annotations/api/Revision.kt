/*
 * Models one revision that Gson reads from JSON, matching each property to the key in its
 * SerializedName annotation.
 */
package com.drasavel.appv2.ui.annotations.api

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON leaves its
 * property null.
 */
data class Revision(
    @SerializedName("revisionId")
    val revisionID: Long? = null,

    @SerializedName("userId")
    val userID: Long? = null,

    @SerializedName("createdAtTimestamp")
    val createdAtTimestamp: Long? = null,

    @SerializedName("numberOfItems")
    val numberOfItems: Long? = null,

    @SerializedName("isLate")
    val isLate: Boolean? = null,

    @SerializedName("isDraft")
    val isDraft: Boolean? = null,

    @SerializedName("fileIds")
    val fileIDS: List<Long>? = null,

    @SerializedName("attachments")
    val attachments: List<AttachmentsItem>? = null
)
