package com.app.module.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.app.main.ui.base.BaseActivity

/**
 * A BaseActivity with a view model: mViewModel comes from initVM() before the views are set up
 * (once the saved state is restored, which view-model factories read), and startObserve() runs once
 * they are.
 */
abstract class BaseVmActivity<VM : ViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    init {
        // Context-available listeners run inside super.onCreate, before setContentView and
        // initView, so mViewModel is set by then.
        addOnContextAvailableListener { mViewModel = initVM() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after initView and initData, which BaseActivity.onCreate calls.
        startObserve()
    }
}
