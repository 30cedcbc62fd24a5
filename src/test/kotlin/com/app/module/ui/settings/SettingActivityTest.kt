/*
 * Tests SettingActivity's update check against a BackendServer fed from a temporary JSON file, and
 * its two flows that clear the stored state and close the screens. BackendServer reads the data
 * file again on each /config request. So config can rewrite it between checks without a restart,
 * and each check sees the latest write. The HTTP reply arrives on a real socket, so await drains
 * the main looper in a loop instead of asserting at once.
 */
package com.app.module.ui.settings

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.app.common.ext.AgreementStore
import com.bx.bus.settingsun.R
import com.common.lib.utils.PrefsHelper
import com.standin.server.BackendServer
import com.widget.common.dialog.VersionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URI
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @After
    fun tearDown() {
        BackendServer.stop()
        org.koin.core.context.stopKoin()
    }

    /**
     * Each round drains the Robolectric main looper and sleeps 20 ms. It stops when the condition
     * holds or after 5000 ms of wall time. The final assertTrue checks done() again, so a success
     * in the last round still passes and a timeout fails.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    /**
     * configValue is itself a JSON string with escaped quotes inside the outer object; status is
     * written as a bare number. For example, config(data, "1.2.0", 1) stores status 1 and
     * versionId "1.2.0", with mustUpdate always true.
     */
    private fun config(data: File, versionId: String, status: Int) = data.writeText(
        """{"configs":{"version_message_info":{"status":$status,"configValue":"{\"versionId\":\"$versionId\",""" +
            """\"versionBody\":\"修复问题\",\"downloadUrl\":\"https://example.com/a.apk\",\"mustUpdate\":true}"}}}""")

    @Test
    fun updateCheckShowsNewerVersionOrLatestToast() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val data = File.createTempFile("backend", ".json").apply { deleteOnExit() }
        BackendServer.start(URI(settings.getString(R.string.backend_base_url)).port, data)
        // Each check first moves the main looper's virtual clock forward by 2 s, then clicks
        // paqy_czfy_zdnylw.
        val check = { shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS); settings.findViewById<View>(R.id.paqy_czfy_zdnylw).performClick() }

        // Version 1.2.0 with status 1 should open a VersionDialog titled with the version that
        // cannot be cancelled. Its download view should start ACTION_VIEW on the stored
        // downloadUrl.
        config(data, "1.2.0", 1)
        check()
        await { ShadowDialog.getLatestDialog() is VersionDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V1.2.0", dialog.findViewById<TextView>(R.id.version_title).text.toString())
        assertEquals("修复问题", dialog.findViewById<TextView>(R.id.version_body).text.toString())
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.version_download).performClick()
        val view = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/a.apk", view.action to view.dataString)

        // Three setups, each expected to end in a toast: the same version 1.0.0, a newer version
        // with status 0, and a stopped server. ShadowToast.reset clears the previous toast.
        // Without it, the second case would pass at once on the first case's identical text.
        for ((setup, toast) in listOf({ config(data, "1.0.0", 1) } to "您已是最新版本", { config(data, "1.2.0", 0) } to "您已是最新版本",
                { BackendServer.stop() } to "检查更新失败，请稍后重试")) {
            setup()
            ShadowToast.reset()
            check()
            await { ShadowToast.getTextOfLatestToast() == toast }
        }
    }

    @Test
    fun unregisterAndRevokeClearStateAndCloseEveryScreenAfter3s() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The prefs are read directly so that a reset to 0 can be told apart from a missing key,
        // which would give the default -1.
        val prefs = settings.getSharedPreferences("app_settings", 0)
        // seed writes three values, and both flows must clear all of them.
        fun seed() { PrefsHelper.setLong("permission", 7); PrefsHelper.set("city_manager", "上海"); AgreementStore.saveAgreement(true) }
        fun agree() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.unregist_agree).performClick()

        seed()
        // This flow asks twice: the second dialog should be titled "再次确认" before its agree button
        // is clicked.
        settings.findViewById<View>(R.id.cbqdpf_vtubz_lwsfp).performClick()
        agree()
        assertEquals("再次确认", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.unregist_title).text.toString())
        agree()
        // Timing matters. After 2 s of virtual time the agreement is still set. By 3 s all state
        // is cleared, and both this activity and the separately built AboutActivity are finishing.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertTrue(AgreementStore.isAgree())
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(0L, prefs.getLong("permission", -1))
        // city_manager is expected to read back as the empty string, not null.
        assertEquals("", PrefsHelper.getString("city_manager"))
        assertFalse(AgreementStore.isAgree())
        assertTrue(settings.isFinishing && about.isFinishing)

        // A new SettingActivity is built because the first one is already finishing. The second
        // flow needs a single confirmation and is checked only after the full 3 s.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        seed()
        again.findViewById<View>(R.id.fhkt_btaqax).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_user_sure).performClick()
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertFalse(AgreementStore.isAgree())
        assertEquals("", PrefsHelper.getString("city_manager"))
        assertTrue(again.isFinishing)
    }
}
