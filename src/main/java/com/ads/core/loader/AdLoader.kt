package com.ads.core.loader

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.core.ads.nativead.render.NativeAdRender
import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.windmill.sdk.natives.WMNativeAd

/**
 * The app's ad calls. Native ads are rendered into their container by NativeAdRender; the
 * full-screen kinds run the callback once the ad closes, or at once while the ad switches are off.
 */
fun loadNative(activity: Activity, container: ViewGroup, style: Int = 0) {
    // Nothing is shown when no ad comes back, and only the first ad of the list is used.
    WMNativeAd(activity, "native").loadAd { ads ->
        val ad = ads.firstOrNull() ?: return@loadAd
        val render = NativeAdRender(style)
        val view = render.createView(activity, 0)
        render.renderAdView(view, ad)
        // Clearing first means repeated loads into one container show only the newest ad.
        container.removeAllViews()
        container.addView(view)
    }
}

fun Activity.loadNative(container: ViewGroup) = loadNative(this, container)

fun loadInter(activity: Activity, onDone: () -> Unit) = showAd(activity, "inter", onDone)

fun loadFull(activity: Activity, onDone: () -> Unit) = showAd(activity, "full", onDone)

fun loadReward(activity: Activity, onDone: () -> Unit) = showAd(activity, "reward", onDone)

private fun showAd(activity: Activity, kind: String, onDone: () -> Unit) {
    // With either switch off, onDone runs at once and the caller goes on without an ad.
    if (!BasisTask.isTotalWOnoff() || !BasisTask.isInsideLOnoff()) {
        onDone()
        return
    }
    // onDone runs only from onClose; no other callback here calls it.
    LuckWork.loadV(activity, BasisTask.getBasisEntryByPID(kind), false, object : ResourceCallback() {
        override fun onClose() {
            onDone()
        }
    })
}

fun View.click(block: () -> Unit) = setOnClickListener { block() }
