package com.drasavel.restapi.model.response

/** The account (school/district) and user attributes that identify the user in the guides SDK; each has an "id". */
data class BrasarioData(
        val brasarioAccount: Map<String, Any>,
        val brasarioUser: Map<String, Any>
)
