/*
 * Walks the wish feature end to end through its screens. WishFragment shows a count and starts
 * WishListActivity or WishEditActivity, and the edit screen creates, edits and deletes entries in
 * WishStore. Helpers read texts, click and then advance the clock, lay out a RecyclerView to reach
 * its rows, and build the next activity from the last started intent. The single test depends on
 * its order, because each step reads the wishes saved by the steps before it.
 */
package com.app.diary.ui.widget

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bx.bus.settingsun.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WishScreensTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Every click moves the shadow clock on by two seconds, so consecutive clicks never share a
     * timestamp.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { ShadowSystemClock.advanceBy(Duration.ofSeconds(2)) }
    /**
     * A RecyclerView has no child rows until it is measured and laid out; the width is 480 and the
     * height at most 2000, and only the row at index i is returned.
     */
    private fun RecyclerView.item(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 480, measuredHeight)
        return getChildAt(i)
    }
    /**
     * Asserts that this activity started cls and builds that activity from the very same intent,
     * so any extras the caller put in arrive.
     */
    private fun <T : Activity> Activity.next(cls: Class<T>): T {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun newWishesAreCountedListedEditedAndDeleted() {
        // The fragment is hosted in a bare FragmentActivity; with nothing stored, the count reads
        // 0 and the list screen shows tdcf_yfuore.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        home.get().supportFragmentManager.beginTransaction().add(android.R.id.content, WishFragment()).commitNow()
        val host = home.get()
        assertEquals("0", host.text(R.id.mjih_oyklk_vdvdqok))
        host.click(R.id.yukyer_uynxxrk_hlmyhwz)
        assertEquals(View.VISIBLE, host.next(WishListActivity::class.java).findViewById<View>(R.id.tdcf_yfuore).visibility)

        host.click(R.id.lhbm_dmex_pazrezc)
        val a = host.next(WishEditActivity::class.java)
        // A new wish opens with the create title and a written-at stamp in yyyy-MM-dd HH:mm form.
        // Saving with empty content only toasts and leaves the screen open.
        assertEquals("记录心愿", a.text(R.id.lqlefoc_vltilz_jycet))
        val written = a.text(R.id.qjot_esugwtd)
        assertTrue(written, written.matches(Regex("写于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        a.click(R.id.gktrsro_zwyrap)
        assertEquals("愿望内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertTrue(!a.isFinishing)

        // Clicking tkrcml_odgn_crmpuz in the first tag row opens a TagInputDialog. Empty input is
        // refused with a toast, and 运动 makes the counter read 2/6 because the text is two
        // characters long.
        a.findViewById<RecyclerView>(R.id.jlrgbeo_cdue).item(0).findViewById<View>(R.id.tkrcml_odgn_crmpuz).performClick()
        val tagDialog = ShadowDialog.getLatestDialog() as TagInputDialog
        tagDialog.findViewById<View>(R.id.gktrsro_zwyrap).performClick()
        assertEquals("标签内容不能为空~", ShadowToast.getTextOfLatestToast())
        tagDialog.findViewById<TagEditText>(R.id.atml_zgtlq_dyjb).setText("运动")
        assertEquals("2/6", tagDialog.findViewById<TextView>(R.id.bysneti_mjyuj_pxzuq).text.toString())
        tagDialog.findViewById<View>(R.id.gktrsro_zwyrap).performClick()
        // The confirmed tag is placed before the trailing add entry.
        assertEquals(listOf("运动", "add"), a.tags)

        // Only this wish clicks duvq_elxmha_jlhnrp, and only this wish is later saved with
        // complete set to true.
        a.click(R.id.duvq_elxmha_jlhnrp)
        a.click(R.id.nlrcd_huvh_rkmcstu)
        // DatePicker months count from 0, so updateDate(2025, 2, 5) is shown as 2025-3-5 and
        // stored as month 3.
        val calendar = ShadowDialog.getLatestDialog() as CalendarDialog
        (calendar.findViewById<CalendarView>(R.id.lapk_texvzh_zkkqk).getChildAt(0) as DatePicker).updateDate(2025, 2, 5)
        calendar.findViewById<View>(R.id.ogyyiuu_ukoad).performClick()
        assertEquals("2025-3-5", a.text(R.id.nlrcd_huvh_rkmcstu))
        a.findViewById<TextView>(R.id.qbvf_ckmr_fdad).text = "跑一次马拉松"
        a.click(R.id.gktrsro_zwyrap)
        // A successful save finishes the edit screen.
        assertTrue(a.isFinishing)
        val first = WishStore.getWishList().single()
        // The first wish gets id 1 and its tags without the add entry; its time equals the stamp
        // with the 写于 prefix removed.
        assertEquals(listOf(1, "跑一次马拉松", listOf("运动"), true, 2025, 3, 5, written.removePrefix("写于")),
            listOf(first.id, first.content, first.tags, first.complete, first.mYear, first.mMonth, first.mDay, first.time))

        host.click(R.id.lhbm_dmex_pazrezc)
        val b = host.next(WishEditActivity::class.java)
        b.findViewById<TextView>(R.id.qbvf_ckmr_fdad).text = "学游泳"
        b.click(R.id.gktrsro_zwyrap)
        val second = WishStore.getWishList()[1]
        // A wish saved without picking a date keeps year, month and day at 0 and receives the next
        // id, 2.
        assertEquals(listOf(2, false, 0, 0, 0), listOf(second.id, second.complete, second.mYear, second.mMonth, second.mDay))
        // The count reads 2 once the host has been paused and resumed.
        home.pause().resume()
        assertEquals("2", host.text(R.id.mjih_oyklk_vdvdqok))

        host.click(R.id.yukyer_uynxxrk_hlmyhwz)
        val list = host.next(WishListActivity::class.java)
        // The first list row holds the first wish and shows the same written-at text that the edit
        // screen showed.
        val row = list.findViewById<RecyclerView>(R.id.vyftc_ffcbbfj).item(0)
        assertEquals("跑一次马拉松", row.findViewById<TextView>(R.id.pmtkesjvbwlu).text.toString())
        assertEquals(written, row.findViewById<TextView>(R.id.ljshc_fhxf).text.toString())
        row.performClick()
        // Opening an existing wish shows the edit title, its date, content and tags, plus
        // jinodqf_qjszmkn, which later opens the delete prompt.
        val e = list.next(WishEditActivity::class.java)
        assertEquals(listOf("编辑心愿", "2025-3-5"), listOf(e.text(R.id.lqlefoc_vltilz_jycet), e.text(R.id.nlrcd_huvh_rkmcstu)))
        assertEquals("跑一次马拉松", e.text(R.id.qbvf_ckmr_fdad))
        assertEquals(listOf("运动", "add"), e.tags)
        assertEquals(View.VISIBLE, e.findViewById<View>(R.id.jinodqf_qjszmkn).visibility)
        e.findViewById<TextView>(R.id.qbvf_ckmr_fdad).text = "跑两次马拉松"
        e.click(R.id.gktrsro_zwyrap)
        // An edit replaces wish 1 in place, keeping it first, and a third new wish then takes id
        // 3.
        assertEquals(listOf(1 to "跑两次马拉松", 2 to "学游泳"), WishStore.getWishList().map { it.id to it.content })
        host.click(R.id.lhbm_dmex_pazrezc)
        val c = host.next(WishEditActivity::class.java)
        c.findViewById<TextView>(R.id.qbvf_ckmr_fdad).text = "看日出"
        c.click(R.id.gktrsro_zwyrap)
        assertEquals(listOf(1, 2, 3), WishStore.getWishList().map { it.id })

        // actionStart is called on the list activity, so the list's next finds the started intent
        // there.
        WishEditActivity.actionStart(list, WishStore.getWishList()[0])
        val d = list.next(WishEditActivity::class.java)
        // Clicking twao_pijpx on the first tag row removes 运动 and leaves only add.
        d.findViewById<RecyclerView>(R.id.jlrgbeo_cdue).item(0).findViewById<View>(R.id.twao_pijpx).performClick()
        assertEquals(listOf("add"), d.tags)
        // In the prompt, hcemse_occev leaves all three wishes in place, while uzwok_uihi_qoqgb
        // deletes wish 1, toasts and finishes the screen.
        d.click(R.id.jinodqf_qjszmkn)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.hcemse_occev).performClick()
        assertEquals(3, WishStore.getWishList().size)
        d.click(R.id.jinodqf_qjszmkn)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.uzwok_uihi_qoqgb).performClick()
        assertEquals(listOf(2, 3), WishStore.getWishList().map { it.id })
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(d.isFinishing)

        WishEditActivity.actionStart(list, WishStore.getWishList()[0])
        // The activity built here gets no intent, so its wish comes from the static wishBean that
        // actionStart set. Clearing wishBean afterwards means the restored screen can only take
        // 学游泳 from the saved bundle.
        val saved = Bundle().also { Robolectric.buildActivity(WishEditActivity::class.java).setup().saveInstanceState(it) }
        WishEditActivity.wishBean = null
        val restored = Robolectric.buildActivity(WishEditActivity::class.java).setup(saved).get()
        assertEquals(listOf("编辑心愿", "学游泳"), listOf(restored.text(R.id.lqlefoc_vltilz_jycet), restored.text(R.id.qbvf_ckmr_fdad)))
        // Saving the restored screen updates wish 2 in place rather than adding a fourth wish.
        restored.click(R.id.gktrsro_zwyrap)
        assertEquals(listOf(2, 3), WishStore.getWishList().map { it.id })
    }
}
