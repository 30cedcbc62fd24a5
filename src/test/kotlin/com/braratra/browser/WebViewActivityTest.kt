/*
 * Checks that five SettingActivity rows each start WebViewActivity, and that it loads the expected
 * URL and shows the expected title. It then checks a WebViewActivity opened without extras: no
 * page loads, the title follows the page, SSL errors are cancelled and the back view finishes it.
 * The DebuggingSwitch shadow records setWebContentsDebuggingEnabled, which lets the test see the
 * value the activity passes.
 */
package com.braratra.browser

import android.content.Intent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.TextView
import com.app.module.ui.settings.SettingActivity
import com.bx.bus.settingsun.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * The intent is passed through unchanged, so each row's launch intent is replayed exactly as
     * SettingActivity started it.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

    @Test
    @Config(shadows = [DebuggingSwitch::class])
    fun settingsRowsOpenTheirPagesInTheWebView() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Four pages are this base URL plus a fixed name. The fifth row uses a fixed absolute URL
        // that does not depend on the resource.
        val base = settings.getString(R.string.agreement_base_url)
        val rows = listOf(
            R.id.eqznsnu_cvpx to (base + "privacy_agreement" to "隐私协议"),
            R.id.ekxlk_dzxk_aykepz to (base + "user_agreement" to "用户协议"),
            R.id.hcjyzsg_resnl to (base + "sdk_list_agreement" to "第三方SDK列表"),
            R.id.izydt_czpqkbv to (base + "detailed_list_agreement" to "收集个人信息明示清单"),
            R.id.kjjvhk_zzplz to ("https://beian.miit.gov.cn/#/Integrated/recordQuery" to "备案"))
        for ((row, page) in rows) {
            settings.findViewById<View>(row).performClick()
            // nextStartedActivity removes the intent from the queue, so each pass of the loop sees
            // only its own row's launch.
            val intent = shadowOf(settings).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            val web = open(intent)
            val view = web.findViewById<WebView>(R.id.gprefao_abbr_sihsn)
            assertEquals(page.first, shadowOf(view).lastLoadedUrl)
            assertEquals(page.second, web.findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).text.toString())
        }

        val web = open(Intent(settings, WebViewActivity::class.java))
        // DebuggingSwitch.enabled is static and never reset, so it holds the value from the latest
        // call in this test. It stays null only if the call never happened, so comparing it with
        // false proves the call was made with false.
        assertEquals(false, DebuggingSwitch.enabled)
        val view = web.findViewById<WebView>(R.id.gprefao_abbr_sihsn)
        assertNull(shadowOf(view).lastLoadedUrl)
        shadowOf(view).webChromeClient.onReceivedTitle(view, "页面标题")
        assertEquals("页面标题", web.findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).text.toString())
        // The handler only records cancel(), and the SslError argument is null. The test expects
        // the client to cancel rather than proceed.
        var cancelled = false
        shadowOf(view).webViewClient.onReceivedSslError(view, object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }, null)
        assertTrue(cancelled)
        web.findViewById<View>(R.id.fakduno_fogvt).performClick()
        assertTrue(web.isFinishing)
    }
}
