/*
 * Wraps the Brasario PX SDK singleton. The first sendData builds and installs the SDK and then
 * identifies the user. Each later sendData only identifies. Flush and reset do nothing until the
 * SDK has been initialized. A flush-and-reset raises isResetPending, which the tracking resolver
 * reads so that it identifies again. User and account are built from the maps in BrasarioData, and
 * platform attributes are added to the user.
 */
package com.drasavel.app.logging.brasario

import android.os.Build
import com.brasario.px.mobile.Account
import com.brasario.px.mobile.BrasarioPX
import com.brasario.px.mobile.LogLevel
import com.brasario.px.mobile.User
import com.drasavel.app.api.SGYEnvironment
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.util.ApplicationUtil
import com.drasavel.restapi.model.response.BrasarioData
import com.drasavel.restapi.model.response.MobilePlatform
import java.lang.reflect.Field

object BrasarioSDKWrapper : IBrasarioSDKWrapper {
    /**
     * Raised only by flushAndReset; the tracking resolver clears it and identifies once on its
     * next allowed publish.
     */
    var isResetPending = false
    private var isInitialized = false

    override fun sendData(data: BrasarioData?) {
        // The first call builds the SDK; isInitialized routes every later call to identify.
        when (isInitialized) {
            true -> identify(data)
            false -> initSdk(data)
        }
    }

    override fun flushAndReset() {
        if (!isInitialized) return
        BrasarioPX.with().flush()
        BrasarioPX.with().reset()

        isResetPending = true
    }

    override fun resetSdk() {
        if (!isInitialized) return
        BrasarioPX.with().reset()
    }

    fun identify(data: BrasarioData?) {
        val user = buildUser(data)
        val account = buildAccount(data)
        // Nothing is sent unless the SDK reports enabled and both user and account were built,
        // which requires non-null data.
        if (BrasarioPX.with().enabled() && user != null && account != null) {
            BrasarioPX.with().identify(user, account)
        }
    }

    private fun buildAccount(data: BrasarioData?): Account? {
        return if (data != null) {
            val mMap = hashMapOf<String, Any>()
            mMap.putAll(data.brasarioAccount)
            Account(mMap["id"].toString()).apply {
                putCustomAttributes(buildAccountAttributes(mMap))
            }
        } else {
            null
        }
    }

    private fun buildAccountAttributes(mMap: HashMap<String, Any>): HashMap<String, Any> {
        val customAttr: HashMap<String, Any> = hashMapOf()
        customAttr["environmentShortName"] = mMap["environmentShortName"].toString()
        // toBoolean gives true only for "true" in any letter case; any other text, including a
        // missing key's "null", gives false.
        customAttr["isEnterpriseDistrict"] = mMap["isEnterpriseDistrict"].toString().toBoolean()
        return customAttr
    }

    private fun buildUser(data: BrasarioData?): User? {
        return if (data != null) {
            val mMap = hashMapOf<String, Any>()
            mMap.putAll(data.brasarioUser)
            val user = User(mMap["id"].toString()).apply {
                putRole(mMap["role"].toString())
                putCustomAttributes(getPlatformAttributes())
            }
            user
        } else {
            null
        }
    }

    // Copies every declared field of the platform description into the attribute map
    private fun getPlatformAttributes(): MutableMap<String, Any?> {
        // The field names of this object become the attribute keys sent with the user.
        val platformAttributes = MobilePlatform(
                platform = "Android",
                osVersion = "Android-${Build.VERSION.RELEASE}",
                appVersion = "2024.10.2"
        )

        val attrMap = HashMap<String, Any?>()
        val fields: Array<out Field> = MobilePlatform::class.java.declaredFields
        // Kotlin stores the properties in private fields, so each field must be made accessible
        // before it is read by reflection.
        fields.forEach { field ->
            field.isAccessible = true
            val value: Any? = field.get(platformAttributes)
            val name: String = field.name
            attrMap[name] = value
        }

        return attrMap
    }

    fun initSdk(data: BrasarioData?) {
        // Installs the singleton that every later BrasarioPX.with() call uses, with tap tracking
        // in all layouts and verbose logging.
        BrasarioPX.setSingletonInstance(
                BrasarioPX.Builder(
                        ApplicationUtil.getAppContext(), "BRASARIO_PX_API_KEY")
                        .pxHost(guidesHost())
                        .shouldTrackTapEvents(true)
                        .isTrackTapInAllLayouts(true)
                        .logLevel(LogLevel.VERBOSE)
                        .build())

        if (BrasarioPX.with().enabled()) {
            identify(data)
        }

        // Set even when the SDK is not enabled, so later data only goes through identify, which
        // checks enabled again.
        isInitialized = true
    }

    // The guides service of the live environment; a custom environment (DevSettingsActivity) serves it on its API host.
    private fun guidesHost(): String = ServerConfig.instance.environment.let {
        if (it == SGYEnvironment.LIVE) BrasarioPX.PXHost.US2.url else ServerConfig.instance.apiUrl
    }
}
