/*
 * Shows a two-button confirmation for unregistering an account inside the base dialog's layout.
 * init fills the texts for the chosen mode and wires both buttons. The agree button dismisses the
 * dialog before it calls the listener registered through setSureListen.
 */
package com.widget.common.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import com.base.ui.dialog.BaseDialog
import com.bx.bus.settingsun.R

/** Unregistering the account: mode 0 is the first step, mode 1 the final confirmation. */
class UnRegistAccountDialog(context: Context, private val mode: Int) : BaseDialog(context) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun getContentViewId(): Int = R.layout.dialog_unregist_account

    override fun init() {
        // Any mode other than 1 keeps the title and message that the layout itself defines; only
        // mode 1 replaces both with the stronger warning.
        if (mode == 1) {
            findViewById<TextView>(R.id.unregist_title).text = "再次确认"
            findViewById<TextView>(R.id.unregist_message).text = "注销后账号数据将全部清除且无法恢复，确定注销吗？"
        }
        findViewById<View>(R.id.unregist_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.unregist_agree).setOnClickListener {
            // Dismissing first means the listener runs after the dialog has closed; when no
            // listener was set, agree only closes the dialog.
            dismiss()
            listen?.onClickAgree()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null
}
