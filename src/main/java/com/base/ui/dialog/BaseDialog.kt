/*
 * onCreate builds the window from what the subclass supplies before calling init(), so init() can
 * already find views in the layout. dismiss() is overridden so that a given exit animation plays
 * to its end before the dialog really closes.
 */
package com.base.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * Base of the app's dialogs: shows getContentViewId() at setWidthScale() of the screen width, calls
 * init() once created, and plays the enter and exit animations that are not null.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    val mcontext: Context = context

    abstract fun getContentViewId(): Int

    abstract fun init()

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since window features can't be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        // Width in pixels is the screen width times the scale: a 1080 px screen at 0.8 gives 864
        // px; the height wraps the content.
        val width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun onStart() {
        super.onStart()
        // setEnterAnim() is called again on every onStart, each time the dialog is shown.
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        val exit = setExitAnim()
        if (exit == null) {
            super.dismiss()
            return
        }
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
