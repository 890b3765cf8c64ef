/*
 * Wraps one shared Gson instance to convert objects to JSON and back; fromJson may return null.
 */
package com.belbeza.app.utils

import com.google.gson.Gson

object JsonUtils {
    private var gson = Gson()

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }

    fun <T : Any> fromJson(json: String, classOfT: Class<T>): T? {
        return gson.fromJson(json, classOfT)
    }
}
