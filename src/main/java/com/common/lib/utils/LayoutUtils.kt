package com.common.lib.utils

import android.app.Activity
import android.view.View

/**
 * Title bars drawn under a transparent status bar: padding for the bar, and the colour of its icons.
 */
object LayoutUtils {

    private fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the platform has no such dimen, which leaves the view unchanged.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** Moves the view's content below the status bar, growing a fixed height by as much. */
    fun setPaddingSmart(activity: Activity, view: View) {
        val height = statusBarHeight(activity)
        val params = view.layoutParams
        // Only fixed heights grow: wrap_content and match_parent are negative and grow with the
        // padding. A 150 px bar under a 72 px status bar becomes 222 px.
        if (params != null && params.height > 0) {
            params.height += height
            view.layoutParams = params
        }
        // Calling this twice on one view adds the height twice.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status-bar icons for a light page, light icons otherwise. */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light-status-bar flag and keeps the others.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
