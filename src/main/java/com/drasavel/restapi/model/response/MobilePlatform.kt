package com.drasavel.restapi.model.response

/** The device platform, sent as custom attributes of the guides user. */
data class MobilePlatform(
        val platform: String,
        val osVersion: String,
        val appVersion: String
)
