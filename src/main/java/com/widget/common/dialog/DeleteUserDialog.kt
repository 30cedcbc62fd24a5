/*
 * A confirm dialog at 80% of the screen width with no animations. Cancel only closes it; sure
 * closes it and then calls the listener, if one was set.
 */
package com.widget.common.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import com.base.ui.dialog.BaseDialog
import com.bx.bus.settingsun.R

/** Asks before the user agreement is revoked; confirming calls the sure listener. */
class DeleteUserDialog(context: Context) : BaseDialog(context) {

    interface OnClickListen {
        fun onClickSure()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun getContentViewId(): Int = R.layout.dialog_delete_user

    override fun init() {
        findViewById<View>(R.id.delete_user_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.delete_user_sure).setOnClickListener {
            // With no exit animation, dismiss() closes the dialog at once, so it is already gone
            // when the listener runs.
            dismiss()
            listen?.onClickSure()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null
}
