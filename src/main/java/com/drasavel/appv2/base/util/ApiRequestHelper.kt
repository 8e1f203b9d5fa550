package com.drasavel.appv2.base.util

import uc.d0_2
import uc.y_2

class ApiRequestHelper {

    // Convert a string to RequestBody
    fun stringToRequestBody(stringData: String, stringMediaType: String = TEXT_PLAIN): d0_2 = d0_2.Companion.b(stringData, y_2.g.a(stringMediaType))
}
