package com.app.main.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Every screen's base: sets the layout from setLayoutId(), then calls initView() and initData().
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView, so its findViewById calls find the views.
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
