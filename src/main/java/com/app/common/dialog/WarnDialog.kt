package com.app.common.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.base.ui.dialog.BaseDialog
import com.bx.bus.settingsun.R

/**
 * Tells the user a full-screen ad comes next. Sure only notifies the listener, which dismisses the
 * dialog once the ad is done; close notifies it and dismisses.
 */
class WarnDialog(context: Context) : BaseDialog(context) {

    private var listener: OnSelectQuitListener? = null

    fun setListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    interface OnSelectQuitListener {
        fun sure()
        fun close()
    }

    override fun getContentViewId(): Int = R.layout.main_warn_dialog

    override fun init() {
        // Sure leaves the dialog open; the listener has to dismiss it, or it stays up.
        findViewById<TextView>(R.id.warn_sure).setOnClickListener { listener?.sure() }
        findViewById<TextView>(R.id.warn_close).setOnClickListener {
            // The listener hears of close before the dialog goes.
            listener?.close()
            dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null
}
