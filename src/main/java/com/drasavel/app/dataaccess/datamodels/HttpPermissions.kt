/*
 * Holds whether GET, POST and PUT are allowed, each as an HttpMethodPermission. It builds that
 * from an Allow header by asking ResponsePermissionParser about each verb and converting each
 * answer with HttpMethodPermission.from.
 */
package com.drasavel.app.dataaccess.datamodels

import com.drasavel.restapi.util.ResponsePermissionParser

data class HttpPermissions(val canGet: HttpMethodPermission,
                           val canPost: HttpMethodPermission,
                           val canPut: HttpMethodPermission) {
    companion object {

        /**
         * Default with every verb Denied, usable before any header has been read.
         */
        val EMPTY: HttpPermissions =
            HttpPermissions(HttpMethodPermission.Denied, HttpMethodPermission.Denied,
                            HttpMethodPermission.Denied)


        fun parseAllowHeader(allowHeader: String): HttpPermissions {
            val canGet = ResponsePermissionParser.canGet(allowHeader)
            val canPost = ResponsePermissionParser.canPost(allowHeader)
            val canPut = ResponsePermissionParser.canPut(allowHeader)

            return HttpPermissions(HttpMethodPermission.from(canGet),
                                   HttpMethodPermission.from(canPost),
                                   HttpMethodPermission.from(canPut))
        }

    }
}
