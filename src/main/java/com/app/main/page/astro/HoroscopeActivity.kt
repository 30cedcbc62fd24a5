/*
 * Shows the entries of ZodiacData in a three-column grid. When an entry is tapped, it runs
 * loadFull, and inside that callback it saves the tapped index plus one under "star_position" and
 * closes the screen. Views are set up in initView, a native ad is loaded into a frame in initData,
 * and every pause writes two boolean flags to PrefsHelper.
 */
package com.app.main.page.astro

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bx.bus.settingsun.R
import com.app.main.ui.base.BaseActivity
import com.common.lib.utils.LayoutUtils
import com.common.lib.utils.PrefsHelper
import com.ads.core.loader.loadFull
import com.ads.core.loader.loadNative

class HoroscopeActivity:BaseActivity() {
    override fun onPause() {
        super.onPause()
        PrefsHelper.set("isFirst",true)
        PrefsHelper.set("isFirstStart",true)
    }

    override fun setLayoutId(): Int = R.layout.rptv_vapop_gonbn

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<RelativeLayout>(R.id.bhlc_jlnta)
        LayoutUtils.setPaddingSmart(this, toolbar)
        LayoutUtils.darkMode(this,true)

        findViewById<ImageView>(R.id.fakduno_fogvt).setOnClickListener { finish() }

        val adapter = HistoryAdapter().apply {
            // position is the grid index, which matches the ZodiacData index, so tapping the third
            // cell (position 2) stores 3.
            setOnItemClickListener { adapter, view, position ->
                loadFull(this@HoroscopeActivity, {
                    // stored 1-based
                    PrefsHelper.set("star_position",position+1)
                    adapter.notifyDataSetChanged()
                    finish()
                })
            }
        }
        findViewById<RecyclerView>(R.id.hnhlfs_mjyyi).layoutManager =
            GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.hnhlfs_mjyyi).adapter = adapter

        adapter.setNewInstance(ZodiacData.list)
    }

    override fun initData() {
        loadNative(this, findViewById<FrameLayout>(R.id.bdvbcjn_tlxwj))
    }
}
