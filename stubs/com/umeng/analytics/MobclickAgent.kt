// Stand-in for Umeng analytics (not served by Maven Central): records the events it is given.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {

    val events = mutableListOf<String>()

    fun onEvent(context: Context, eventId: String) {
        events.add(eventId)
    }
}
