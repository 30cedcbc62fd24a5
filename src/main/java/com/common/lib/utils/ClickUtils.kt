package com.common.lib.utils

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Click guard: a second click on the same view within the interval is dropped.
 */
object ClickUtils {

    interface OnEvent {
        fun onEventClick()
    }

    /**
     * Weak keys let views be collected, and their entries go with them.
     */
    private val lastClicks = WeakHashMap<View, Long>()

    fun doubleClick(view: View, onEvent: OnEvent, seconds: Int = 1) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            val last = lastClicks[view]
            // elapsedRealtime ignores clock changes; with seconds 1, clicks within 1000 ms of the
            // last accepted one are dropped and do not reset it.
            if (last != null && now - last < seconds * 1000L) return@setOnClickListener
            lastClicks[view] = now
            onEvent.onEventClick()
        }
    }
}
