package com.belbeza.app.utils

/**
 * App-own time formatting.
 */
object TimeUtils {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on: 95 gives "01:35", 3725 gives "1:02:05".
     */
    fun secToTime(sec: Int): String {
        val hours = sec / 3600
        val minutes = sec % 3600 / 60
        val seconds = sec % 60
        return if (hours > 0) {
            "%d:%02d:%02d".format(hours, minutes, seconds)
        } else {
            "%02d:%02d".format(minutes, seconds)
        }
    }
}
