package com.braratra.browser

import android.content.Context
import android.content.Intent
import com.bx.bus.settingsun.R

object WebPageLauncher {

    /**
     * Opens WebViewActivity. Type 1 takes [keyOrUrl] as the URL; otherwise it is the key of a page
     * under the agreement-page base URL.
     */
    fun showWeb(context: Context, keyOrUrl: String, title: String, type: Int = 0) {
        // The key is appended with no separator added.
        val url = if (type == 1) keyOrUrl else context.getString(R.string.agreement_base_url) + keyOrUrl
        context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
