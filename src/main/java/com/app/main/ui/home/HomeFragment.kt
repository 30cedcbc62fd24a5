/*
 * The home tab pads its title bar below the status bar and opens SettingActivity from the settings
 * button; it loads no data.
 */
package com.app.main.ui.home

import android.view.View
import com.app.main.page.base.AppBaseFragment
import com.app.module.ui.settings.SettingActivity
import com.bx.bus.settingsun.R
import com.common.lib.utils.LayoutUtils
import org.jetbrains.anko.startActivity

/** The default tab: what the app offers, and the way into the settings. */
class HomeFragment : AppBaseFragment() {

    override fun setLayoutResId(): Int = R.layout.main_home

    override fun initView() {
        // requireView() is valid here because AppBaseFragment calls initView() only from
        // onViewCreated, after the view exists.
        LayoutUtils.setPaddingSmart(requireActivity(), requireView().findViewById<View>(R.id.home_title_bar))
        requireView().findViewById<View>(R.id.home_setting).setOnClickListener {
            requireActivity().startActivity<SettingActivity>()
        }
    }

    override fun initData() {
    }
}
