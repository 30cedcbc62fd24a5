package com.common.lib.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * getChannel gives "" when the manifest has no meta-data or no UMENG_CHANNEL entry.
 */
object ChannelUtil {

    /** The store channel, from the manifest's UMENG_CHANNEL meta-data. */
    fun getChannel(context: Context): String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("UMENG_CHANNEL") ?: ""
}
