/*
 * A plain screen: its title bar is pushed below the status bar, the back button finishes the
 * activity, and no data is loaded.
 */
package com.app.main.ui.content

import android.os.Bundle
import android.view.View
import com.app.main.ui.base.BaseActivity
import com.bx.bus.settingsun.R
import com.common.lib.utils.LayoutUtils

/** The screen the home-screen shortcut opens: a title bar with back. */
class ContentActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.main_content

    override fun initView(savedInstanceState: Bundle?) {
        LayoutUtils.setPaddingSmart(this, findViewById<View>(R.id.content_title_bar))
        findViewById<View>(R.id.content_back).setOnClickListener { finish() }
    }

    /**
     * Left empty on purpose; BaseActivity still calls it after initView.
     */
    override fun initData() {
    }
}
