/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.common.lib.utils

import android.widget.Toast
import com.kdjleo.fdkkes.podkdk.MainApplication

object ToastUtils {

    fun showShort(msg: String) {
        Toast.makeText(MainApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }
}
