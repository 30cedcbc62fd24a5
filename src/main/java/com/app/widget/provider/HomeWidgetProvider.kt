package com.app.widget.provider

import android.appwidget.AppWidgetProvider
import android.content.Context
import com.common.lib.utils.PrefsHelper

/**
 * The home-screen widget (RAM and storage). MainActivity fills it; this only records, in
 * "isCreateWg", whether a widget exists.
 */
class HomeWidgetProvider : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        // onEnabled runs for the first instance only and onDisabled after the last is removed, so
        // true means at least one widget exists.
        PrefsHelper.set("isCreateWg", true)
    }

    override fun onDisabled(context: Context) {
        PrefsHelper.set("isCreateWg", false)
    }
}
