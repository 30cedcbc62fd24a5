package com.common.lib.utils

import com.kdjleo.fdkkes.podkdk.MainApplication

object AppInfo {

    /** The versionName from the app's package info. */
    fun getAppVersionName(): String {
        val context = MainApplication.CONTEXT
        // Empty when the package has no versionName.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
