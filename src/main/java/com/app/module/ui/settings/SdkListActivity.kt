/*
 * Shows the names from the sdk_list string array as a ListView, one plain text row each, under a
 * status-bar-padded title bar whose image button finishes the screen.
 */
package com.app.module.ui.settings

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import com.app.main.ui.base.BaseActivity
import com.bx.bus.settingsun.R
import com.common.lib.utils.LayoutUtils

/** The outside SDKs the app ships. */
class SdkListActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_sdk_list

    override fun initView(savedInstanceState: Bundle?) {
        LayoutUtils.setPaddingSmart(this, findViewById(R.id.bhlc_jlnta))
        findViewById<ImageView>(R.id.fakduno_fogvt).setOnClickListener { finish() }
    }

    override fun initData() {
        // The adapter is built anew from the resource array each time initData runs, which
        // BaseActivity does once per onCreate.
        findViewById<ListView>(R.id.sdk_list).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, resources.getStringArray(R.array.sdk_list))
    }
}
