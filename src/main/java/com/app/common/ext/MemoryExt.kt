package com.app.common.ext

import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.app.widget.provider.HomeWidgetProvider
import java.io.File
import java.util.Locale

private const val GB = 1024.0 * 1024.0 * 1024.0

/**
 * Locale.US keeps the decimal point a dot on any device locale; 3221225472 bytes gives "3.00GB".
 */
private fun gbText(bytes: Long): String = String.format(Locale.US, "%.2fGB", bytes / GB)

/** Asks the launcher to pin the home-screen widget, where it supports that (Android 8+). */
fun createAppWidget(activity: Activity) {
    val manager = AppWidgetManager.getInstance(activity)
    // requestPinAppWidget exists from API 26; on older devices, or launchers without pinning,
    // nothing happens.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported) {
        manager.requestPinAppWidget(ComponentName(activity, HomeWidgetProvider::class.java), null, null)
    }
}

/** Total RAM ("MemTotal" of /proc/meminfo) as "x.xxGB", or null when it can't be read. */
fun getTotalRam(): String? {
    val line = runCatching { File("/proc/meminfo").useLines { lines -> lines.firstOrNull { it.startsWith("MemTotal:") } } }
        .getOrNull() ?: return null
    // Only the digits are kept: "MemTotal:  3809284 kB" gives 3809284 kB, times 1024 bytes, shown
    // as "3.63GB".
    val kb = line.filter { it.isDigit() }.toLongOrNull() ?: return null
    return gbText(kb * 1024)
}

/** Available RAM in bytes. */
fun getSystemAvailableMemorySize(context: Context): Long {
    val info = ActivityManager.MemoryInfo()
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    return info.availMem
}

/** Bytes in the unit three steps up: with 1024f, bytes to GB. */
fun getUnitValue(value: Long, unit: Float): Double = value / (unit.toDouble() * unit * unit)

/** Total internal storage as "x.xxGB". */
fun getTotalInternalMemorySize(): String? {
    val stat = StatFs(Environment.getDataDirectory().path)
    // Long block counts and sizes keep large storage from overflowing an Int.
    return gbText(stat.blockCountLong * stat.blockSizeLong)
}

/** Available internal storage in bytes. */
fun getAvailableInternalMemorySize(): Long {
    val stat = StatFs(Environment.getDataDirectory().path)
    return stat.availableBlocksLong * stat.blockSizeLong
}
