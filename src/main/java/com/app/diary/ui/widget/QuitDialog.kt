/*
 * A confirmation dialog at 0.8 width scale with no enter or exit animation. One button calls the
 * registered listener's sure() and then dismisses; the other button only dismisses.
 */
package com.app.diary.ui.widget

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.bx.bus.settingsun.R
import com.base.ui.dialog.BaseDialog
import com.ads.core.loader.loadNative

class QuitDialog(context: Context): BaseDialog(context) {

    override fun init() {
        // mcontext is cast to Activity, so the dialog must be built from an Activity or this
        // throws ClassCastException.
        loadNative(mcontext as Activity,findViewById(R.id.vrfbox_ywds), 1)
        findViewById<TextView>(R.id.uzwok_uihi_qoqgb).setOnClickListener {
            listener?.sure()
            this.dismiss()

        }
        findViewById<TextView>(R.id.hcemse_occev).setOnClickListener {
            this.dismiss()
        }
    }

    var tcontext: Context?=context
    private val contentViewId: Int=R.layout.zssoatl_porul

    override fun getContentViewId(): Int {
        return contentViewId
    }
    /**
     * While this is null, the confirm button still dismisses because ?. skips sure(); passing null
     * to the setter clears it.
     */
    var listener: OnSelectQuitListener?=null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }
    interface OnSelectQuitListener {
         fun sure()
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
}
