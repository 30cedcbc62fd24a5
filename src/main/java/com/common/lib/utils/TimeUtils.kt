package com.common.lib.utils

/**
 * getCurrentTime is wall-clock time and can jump when the user changes the clock.
 */
object TimeUtils {

    /** Now, in milliseconds, for SimpleDateFormat.format. */
    fun getCurrentTime(): Long = System.currentTimeMillis()
}
