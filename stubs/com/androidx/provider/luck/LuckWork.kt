// Stand-in for the private com.androidx SDK's full-screen ads: it shows nothing, records the
// placement, then reports the ad as shown and closed.
package com.androidx.provider.luck

import android.app.Activity
import com.androidx.basis.fore.ent.BasisEntry
import com.androidx.provider.callback.ResourceCallback

object LuckWork {

    val shown = mutableListOf<String>()

    fun loadV(activity: Activity, entry: BasisEntry, video: Boolean, callback: ResourceCallback) {
        shown.add(entry.pid)
        callback.onShow()
        callback.onClose()
    }
}
