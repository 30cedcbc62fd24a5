package com.common.lib.utils

import android.content.Context

object ChannelUtil {

    /** The store channel, from the manifest's UMENG_CHANNEL meta-data. */
    fun getChannel(context: Context): String =
        context.applicationInfo.metaData?.getString("UMENG_CHANNEL") ?: ""
}
