/*
 * Shows a static about screen: initView sets two preference flags and makes the back icon close
 * the activity, and initData applies padding and dark mode, then fills in the title "关于我们" and the
 * installed app's version name.
 */
package com.app.module.ui.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bx.bus.settingsun.R
import com.app.main.ui.base.BaseActivity
import com.common.lib.utils.AppInfo
import com.common.lib.utils.LayoutUtils
import com.common.lib.utils.PrefsHelper

class AboutActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.set("isFirst", true)
        PrefsHelper.set("isFirstMine", true)
        findViewById<ImageView>(R.id.fakduno_fogvt).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        LayoutUtils.setPaddingSmart(this, findViewById(R.id.bhlc_jlnta))
        LayoutUtils.darkMode(this)
        findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).text = "关于我们"
        // The "V" prefix means a version name of 1.2.0 is shown as V1.2.0.
        findViewById<TextView>(R.id.dzjpc_stpyjvc_urhk).text = "V${AppInfo.getAppVersionName()}"
    }

    override fun setLayoutId(): Int {
        return R.layout.hyap_xvbekx_dflbjr
    }
}
