/*
 * Shows an 80%-width dialog with no enter or exit animation, in which the user types a tag. A
 * native ad is loaded into the dialog's frame, and a counter tracks the text length. The confirm
 * button passes non-empty text to the listener given through setOnSureListener, then dismisses. If
 * no listener was set, the text is dropped and the dialog simply closes.
 */
package com.app.diary.ui.widget

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bx.bus.settingsun.R
import com.base.ui.dialog.BaseDialog
import com.common.lib.utils.ToastUtils
import com.ads.core.loader.click
import com.ads.core.loader.loadNative

class TagInputDialog(var mContext: Context) : BaseDialog(mContext) {

    override fun getContentViewId(): Int {
        return R.layout.yvqtb_svvmtoz_sjaw
    }

    override fun init() {
        // mContext is cast to Activity, so the dialog must be built with an Activity context or
        // this cast throws ClassCastException.
        loadNative(
            mContext as Activity,
            findViewById<FrameLayout>(R.id.orris_pgqpy_mseqyvx),
            1
        )

        findViewById<TagEditText>(R.id.atml_zgtlq_dyjb).addTextChangedListener(object :
            TextWatcher {
            // Rewrites the counter after every edit as current length over 6, for example typing
            // "abc" shows "3/6"; the text is read again from the view instead of from s.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.bysneti_mjyuj_pxzuq).text =
                    "${findViewById<TagEditText>(R.id.atml_zgtlq_dyjb).text.length}/6"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        findViewById<ImageView>(R.id.dztfi_gojyo).click {
            dismiss()
        }

        findViewById<TextView>(R.id.gktrsro_zwyrap).click {
            // Only a truly empty string is rejected: text of spaces passes TextUtils.isEmpty and
            // is sent on, while empty text shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(findViewById<TagEditText>(R.id.atml_zgtlq_dyjb).text.toString())) {
                ToastUtils.showShort("标签内容不能为空~")
                return@click
            }
            // The safe call means that with no listener set the text is discarded, yet the dialog
            // still dismisses below.
            onClickListener?.sure(findViewById<TagEditText>(R.id.atml_zgtlq_dyjb).text.toString())
            dismiss()

        }
    }

    /**
     * Null until setOnSureListener is called; each call replaces the previous listener.
     */
    private var onClickListener: OnClickListener? = null

    fun setOnSureListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun sure(content: String)
    }


    override fun setWidthScale(): Float {
        return 0.8F
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

}
