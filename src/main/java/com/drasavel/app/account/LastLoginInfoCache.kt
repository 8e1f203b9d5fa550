/*
 * Stores one SchoolInfoParcel as Gson JSON under a single key of the private "last_login_info"
 * preferences. lastSchoolInfo reads through getSchoolInfo each time, so it always reflects the
 * latest save. getInstance builds a new wrapper on every call, over the application context.
 */
package com.drasavel.app.account

import android.content.Context
import android.content.SharedPreferences
import com.drasavel.app.ui.login.SchoolInfoParcel
import com.google.gson.Gson

/** The school of the last login, offered again on the school search. */
class LastLoginInfoCache private constructor(private val preferences: SharedPreferences) : LastLoginSchoolInfoStorage {

    val lastSchoolInfo: SchoolInfoParcel?
        get() = getSchoolInfo()

    override fun getSchoolInfo(): SchoolInfoParcel? =
        preferences.getString(KEY_SCHOOL, null)?.let { Gson().fromJson(it, SchoolInfoParcel::class.java) }

    override fun setSchoolInfo(infoToSave: SchoolInfoParcel?) {
        // Saving null puts a null string, which removes the key, so getSchoolInfo then returns
        // null.
        preferences.edit().putString(KEY_SCHOOL, infoToSave?.let { Gson().toJson(it) }).apply()
    }

    companion object {
        private const val PREFERENCES = "last_login_info"
        private const val KEY_SCHOOL = "school"

        @JvmStatic
        fun getInstance(context: Context): LastLoginInfoCache =
            LastLoginInfoCache(context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
    }
}
