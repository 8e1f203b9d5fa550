/*
 * Shared header names, media types, status values and a retry count.
 */
package com.drasavel.appv2.base.util

const val API_CONTENT_TYPE = "Content-Type"
const val APPLICATION_XML = "application/xml"
const val PUT_ANNOTATION_RETRY_COUNT = 4L
const val X_AMZ_SERVER_SIDE_ENCRYPTION = "x-amz-server-side-encryption"
const val AES256 = "AES256"
/**
 * Lazy vals, unlike the const vals, are computed on first read.
 */
val TEXT_PLAIN by lazy { "text/plain" }
val FORBIDDEN_CODE by lazy { 403 }
val FORBIDDEN_MESSAGE by lazy { "Forbidden" }
