/*
 * Lists stored wishes in a vertical RecyclerView, or shows an empty-state layout when WishStore
 * returns none. Tapping an item opens WishEditActivity for that entry from inside loadInter's
 * callback. The layout manager, adapter and list are rebuilt in each onResume, so changes made in
 * the editor appear on return. A native ad is loaded once in initData.
 */
package com.app.diary.ui.widget

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bx.bus.settingsun.R
import com.app.main.ui.base.BaseActivity
import com.obvanor.lsjdj.poakdk.wohiss.bensmd.DiaryEntry
import com.common.lib.utils.LayoutUtils
import com.common.lib.utils.PrefsHelper
import com.ads.core.loader.loadInter
import com.ads.core.loader.loadNative

class WishListActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.rogkd_aniscaw_rdbk
    }

    override fun onPause() {
        super.onPause()
        // Setting both flags true on every pause makes WishFragment's next onResume load its
        // native ad again.
        PrefsHelper.set("isFirst", true)
        PrefsHelper.set("isFirstWish", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        LayoutUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.zadhhje_ekmbbz))

        findViewById<ImageView>(R.id.fakduno_fogvt).setOnClickListener {
                finish()
            }


    }

    private var wishAdapter: CommentAdapter? = null

    override fun initData() {
        loadNative(this, findViewById<FrameLayout>(R.id.tlrw_lxoiq_ttfurf))
    }


    override fun onResume() {
        super.onResume()
        findViewById<RecyclerView>(R.id.vyftc_ffcbbfj).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        // A new adapter replaces the old one on each resume, so the click listener below is
        // attached again each time as well.
        wishAdapter = CommentAdapter(this)
        findViewById<RecyclerView>(R.id.vyftc_ffcbbfj).adapter = wishAdapter
        // With size 0 only the empty layout is visible and the new adapter gets no data.
        if (WishStore.getWishList().size>0){
            findViewById<RecyclerView>(R.id.vyftc_ffcbbfj).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.tdcf_yfuore).visibility = View.GONE
            wishAdapter?.setNewInstance(WishStore.getWishList())
        }else{
            findViewById<RecyclerView>(R.id.vyftc_ffcbbfj).visibility = View.GONE
            findViewById<LinearLayout>(R.id.tdcf_yfuore).visibility = View.VISIBLE

        }

        wishAdapter?.setOnItemClickListener { adapter, view, position ->
            loadInter(this) {
                // The item is cast to DiaryEntry, so the adapter must hold only DiaryEntry values,
                // as the list from WishStore does.
                val item = adapter.getItem(position) as DiaryEntry
                WishEditActivity.actionStart(this, item)
            }

        }

    }
}
