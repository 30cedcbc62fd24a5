/*
 * Home page for wishes: it shows how many wishes WishStore holds and offers two buttons. One opens
 * WishListActivity and the other opens WishEditActivity with an empty DiaryEntry, each launched
 * inside the callback of an ad loader call. The preference flag isFirstWish gates a native ad
 * load: initView sets it true, and the next onResume loads the ad once and clears it.
 * WishListActivity sets the flag true again in its onPause, so coming back from the list loads the
 * ad again.
 */
package com.app.diary.ui.widget

import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bx.bus.settingsun.R
import com.app.main.page.base.AppBaseFragment
import com.obvanor.lsjdj.poakdk.wohiss.bensmd.DiaryEntry
import com.common.lib.utils.ClickUtils
import com.common.lib.utils.LayoutUtils
import com.common.lib.utils.PrefsHelper
import com.ads.core.loader.loadFull
import com.ads.core.loader.loadInter
import com.ads.core.loader.loadNative
import org.jetbrains.anko.startActivity

class WishFragment : AppBaseFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.nlddbxb_cqoomgh_cbhqbl
    }

    override fun initView() {
        PrefsHelper.set("isFirstWish", true)
        LayoutUtils.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.gkgen_iunqrf_axmyh)
        )
        LayoutUtils.darkMode(requireActivity(), false)


        //点击愿望列表
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.yukyer_uynxxrk_hlmyhwz),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(requireActivity()) {
                        requireActivity().startActivity<WishListActivity>()
                    }
                }
            })



        //点击添加
        ClickUtils.doubleClick(
            requireView().findViewById<TextView>(R.id.lhbm_dmex_pazrezc),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadFull(requireActivity()) {
                        // A new DiaryEntry() is passed, so the editor starts from a blank entry
                        // instead of an existing one.
                        WishEditActivity.actionStart(
                            requireActivity(), DiaryEntry()
                        )
                    }
                }

            }

        )

    }

    override fun onResume() {
        super.onResume()
        // The count is read from WishStore on every resume, so wishes added or deleted on other
        // screens show up when the fragment returns.
        requireView().findViewById<TextView>(R.id.mjih_oyklk_vdvdqok).text =
            WishStore.getWishList().size.toString()

        if (PrefsHelper.getBoolean("isFirstWish")) {
            PrefsHelper.set("isFirstWish", false)
            loadNative(requireActivity(), requireView().findViewById<FrameLayout>(R.id.tlrw_lxoiq_ttfurf))
        }



    }

    override fun initData() {

    }


}
