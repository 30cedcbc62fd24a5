package com.app.common.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.base.ui.dialog.BaseDialog
import com.bx.bus.settingsun.R

/** A tip shown after the video ad; the listener hears of every dismissal, by button or by back. */
class FirstTipDialog(context: Context) : BaseDialog(context) {

    private var listener: DismissListener? = null

    /**
     * The listener is read at dismissal, so it may be set before or after show().
     */
    fun setDismissListener(listener: DismissListener?) {
        this.listener = listener
    }

    interface DismissListener {
        fun onDismiss()
    }

    override fun getContentViewId(): Int = R.layout.main_first_tip_dialog

    override fun init() {
        // Set on the dialog rather than the button, so a back press reaches the listener as well
        // as the OK button.
        setOnDismissListener { listener?.onDismiss() }
        findViewById<TextView>(R.id.first_tip_ok).setOnClickListener { dismiss() }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null
}
