/*
 * Shows a date picker seeded with a year, a 1-based month and a day, and keeps those three fields
 * in step with every date the CalendarView reports. On the confirm button it passes them to the
 * listener from setOnSureListener and then dismisses. The cancel button dismisses without calling
 * the listener.
 */
package com.app.diary.ui.widget

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.bx.bus.settingsun.R
import com.base.ui.dialog.BaseDialog
import com.ads.core.loader.click
import com.ads.core.loader.loadNative
import java.util.Calendar

class CalendarDialog(var mContext: Context, private var year: Int, private var month: Int, private var day: Int) : BaseDialog(mContext){

    private var onClickListener: OnClickListener? = null
    override fun init() {
        // mContext is cast to Activity here, so building the dialog from any other Context throws
        // ClassCastException when init runs.
        loadNative(mContext as Activity,findViewById<FrameLayout>(R.id.juzajv_ibhlgx_gmvx), 1)
        val date= Calendar.getInstance()
        // month is kept 1-based, Calendar expects it 0-based
        date.set(year,month-1,day)
        findViewById<CalendarView>(R.id.lapk_texvzh_zkkqk).init(date)
        findViewById<CalendarView>(R.id.lapk_texvzh_zkkqk).setOnDateChangedListener {
            val calendar = it.calendar
            year=calendar.get(Calendar.YEAR)
            // Calendar.MONTH is 0-based, so adding 1 keeps the field 1-based: picking March gives
            // 2 + 1 = 3.
            month=calendar.get(Calendar.MONTH)+1
            day=calendar.get(Calendar.DAY_OF_MONTH)
        }
        findViewById<TextView>(R.id.lokjab_julblf).click { this.dismiss() }
        // The values sent are the constructor's values if no date was changed, otherwise the last
        // date the CalendarView reported.
        findViewById<TextView>(R.id.ogyyiuu_ukoad).click { onClickListener?.sure(year,month,day);this.dismiss() }
    }

    override fun getContentViewId(): Int {
        return R.layout.lnisdrk_wqdsrj
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    fun setOnSureListener(onClickListener:OnClickListener){
        this.onClickListener=onClickListener
    }

    interface OnClickListener{
        fun sure(year:Int,month:Int,day:Int)
    }
}
