package com.drasavel.app.util

/** Turns objects into JSON text and back. */
interface JsonSerializer {
    fun toJson(value: Any): String
    /**
     * Returns Any?: callers cast the result to type themselves.
     */
    fun fromJson(json: String, type: Class<*>): Any?
}
