/*
 * Reads device details: the manufacturer from Build, and the ANDROID_ID through the application
 * context, empty when absent.
 */
package com.common.lib.utils

import android.os.Build
import android.provider.Settings
import com.kdjleo.fdkkes.podkdk.MainApplication

object DeviceUtil {

    fun getManufacturer(): String? = Build.MANUFACTURER

    /** The device's ANDROID_ID. */
    fun getUniqueDeviceId(): String =
        Settings.Secure.getString(MainApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
