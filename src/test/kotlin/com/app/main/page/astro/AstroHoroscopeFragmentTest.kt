/*
 * Drives AstroHoroscopeFragment in a bare FragmentActivity against a local FortuneServer. It
 * checks the saved sign's header, the fortune fields filled from the reply, the five period tabs,
 * and the HoroscopeActivity picker that saves a new sign. setUp points the fortune_base_url system
 * property at a freshly bound port, and tearDown stops the server and clears the property and
 * Koin. Replies arrive asynchronously, so idleUntil keeps polling the main looper until the
 * expected text shows or the time runs out.
 */
package com.app.main.page.astro

import android.app.Activity
import android.graphics.Typeface
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bx.bus.settingsun.R
import com.common.lib.utils.PrefsHelper
import com.standin.server.FortuneServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class AstroHoroscopeFragmentTest {

    /**
     * These are the five period tab buttons; pick requires that only the chosen one is checked,
     * bold and carrying a bottom drawable.
     */
    private val tabs = listOf(R.id.lxdptfm_egbght_mzhj, R.id.lggrmmg_nxneorm, R.id.zbvh_olipian, R.id.nqxpx_elsxtr, R.id.kghv_wsynqf)

    @Before
    fun setUp() {
        // the stand-in listens on a free port of the host that the fortune_base_url setting names
        val host = URI(RuntimeEnvironment.getApplication().getString(R.string.fortune_base_url)).host
        // Port 0 lets the system choose a free port, and start returns the port it bound.
        System.setProperty("fortune_base_url", "http://$host:${FortuneServer.start(0)}/")
    }

    @After
    fun tearDown() {
        FortuneServer.stop()
        System.clearProperty("fortune_base_url")
        org.koin.core.context.stopKoin()
    }

    private fun tab(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AstroHoroscopeFragment()).commitNow()
        return activity
    }

    /**
     * Returns whether done became true within millis. Each round idles the main looper so that
     * posted callbacks run, then sleeps 20 ms. When done is always false, as in the last check, it
     * simply waits out the whole time.
     */
    private fun idleUntil(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads the star counts of the four rating bars, in the order the ids are listed.
     */
    private fun Activity.ratings() = listOf(R.id.jrnv_ppmo_qokwyl, R.id.odbgpz_adeat, R.id.ccqu_hfsiue, R.id.tstvx_rynbwe_jappdh)
        .map { findViewById<RatingBar>(it).rating.toInt() }

    /**
     * compoundDrawables index 3 is the bottom drawable, so only the chosen tab may show one under
     * its text.
     */
    private fun Activity.pick(id: Int) {
        findViewById<RadioButton>(id).performClick()
        shadowOf(getMainLooper()).idle()
        tabs.forEach {
            val button = findViewById<RadioButton>(it)
            assertEquals(it == id, button.isChecked)
            assertEquals(it == id, button.typeface?.style == Typeface.BOLD)
            assertEquals(it == id, button.compoundDrawables[3] != null)
        }
    }

    @Test
    fun fortuneOfTheSavedSignInFivePeriodsAndBadReplyKeepsThePage() {
        val a = tab()
        // With no saved star_position, the header shows 白羊座, its date range and its icon straight
        // away, before any reply arrives.
        assertEquals("白羊座", a.text(R.id.bsviqd_deti))
        assertEquals("3月21日~4月19日", a.text(R.id.wthi_pomtnri))
        assertEquals(R.mipmap.lwpy_tejevu_iqwi, shadowOf(a.findViewById<ImageView>(R.id.ddnd_jlwkbb_ijfixvf).drawable).createdFromResId)
        // no saved key: KeyInfro gets one from the stand-in, then astroid 1 is asked for
        assertTrue(idleUntil { a.text(R.id.squk_dqkr) == "适合整理计划。" })
        // The key fetched on the first load is saved under appkey and must not be empty.
        val key = PrefsHelper.getString("appkey")
        assertNotEquals("", key)
        assertEquals(listOf(5, 3, 1, 1), a.ratings())
        assertEquals(3, a.findViewById<ProgressBar>(R.id.ovnts_ejfphjy).progress)
        assertEquals("60.0%", a.text(R.id.inwkb_tqiioi))
        assertEquals("宜多陪伴", a.text(R.id.pwog_usgqv))
        assertEquals(View.GONE, a.findViewById<View>(R.id.zfuhev_wfdedb_stow).visibility)
        // Each label and its value are joined by two tab characters.
        assertEquals("贵人星座\t\t天秤座", a.text(R.id.wiffgd_oeaiun_mtmjxc))
        assertEquals("幸运颜色\t\t白色", a.text(R.id.rzbu_mtcgp))
        assertEquals("幸运数字\t\t1", a.text(R.id.xhoox_gffhkq_kjnuifw))

        // pick idles the looper only once before these assertions, so the values for another
        // period must already be at hand when its tab is clicked.
        a.pick(R.id.lggrmmg_nxneorm)
        assertEquals(listOf(3, 5, 2, 5), a.ratings())
        assertEquals("100.0%", a.text(R.id.inwkb_tqiioi))
        assertEquals("贵人星座\t\t双鱼座", a.text(R.id.wiffgd_oeaiun_mtmjxc))
        assertEquals("人缘好，沟通顺利。", a.text(R.id.squk_dqkr))
        a.pick(R.id.nqxpx_elsxtr)
        assertEquals("合作顺利", a.text(R.id.ypkr_xieizsk))
        // zfuhev_wfdedb_stow is visible on the nqxpx_elsxtr tab and gone on the first tab and on
        // zbvh_olipian.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.zfuhev_wfdedb_stow).visibility)
        a.pick(R.id.zbvh_olipian)
        assertEquals("多听取意见", a.text(R.id.ypkr_xieizsk))
        assertEquals(View.GONE, a.findViewById<View>(R.id.zfuhev_wfdedb_stow).visibility)
        a.pick(R.id.kghv_wsynqf)
        assertEquals("按计划推进", a.text(R.id.ypkr_xieizsk))

        // the next load reuses the saved key
        val b = tab()
        assertTrue(idleUntil { b.text(R.id.squk_dqkr) == "适合整理计划。" })
        assertEquals(key, PrefsHelper.getString("appkey"))

        // a reply whose msg is not "ok" (unknown key): an ok one would switch back to today
        PrefsHelper.set("appkey", "unknown")
        // The sign button starts the picker for a result; returning RESULT_CANCELED with no data
        // makes the fragment load again, this time with the bad key.
        a.findViewById<View>(R.id.nswrs_donq_lqilks).performClick()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Waits a full second while idling and then checks that the kghv_wsynqf tab and its text
        // are unchanged.
        idleUntil(1000) { false }
        assertTrue(a.findViewById<RadioButton>(R.id.kghv_wsynqf).isChecked)
        assertEquals("按计划推进", a.text(R.id.ypkr_xieizsk))
    }

    @Test
    fun choosingASignSavesItAndTheTabLoadsItsFortune() {
        // A preset star_position makes the tab open on 金牛座 and fetch that sign's fortune.
        PrefsHelper.set("star_position", 4)
        val a = tab()
        assertEquals("金牛座", a.text(R.id.bsviqd_deti))
        assertTrue(idleUntil { a.text(R.id.squk_dqkr) == "灵感多，敢想敢做。" })

        a.findViewById<View>(R.id.nswrs_donq_lqilks).performClick()
        val started = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(HoroscopeActivity::class.java.name, started.component!!.className)
        val picker = Robolectric.buildActivity(HoroscopeActivity::class.java, started).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.hnhlfs_mjyyi)
        // An exact 2000 height gives room to lay out all twelve cells across three columns, so
        // childCount covers every sign.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 480, 2000)
        assertEquals(12, grid.childCount)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // Only cell 3 shows qredg_jtqj; the other cells are INVISIBLE rather than GONE, so they
        // keep their size.
        assertEquals((0 until 12).map { if (it == 3) View.VISIBLE else View.INVISIBLE },
            (0 until 12).map { grid.getChildAt(it).findViewById<View>(R.id.qredg_jtqj).visibility })

        assertEquals("双鱼座", grid.getChildAt(1).findViewById<TextView>(R.id.lwwl_cztknw_fnrfkat).text)
        // Tapping cell 1, 双鱼座, saves star_position 2 and finishes the picker.
        grid.getChildAt(1).performClick()
        assertEquals(2, PrefsHelper.getInt("star_position"))
        assertTrue(picker.isFinishing)

        // Even a RESULT_CANCELED return switches the header to the newly saved sign and loads its
        // fortune.
        shadowOf(a).receiveResult(started, Activity.RESULT_CANCELED, null)
        assertEquals("双鱼座", a.text(R.id.bsviqd_deti))
        assertTrue(idleUntil { a.text(R.id.squk_dqkr) == "心情平和，宜静不宜动。" })
    }
}
