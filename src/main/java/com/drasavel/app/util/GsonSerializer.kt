/*
 * Serializes to and from JSON by passing both calls to one Gson, a default one unless another is
 * given.
 */
package com.drasavel.app.util

import com.google.gson.Gson

/** JsonSerializer on Gson. */
class GsonSerializer(private val gson: Gson = Gson()) : JsonSerializer {
    override fun toJson(value: Any): String = gson.toJson(value)
    override fun fromJson(json: String, type: Class<*>): Any? = gson.fromJson(json, type)
}
