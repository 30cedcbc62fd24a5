/*
 * Hosts RescueFragment in a bare FragmentActivity and checks its two lists, the tab switch between
 * them, and the dial intents their rows start. A RecyclerView creates its rows only during layout,
 * so texts forces a measure and layout before reading any child. The road list is shown first; the
 * tabs then swap which list is GONE.
 */
package com.obvanor.lsjdj.poakdk.rescue

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bx.bus.settingsun.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RescueFragmentTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * The view is measured and laid out exactly at 480×2000 px, and only rows attached within that
     * height are read. 2000 px has to hold all six road rows asserted below.
     */
    private fun RecyclerView.texts(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.jyqs_xdqgm).text.toString() }
    }

    @Test
    fun tabsSwitchListsAndRowsDialTheirNumber() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RescueFragment()).commitNow()
        val road = activity.findViewById<RecyclerView>(R.id.pkcdlx_yawek_ruqyk)
        val insurers = activity.findViewById<RecyclerView>(R.id.vmlngd_jenk_cveuprt)
        assertEquals(6, road.texts().size)
        assertEquals("平安车险免费救援", road.texts()[0])
        assertEquals(1, activity.findViewById<FrameLayout>(R.id.vrfbox_ywds).childCount)

        // The first road row should dial tel:9511. Only the data is checked here, not the action.
        road.getChildAt(0).performClick()
        assertEquals("tel:9511", shadowOf(activity).nextStartedActivity.data.toString())

        activity.findViewById<View>(R.id.oyskomm_vizzf_izxiozz).performClick()
        assertEquals(View.GONE, road.visibility)
        assertEquals(View.VISIBLE, insurers.visibility)
        // textSize is in pixels, so the expected value is 17 sp times scaledDensity, within 0.01.
        // At scaledDensity 1.0 that is 17 px.
        assertEquals(17f * activity.resources.displayMetrics.scaledDensity, activity.findViewById<TextView>(R.id.fjyibo_ztzret).textSize, 0.01f)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.opdcgdl_kcco_lcanfn).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.vpav_sduwr).visibility)
        // The insurer list was GONE until now, so it must be laid out before getChildAt(1) exists.
        insurers.texts()
        insurers.getChildAt(1).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:95519", dial.data.toString())

        // The other tab is expected to restore the first state: road list VISIBLE, insurer list
        // GONE.
        activity.findViewById<View>(R.id.yanc_ysjdd_qnbpj).performClick()
        assertEquals(View.VISIBLE, road.visibility)
        assertEquals(View.GONE, insurers.visibility)
    }
}
