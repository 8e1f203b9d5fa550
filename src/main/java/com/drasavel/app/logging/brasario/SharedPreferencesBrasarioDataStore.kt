/*
 * Persists one identity as JSON under a fixed key in a private SharedPreferences file. load
 * returns null when nothing is stored. save replaces the previous value, and the write goes to
 * disk asynchronously through apply.
 */
package com.drasavel.app.logging.brasario

import android.content.Context
import android.content.SharedPreferences
import com.drasavel.app.util.GsonSerializer
import com.drasavel.app.util.JsonSerializer
import com.drasavel.restapi.model.response.BrasarioIdentity

class SharedPreferencesBrasarioDataStore(context: Context): BrasarioDataStore {
    private val prefsName = "shared_preferences_data_store"
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val preferences: SharedPreferences? = context.getSharedPreferences(prefsName, 0)
    private val identityKey = "brasario_identity_store"

    private val serializer: JsonSerializer = GsonSerializer()

    override fun load(): BrasarioIdentity? = preferences?.getString(identityKey, null)?.let {
        serializer.fromJson(it, BrasarioIdentity::class.java) as BrasarioIdentity
    }

    override fun save(brasarioIdentity: BrasarioIdentity) {
        preferences?.edit()?.putString(identityKey, serializer.toJson(brasarioIdentity))?.apply()
    }

}
