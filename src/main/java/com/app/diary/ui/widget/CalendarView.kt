package com.app.diary.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import android.widget.FrameLayout
import java.util.Calendar

/**
 * Date picker for the wish's target date: shows the date given to init() and reports every date
 * the user picks.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val calendar: Calendar = Calendar.getInstance()
    /**
     * Picks are reported only after init(), which attaches the picker's listener.
     */
    private var listener: ((CalendarView) -> Unit)? = null
    private val picker = DatePicker(context).also {
        it.calendarViewShown = false
        addView(it)
    }

    fun init(c: Calendar) {
        // The millis are copied, so later picks leave the caller's Calendar unchanged.
        calendar.timeInMillis = c.timeInMillis
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) { _, y, m, d ->
            calendar.set(y, m, d)
            listener?.invoke(this)
        }
    }

    fun setOnDateChangedListener(l: (CalendarView) -> Unit) {
        listener = l
    }
}
