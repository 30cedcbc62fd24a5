package com.common.lib.utils

import android.app.WallpaperManager
import android.content.Context

/**
 * check is false for a static wallpaper, as wallpaperInfo is null then.
 */
object StateChecker {

    /** Whether the current (live) wallpaper is this app's. */
    fun check(context: Context): Boolean =
        WallpaperManager.getInstance(context).wallpaperInfo?.packageName == context.packageName
}
