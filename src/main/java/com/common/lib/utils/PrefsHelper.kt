/*
 * Typed set and get pairs over the private app_settings file, reached through the application
 * context.
 */
package com.common.lib.utils

import android.content.Context
import android.content.SharedPreferences
import com.kdjleo.fdkkes.podkdk.MainApplication

/**
 * The app's settings: every key lives in one SharedPreferences file.
 */
object PrefsHelper {

    /**
     * Looked up on every access; MainApplication.CONTEXT must already be set, as
     * MainApplication.onCreate does first.
     */
    private val prefs: SharedPreferences
        get() = MainApplication.CONTEXT.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun set(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun set(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun setLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * Absent keys read as false, 0 or an empty string, so they can't be told apart from stored
     * defaults.
     */
    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun getString(key: String): String = prefs.getString(key, null) ?: ""
}
