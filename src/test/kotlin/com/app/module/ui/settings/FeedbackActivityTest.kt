/*
 * Drives FeedbackActivity under Robolectric against a local BackendServer that listens on the port
 * of the backend_base_url resource. One test runs through several cases in order. First come two
 * submissions that the activity should turn away with toasts. Then a valid one, whose JSON body is
 * read back from BackendServer.feedback. Then a copy from a dialog to the clipboard, and last a
 * second activity started with a jubao_type extra. tearDown stops the server and Koin, so that
 * neither is carried into the next test.
 */
package com.app.module.ui.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.bx.bus.settingsun.R
import com.standin.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @After
    fun tearDown() {
        BackendServer.stop()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun feedbackIsCheckedSentAndAnswered() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The server starts only after setup(), because its port is read from a string resource of
        // the built activity. Only the port is used, and the server binds to loopback.
        BackendServer.start(URI(activity.getString(R.string.backend_base_url)).port)
        fun submit(content: String, phone: String) {
            activity.findViewById<EditText>(R.id.egopni_hvltdod_epvgqzw).setText(content)
            activity.findViewById<EditText>(R.id.tpqxlmm_sbihe_wflu).setText(phone)
            activity.findViewById<View>(R.id.zleui_yfnrg).performClick()
        }
        // Both submissions should be stopped before anything is sent: a three-digit phone number,
        // then content made only of spaces with a valid 11-digit number.
        submit("很好用", "123")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        submit("   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.velur_jopkup_gaex).performClick()
        // The spaces around the content are expected to be trimmed: the body sent carries
        // "希望增加夜间模式" without them.
        submit(" 希望增加夜间模式 ", "13800138000")
        // The reply comes back over a real socket, so the test polls. Every 20 ms it drains the
        // main looper, for up to 5 s of wall time, until the activity finishes. If the deadline
        // passes first, the assertion below fails.
        val end = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(activity.isFinishing)
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // BackendServer keeps only bodies whose content is not blank, so last() is this
        // submission. Each field is read as a string, which is why feedbackType is compared as
        // "99".
        val sent = BackendServer.feedback.last()
        assertEquals(listOf("希望增加夜间模式", "13800138000", "99", "xrgj", "1.0.0"),
            listOf("content", "contactInformation", "feedbackType", "appSource", "appVersion").map { sent.get(it).asString })

        activity.findViewById<View>(R.id.ujqdajm_ddtdhl).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.remjqi_zlbyr_xinc).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A fresh FeedbackActivity started with jubao_type 11 should show the title "投诉举报" and
        // exactly one child in the tlrw_lxoiq_ttfurf frame.
        val report = Robolectric.buildActivity(FeedbackActivity::class.java,
            Intent().putExtra("jubao_type", 11)).setup().get()
        assertEquals("投诉举报", report.findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).text.toString())
        assertEquals(1, report.findViewById<FrameLayout>(R.id.tlrw_lxoiq_ttfurf).childCount)
    }
}
