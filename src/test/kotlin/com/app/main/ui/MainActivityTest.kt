/*
 * Exercises MainActivity and the splash around it: the agreement prompt, the four bottom tabs, the
 * double-back exit, the ad and warning flows gated by BasisTask flags, the clear shortcut and the
 * home-screen widget. BasisTask, LuckWork and MobclickAgent hold static state that the tests both
 * read and set, so setUp resets that state before each test. start records each controller in
 * started, and tearDown destroys those activities, stops Koin and restores the official channel.
 * idle advances the main looper's clock so that delayed posts run.
 */
package com.app.main.ui

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.androidx.basis.BasisTask
import com.androidx.provider.luck.LuckWork
import com.app.common.dialog.FirstTipDialog
import com.app.common.dialog.WarnDialog
import com.app.common.ext.AgreementStore
import com.app.main.page.base.AppBaseFragment
import com.app.main.ui.content.ContentActivity
import com.app.main.ui.home.HomeFragment
import com.app.widget.provider.HomeWidgetProvider
import com.bx.bus.settingsun.R
import com.bx.bus.settingsun.ui.splash.SplashActivityZs
import com.common.lib.utils.PrefsHelper
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // All flags go back to false and all lists are emptied, because static values would
        // otherwise carry over from the previous test in the same process.
        BasisTask.tasks.clear()
        BasisTask.totalW = false
        BasisTask.insideL = false
        BasisTask.inOpen = false
        BasisTask.wallFlow = false
        LuckWork.shown.clear()
        MobclickAgent.events.clear()
    }

    @After
    fun tearDown() {
        // Runs each recorded activity through pause, stop and destroy.
        started.forEach { it.pause().stop().destroy() }
        org.koin.core.context.stopKoin()
        setChannel("official")
    }

    /**
     * Edits the installed package's application meta-data directly, so code that reads
     * UMENG_CHANNEL from its ApplicationInfo sees the new value.
     */
    private fun setChannel(channel: String) = shadowOf(context.packageManager)
        .getInternalMutablePackageInfo(context.packageName).applicationInfo.metaData.putString("UMENG_CHANNEL", channel)

    /**
     * start fills this list and tearDown drains it; the ad-flow test removes its first entry
     * itself once it has destroyed that activity.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    private fun start(intent: Intent = Intent(context, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { started.add(it) }.setup().get()

    /**
     * idle(0) runs only tasks that are due now; a larger value also runs posts delayed by up to
     * that many seconds.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun MainActivity.labelColor(id: Int) = findViewById<TextView>(id).currentTextColor

    /**
     * Returns the resource id that the icon's drawable was created from, which tells which image
     * the tab currently shows.
     */
    private fun MainActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun splashAsksOnceThenOpensTheHomeTab() {
        // On a fresh run the splash shows an AlertDialog; its positive button saves the agreement
        // and starts MainActivity.
        val first = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(AgreementStore.isAgree())
        val next = shadowOf(first).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = start(next)
        // MainActivity opens with rnlo_tprp selected, its label in isqioh_vfli and
        // gemq_fdqwsvy_uzkzd showing dtuzci_fmykdk_wpgcxme.
        assertTrue(main.findViewById<LinearLayout>(R.id.rnlo_tprp).isSelected)
        assertEquals(context.getColor(R.color.isqioh_vfli), main.labelColor(R.id.mypiwqb_gtpbid))
        assertEquals(R.mipmap.dtuzci_fmykdk_wpgcxme, main.icon(R.id.gemq_fdqwsvy_uzkzd))

        // Once the agreement is saved, a new splash goes straight to MainActivity without any
        // button being clicked.
        val second = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)

        // Clearing the agreement brings the prompt back, and its negative button finishes the
        // splash without starting anything.
        AgreementStore.saveAgreement(false)
        val refused = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(refused.isFinishing)
        assertNull(shadowOf(refused).nextStartedActivity)
    }

    @Test
    fun tabsShowTheirFragmentAndSwitchLabels() {
        val main = start()
        // Pairs each tab layout with its label. Every click must leave exactly one AppBaseFragment
        // visible, only that tab selected, its label in isqioh_vfli and all other labels in
        // vyzlh_kbdmfcp_wzxtsx.
        val tabs = listOf(R.id.qsmpw_dfld to R.id.ubbnff_bhtj, R.id.xnlapll_uate to R.id.marbkj_bgdoim_cyyqmr,
            R.id.cogo_qoqogkv_vaskl to R.id.kgmdroi_iysozm, R.id.rnlo_tprp to R.id.mypiwqb_gtpbid)
        for ((tab, label) in tabs) {
            main.findViewById<LinearLayout>(tab).performClick()
            idle()
            val shown = main.supportFragmentManager.fragments.filterIsInstance<AppBaseFragment>().filter { !it.isHidden }
            assertEquals(1, shown.size)
            assertTrue(main.findViewById<LinearLayout>(tab).isSelected)
            assertEquals(context.getColor(R.color.isqioh_vfli), main.labelColor(label))
            tabs.filter { it.first != tab }.forEach {
                assertFalse(main.findViewById<LinearLayout>(it.first).isSelected)
                assertEquals(context.getColor(R.color.vyzlh_kbdmfcp_wzxtsx), main.labelColor(it.second))
            }
        }
        // The loop ends on rnlo_tprp, where eftxp_uenkgsr shows hzyxcb_lotpqg_mwnds. Choosing
        // qsmpw_dfld switches it to fhddqh_qpdpi_gaultsl and switches gemq_fdqwsvy_uzkzd to
        // jgieat_jxxk.
        assertEquals(R.mipmap.hzyxcb_lotpqg_mwnds, main.icon(R.id.eftxp_uenkgsr))
        main.findViewById<LinearLayout>(R.id.qsmpw_dfld).performClick()
        idle()
        assertEquals(R.mipmap.fhddqh_qpdpi_gaultsl, main.icon(R.id.eftxp_uenkgsr))
        assertEquals(R.mipmap.jgieat_jxxk, main.icon(R.id.gemq_fdqwsvy_uzkzd))
        // Clicking the tab that is already selected changes no fragment's hidden state.
        val before = main.supportFragmentManager.fragments.filterIsInstance<AppBaseFragment>().map { it.isHidden }
        main.findViewById<LinearLayout>(R.id.qsmpw_dfld).performClick()
        idle()
        assertEquals(before, main.supportFragmentManager.fragments.filterIsInstance<AppBaseFragment>().map { it.isHidden })
        // After each tab has been visited once there are four AppBaseFragments; once the activity
        // is recreated, HomeFragment is the only one found.
        assertEquals(4, main.supportFragmentManager.fragments.filterIsInstance<AppBaseFragment>().size)
        val recreated = started.last().recreate().get()
        idle()
        assertEquals(listOf(HomeFragment::class.java), recreated.supportFragmentManager.fragments.filterIsInstance<AppBaseFragment>().map { it.javaClass })
    }

    @Test
    fun secondBackWithinTwoSecondsFinishesAfterTheInterstitial() {
        // isSeeWarn is the preference that confirming the warning dialog saves in the ad-flow
        // test; here it is set before start.
        BasisTask.totalW = true
        BasisTask.insideL = true
        PrefsHelper.set("isSeeWarn", true)
        val main = start()
        // The first back press only toasts. The second comes with no clock advance in between,
        // shows the inter ad through LuckWork and finishes the activity.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(LuckWork.shown.contains("inter"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun adFlowsWarnVideoTipWallAndNotification() {
        BasisTask.totalW = true
        BasisTask.insideL = true
        BasisTask.tasks.add(5)
        val main = start()
        // start opens a WarnDialog here; confirming it shows the full ad, saves isSeeWarn and
        // closes the dialog.
        val warn = ShadowDialog.getLatestDialog() as WarnDialog
        warn.findViewById<TextView>(R.id.warn_sure).performClick()
        assertTrue(LuckWork.shown.contains("full"))
        assertTrue(PrefsHelper.getBoolean("isSeeWarn"))
        assertFalse(warn.isShowing)

        LuckWork.shown.clear()
        // Two seconds later BASIS_ONE is shown once together with a FirstTipDialog, and dismissing
        // the tip shows BASIS_ONE a second time.
        idle(2)
        assertEquals(listOf(BasisTask.BASIS_ONE), LuckWork.shown)
        val tip = ShadowDialog.getLatestDialog() as FirstTipDialog
        tip.dismiss()
        idle()
        assertEquals(listOf(BasisTask.BASIS_ONE, BasisTask.BASIS_ONE), LuckWork.shown)
        // The first activity is destroyed and removed from started, so tearDown does not destroy
        // it a second time.
        started.removeAt(0).pause().stop().destroy()
        // With inOpen and wallFlow set and the channel changed to huawei, a new start logs only
        // the fh event and posts one notification whose intent opens the splash.
        BasisTask.inOpen = true
        BasisTask.wallFlow = true
        setChannel("huawei")
        val again = start()
        idle()
        assertEquals(listOf("fh"), MobclickAgent.events)
        val notifications = shadowOf(again.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals(SplashActivityZs::class.java.name, shadowOf(notifications[0].contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun shortcutGoesToSplashOrContent() {
        // Without the agreement, this shortcut intent sends the user to the splash and finishes
        // MainActivity; once agreed, it opens ContentActivity and MainActivity stays open.
        val shortcut = Intent(Intent.ACTION_VIEW).setClass(context, MainActivity::class.java).putExtra("cut_app_clear", "app_clear111")
        val unagreed = start(shortcut)
        assertEquals(SplashActivityZs::class.java.name, shadowOf(unagreed).nextStartedActivity.component!!.className)
        assertTrue(unagreed.isFinishing)

        AgreementStore.saveAgreement(true)
        val agreed = start(shortcut)
        assertEquals(ContentActivity::class.java.name, shadowOf(agreed).nextStartedActivity.component!!.className)
        assertFalse(agreed.isFinishing)
    }

    /** Robolectric leaves updateAppWidget(ComponentName, …) unshadowed: apply it to the provider's widgets. */
    @Implements(AppWidgetManager::class)
    class ProviderUpdates : ShadowAppWidgetManager() {
        /**
         * Forwards the ComponentName overload to the overload that takes an id array, passing
         * every id registered for that provider.
         */
        @Implementation
        fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    @Test
    @Config(shadows = [ProviderUpdates::class])
    fun widgetShowsRamAndStorageAndOpensTheSplash() {
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // createWidget registers one widget id for the provider with the given layout, and
        // getViewFor later returns the rendered view for that id.
        val id = widgets.createWidget(HomeWidgetProvider::class.java, R.layout.tzgnqv_zfgrzs_gbfqjwa)
        // With the shadow's 4096-byte blocks, 1,000,000 blocks give 4,096,000,000 bytes, shown as
        // 3.81GB; 600,000 used blocks out of 1,000,000 give the progress of 60.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 400_000, 400_000)
        // After start the provider has two widget ids: the one created above and one more
        // requested while isCreateWg and pin support are on.
        PrefsHelper.set("isCreateWg", true)
        widgets.setRequestPinAppWidgetSupported(true)
        BasisTask.tasks.addAll(listOf(1, 5))
        start()
        val provider = ComponentName(context, HomeWidgetProvider::class.java)
        assertEquals(2, AppWidgetManager.getInstance(context).getAppWidgetIds(provider).size)
        val view = widgets.getViewFor(id)
        // Only the RAM text's two-decimal GB form and the bar's 0..100 range are checked, not
        // exact values.
        assertTrue(view.findViewById<TextView>(R.id.widget_ram_text).text.matches(Regex("\\d+\\.\\d{2}GB")))
        assertTrue(view.findViewById<ProgressBar>(R.id.dycfxhf_fagovvy_ollu).progress in 0..100)
        assertEquals("3.81GB", view.findViewById<TextView>(R.id.eogcjlo_mhslmhf).text.toString())
        assertEquals(60, view.findViewById<ProgressBar>(R.id.grls_gscyx_rarda).progress)
        // Clicking dvbiwa_mnoof starts the splash, which appears on the application's queue of
        // started activities.
        view.findViewById<LinearLayout>(R.id.dvbiwa_mnoof).performClick()
        assertEquals(SplashActivityZs::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
