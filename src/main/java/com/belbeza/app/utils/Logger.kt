package com.belbeza.app.utils

import android.util.Log

/**
 * App-own log helper: joins any values with spaces and writes them to the Android log.
 */
object Logger {
    private const val TAG = "belbeza"

    fun d(vararg msg: Any?) {
        Log.d(TAG, msg.joinToString(" "))
    }

    fun e(vararg msg: Any?) {
        Log.e(TAG, msg.joinToString(" "))
    }
}
