/*
 * Runs the main screen, where four bottom tabs switch fragments inside one container. It also
 * handles a view-intent entry, a one-time warning dialog, a two-press exit, a home-screen widget
 * refresh and a chain of ad and tip-dialog steps on resume. initView starts on the home fragment
 * and wires each tab through hideFragment and updateDefault before showing that tab's fragment.
 * isWallOpen is set in onCreate and cleared by a PlateWallMsg event or by onResume, and it gates
 * the resume work. isClose and the shared handler link showDeveiceManager, showInterstitial and
 * showFirstTipDialog.
 */
package com.app.main.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.androidx.media.ContentProvider
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.provider.tools.LuckResult
import com.androidx.wall.PlateWallMsg
import com.bx.bus.settingsun.R
import com.bx.bus.settingsun.ui.splash.SplashActivityZs
import com.app.common.dialog.WarnDialog
import com.app.common.dialog.FirstTipDialog
import com.gyf.immersionbar.ImmersionBar
import com.app.main.ui.content.ContentActivity
import com.app.main.ui.base.BaseActivity
import com.app.main.ui.home.HomeFragment
import com.app.main.page.astro.AstroHoroscopeFragment
import com.obvanor.lsjdj.poakdk.rescue.RescueFragment
import com.app.diary.ui.widget.WishFragment
import com.kdjleo.fdkkes.podkdk.MainApplication
import com.common.lib.utils.PrefsHelper
import com.common.lib.utils.ToastUtils
import com.common.lib.utils.ChannelUtil
import com.common.lib.utils.StateChecker
import com.common.lib.utils.MathUtil
import com.app.widget.provider.HomeWidgetProvider
import com.app.common.ext.AgreementStore
import com.ads.core.loader.loadFull
import com.ads.core.loader.loadInter
import com.ads.core.loader.loadReward
import com.app.common.ext.createAppWidget
import com.app.common.ext.getTotalRam
import com.app.common.ext.getUnitValue
import com.app.common.ext.getSystemAvailableMemorySize
import com.app.common.ext.getTotalInternalMemorySize
import com.app.common.ext.getAvailableInternalMemorySize
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MainActivity : BaseActivity() {
    /**
     * Each tab's fragment is created on first use and then reused. hideFragment hides only the
     * fields that are non-null, so a tab fragment not stored in one of these fields would never be
     * hidden.
     */
    private var busHomeFragment: HomeFragment? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first press always shows the toast.
     */
    private var firstTime: Long = 0


    private var mWishFragment: WishFragment? = null
    private var mAstroFragment: AstroHoroscopeFragment? = null
    private var mEmergencyCallFragment: RescueFragment? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Only a VIEW intent whose "cut_app_clear" extra equals that exact value takes this
        // branch. Any other launch goes straight to the common setup below.
        if (intent?.action == Intent.ACTION_VIEW && intent?.getStringExtra("cut_app_clear") == "app_clear111") {
            // Without agreement, and with event 5 false, the task is rebuilt on the splash screen.
            // finish() does not return from initView, so the setup below still runs on this
            // instance.
            if (!AgreementStore.isAgree() && !BasisTask.exeTaskEventResultBoolen(null, 5)) {
                val intent = Intent(this, SplashActivityZs::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            } else {
                // The launch upload, LuckResult init and ContentProvider.getTime run only after
                // the config request calls onFinish. The isInOpen check below does not wait for
                // that request.
                BasisTask.getConfAll(object : NetListener {
                    override fun onFinish() {
                        BasisTask.uploadLaunchAndBj()
                        LuckResult.init(this@MainActivity.applicationContext, null)
                        ContentProvider.getTime()

                    }
                })
                if (!BasisTask.isInOpen(this)) {
                    startActivity<ContentActivity>()
                }
            }
        }

        // showNewNotify is reached only for channel names containing "huawei", and only when event
        // 5 returns true.
        if (ChannelUtil.getChannel(this).contains("huawei")) {
            if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
                (MainApplication.CONTEXT as MainApplication).showNewNotify()
            }
        }
        // updateWidget does nothing unless the "isCreateWg" preference is true.
        updateWidget()
        // The home fragment must exist before setDefaultFragment, which dereferences it with !!.
        if (busHomeFragment == null) {
            busHomeFragment = HomeFragment()
        }
        setDefaultFragment()

        // All four tab handlers follow the same steps. A click on the already selected tab is
        // ignored. Otherwise every created fragment is hidden and all tabs are reset, then this
        // tab's fragment is added on first use or shown. Finally this tab is highlighted and the
        // transaction is committed. The early return is correct only while isSelected matches the
        // visible fragment.
        findViewById<LinearLayout>(R.id.rnlo_tprp).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.rnlo_tprp).isSelected) return@setOnClickListener
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            hideFragment(transaction)
            // updateDefault must run before this tab's color and icon are set; in the other order
            // the reset would overwrite the highlight.
            updateDefault()
            ImmersionBar.with(this).statusBarDarkFont(false).init()
            if (busHomeFragment == null) {
                busHomeFragment = HomeFragment()
                transaction.add(R.id.xttey_zjthmt, busHomeFragment!!)
            } else {
                transaction.show(busHomeFragment!!)
            }
            findViewById<TextView>(R.id.mypiwqb_gtpbid).setTextColor(resources.getColor(R.color.isqioh_vfli))
            findViewById<ImageView>(R.id.gemq_fdqwsvy_uzkzd).setImageResource(R.mipmap.dtuzci_fmykdk_wpgcxme)
            findViewById<LinearLayout>(R.id.rnlo_tprp).isSelected = true
            transaction.commit()
        }

        // Same steps as the home tab, for the RescueFragment held in mEmergencyCallFragment.
        findViewById<LinearLayout>(R.id.qsmpw_dfld).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.qsmpw_dfld).isSelected) return@setOnClickListener
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this).statusBarDarkFont(false).init()
            if (mEmergencyCallFragment == null) {
                mEmergencyCallFragment = RescueFragment()
                transaction.add(R.id.xttey_zjthmt, mEmergencyCallFragment!!)
            } else {
                transaction.show(mEmergencyCallFragment!!)
            }
            findViewById<TextView>(R.id.ubbnff_bhtj).setTextColor(resources.getColor(R.color.isqioh_vfli))
            findViewById<ImageView>(R.id.eftxp_uenkgsr).setImageResource(R.mipmap.fhddqh_qpdpi_gaultsl)
            findViewById<LinearLayout>(R.id.qsmpw_dfld).isSelected = true
            transaction.commit()
        }

        // Same steps, for the WishFragment held in mWishFragment.
        findViewById<LinearLayout>(R.id.xnlapll_uate).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.xnlapll_uate).isSelected) return@setOnClickListener
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this).statusBarDarkFont(false).init()
            if (mWishFragment == null) {
                mWishFragment = WishFragment()
                transaction.add(R.id.xttey_zjthmt, mWishFragment!!)
            } else {
                transaction.show(mWishFragment!!)
            }
            findViewById<TextView>(R.id.marbkj_bgdoim_cyyqmr).setTextColor(resources.getColor(R.color.isqioh_vfli))
            findViewById<ImageView>(R.id.qyqeyc_mnhpv).setImageResource(R.mipmap.qxoki_mcxfx_brznh)
            findViewById<LinearLayout>(R.id.xnlapll_uate).isSelected = true
            transaction.commit()
        }

        // Same steps, for the AstroHoroscopeFragment held in mAstroFragment.
        findViewById<LinearLayout>(R.id.cogo_qoqogkv_vaskl).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.cogo_qoqogkv_vaskl).isSelected) return@setOnClickListener
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this).statusBarDarkFont(false).init()
            if (mAstroFragment == null) {
                mAstroFragment = AstroHoroscopeFragment()
                transaction.add(R.id.xttey_zjthmt, mAstroFragment!!)
            } else {
                transaction.show(mAstroFragment!!)
            }
            findViewById<TextView>(R.id.kgmdroi_iysozm).setTextColor(resources.getColor(R.color.isqioh_vfli))
            findViewById<ImageView>(R.id.nofu_agbupk).setImageResource(R.mipmap.yuwyjga_uekiz_zxrjnl)
            findViewById<LinearLayout>(R.id.cogo_qoqogkv_vaskl).isSelected = true
            transaction.commit()
        }
        // Pairs with the unregister in onDestroy. onEvent receives each PlateWallMsg on the main
        // thread.
        EventBus.getDefault().register(this)
        // The warning appears only while "isSeeWarn" is false and both switches are on. The flag
        // is written only inside the loadFull callback after sure(). Closing the dialog, or a load
        // that never calls back, leaves the flag false, so the dialog returns on the next
        // initView.
        if (!PrefsHelper.getBoolean("isSeeWarn") && BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
            val warn = WarnDialog(this)
            warn.setListener(object : WarnDialog.OnSelectQuitListener {
                override fun sure() {
                    loadFull(this@MainActivity) {
                        PrefsHelper.set("isSeeWarn", true)
                        warn.dismiss()
                    }
                }

                override fun close() {
                }
            })
            warn.show()
        }
    }


    /**
     * Puts all four tabs back to the unselected state, text color and icon. The caller then marks
     * one tab as selected.
     */
    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.rnlo_tprp).isSelected = false
        findViewById<LinearLayout>(R.id.qsmpw_dfld).isSelected = false
        findViewById<LinearLayout>(R.id.xnlapll_uate).isSelected = false
        findViewById<LinearLayout>(R.id.cogo_qoqogkv_vaskl).isSelected = false
        findViewById<TextView>(R.id.mypiwqb_gtpbid).setTextColor(resources.getColor(R.color.vyzlh_kbdmfcp_wzxtsx))
        findViewById<TextView>(R.id.ubbnff_bhtj).setTextColor(resources.getColor(R.color.vyzlh_kbdmfcp_wzxtsx))
        findViewById<TextView>(R.id.marbkj_bgdoim_cyyqmr).setTextColor(resources.getColor(R.color.vyzlh_kbdmfcp_wzxtsx))
        findViewById<TextView>(R.id.kgmdroi_iysozm).setTextColor(resources.getColor(R.color.vyzlh_kbdmfcp_wzxtsx))

        findViewById<ImageView>(R.id.gemq_fdqwsvy_uzkzd).setImageResource(R.mipmap.jgieat_jxxk)
        findViewById<ImageView>(R.id.eftxp_uenkgsr).setImageResource(R.mipmap.hzyxcb_lotpqg_mwnds)
        findViewById<ImageView>(R.id.qyqeyc_mnhpv).setImageResource(R.mipmap.cdmfu_thhj)
        findViewById<ImageView>(R.id.nofu_agbupk).setImageResource(R.mipmap.slvu_hofqbmr)
    }


    /**
     * Shows home as the starting tab in its own transaction and marks the home tab selected. This
     * gives the same state as a first click on the home tab.
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Tab fragments restored from saved state are dropped; the screen starts again on home.
        manager.fragments.filter { it.id == R.id.xttey_zjthmt }.forEach { transaction.remove(it) }
        // After recreation the tab fields are null. Without the removal above, restored fragments
        // would stay in the container where hideFragment cannot reach them.
        transaction.add(R.id.xttey_zjthmt, busHomeFragment!!).commit()
        findViewById<TextView>(R.id.mypiwqb_gtpbid).setTextColor(resources.getColor(R.color.isqioh_vfli))
        findViewById<ImageView>(R.id.gemq_fdqwsvy_uzkzd).setImageResource(R.mipmap.dtuzci_fmykdk_wpgcxme)
        findViewById<LinearLayout>(R.id.rnlo_tprp).isSelected = true
    }

    /**
     * Exiting needs two presses within 2000 ms. A press at t=10000 with firstTime 0 gives 10000 >
     * 2000, so the toast shows and firstTime becomes 10000. A press at 11500 then gives 1500, so
     * an interstitial loads and finish runs in its callback.
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShort("再按一次退出程序")
            firstTime = secondTime
        } else {
            loadInter(this) {
                finish()
            }
        }
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int = R.layout.fzhjeao_dcwg

    /**
     * Clearing the handler drops any pending showDeveiceManager runnable, so it cannot fire after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only adds hide operations to the caller's transaction; the caller commits.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (busHomeFragment != null) transaction.hide(busHomeFragment!!)
        if (mEmergencyCallFragment != null) transaction.hide(mEmergencyCallFragment!!)
        if (mWishFragment != null) transaction.hide(mWishFragment!!)
        if (mAstroFragment != null) transaction.hide(mAstroFragment!!)

    }

    /**
     * While this is true, onResume skips the widget and ad steps.
     */
    var isWallOpen = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes the result of wallOpen only when isInOpen is true and either agreement or event 5
        // holds; in every other case it is false.
        isWallOpen =
            if (BasisTask.isInOpen(this) && (AgreementStore.isAgree() || BasisTask.exeTaskEventResultBoolen(null, 5))) {
                BasisTask.wallOpen(this, true)
            } else {
                false
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: PlateWallMsg) {
        // Only code 222 clears the flag. Other codes are ignored. The analytics event name depends
        // on the result of StateChecker.check.
        if (wallMsg.getCode() == 222) {
            isWallOpen = false
            if (StateChecker.check(this)) {
                MobclickAgent.onEvent(this, "yy")
            } else {
                MobclickAgent.onEvent(this, "fh")
            }
        }
    }


    /**
     * These steps run again on every resume while the wall flag is false.
     */
    override fun onResume() {
        super.onResume()
        if (!isWallOpen) {
            if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
                // Widget creation needs both event 5 and event 1 to be true. It is skipped for
                // channels containing "honor" or "vivo".
                if (BasisTask.exeTaskEventResultBoolen(this, 1)) {
                    if (ChannelUtil.getChannel(this).contains("honor") || ChannelUtil.getChannel(
                            this
                        ).contains("vivo")
                    ) {

                    } else {
                        createAppWidget(this)
                    }
                }
            }
            // vivo channels call showInterstitial at once. All other channels go through the 1500
            // ms delay in showDeveiceManager.
            if (ChannelUtil.getChannel(this).contains("vivo")) {
                showInterstitial(0)
            } else {
                showDeveiceManager(true)
            }
        }

        // When isInOpen is false, the flag is cleared at the end, so the next resume runs the
        // steps above even without a PlateWallMsg.
        if (!BasisTask.isInOpen(this)) {
            isWallOpen = false
        }
    }

    /**
     * After 1500 ms, calls showInterstitial(0) unless event 3 returns true. The runnable then
     * clears every callback on the shared handler, which also drops posts from earlier resumes
     * that are still waiting.
     */
    private fun showDeveiceManager(isShow: Boolean = false) {
        handler.postDelayed({
            if (BasisTask.exeTaskEventResultBoolen(this, 3)) {

            } else {
                showInterstitial(0)
            }
            handler.removeCallbacksAndMessages(null)
        }, 1500)
    }

    /**
     * Two independent blocks, both keyed on isClose. The reward block needs isClose false and the
     * LuckWork block needs it true. From the start, isClose is true, so index 0 runs only
     * LuckWork. Its onClose, with event 5 true, opens the tip dialog. Dismissing the dialog sets
     * isClose true and calls index 1, which runs LuckWork again and opens no further dialog.
     */
    private fun showInterstitial(index: Int) {

        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff() && PrefsHelper.getBoolean("isFirst") && !isClose && BasisTask.exeTaskEventResultBoolen(
                null,
                5
            )
        ) {
            // "isFirst" is cleared before the load starts, so the reward load runs at most once
            // for the stored preference, whatever the load's outcome.
            PrefsHelper.set("isFirst", false)
            loadReward(this) {

            }
        }

        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff() && isClose) {
            // Cleared before loading, so later calls cannot start another LuckWork load until the
            // tip dialog's dismissal sets isClose true again.
            isClose = false
            LuckWork.loadV(
                this,
                BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)),
                true,
                object : ResourceCallback() {
                    override fun onShow() {
                        isClose = false
                    }

                    override fun onClose() {
                        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
                            // Only index 0 leads to the tip dialog, which ends the
                            // dialog-then-load chain after one round. The isFinishing check keeps
                            // the dialog off a closing activity.
                            if (index == 0 && !this@MainActivity.isFinishing) {
                                showFirstTipDialog()
                            }
                        }

                    }
                })
        }
    }

    /**
     * Starts true, so the first showInterstitial call runs the LuckWork block.
     */
    var isClose = true
    /**
     * Created with the activity, so Handler() binds to the main thread's Looper, and its runnables
     * run there.
     */
    private val handler = Handler()
    internal fun showFirstTipDialog() {
        val dialog = FirstTipDialog(this)
        dialog.setDismissListener(object : FirstTipDialog.DismissListener {
            override fun onDismiss() {
                isClose = true
                showInterstitial(1)
            }
        })
        dialog.show()
    }


    /**
     * Pushes RAM and storage figures to the widgets of HomeWidgetProvider, and wires a tap on the
     * widget's view to open the splash screen.
     */
    private fun updateWidget() {
        if (PrefsHelper.getBoolean("isCreateWg")) {
            val comName =
                ComponentName(MainApplication.CONTEXT, HomeWidgetProvider::class.java)
            val views = RemoteViews(
                MainApplication.CONTEXT.packageName,
                R.layout.tzgnqv_zfgrzs_gbfqjwa
            )
            views.setOnClickPendingIntent(
                R.id.dvbiwa_mnoof,
                PendingIntent.getActivity(
                    MainApplication.CONTEXT,
                    0,
                    Intent(
                        MainApplication.CONTEXT,
                        SplashActivityZs::class.java
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // Totals arrive as strings ending in "GB". The suffix is stripped and the rest is
            // parsed, so a value in another form, or a null, throws. Used equals the total minus
            // the available size converted by getUnitValue with 1024.
            val strRam = getTotalRam()
            val usedRam =
                strRam?.replace("GB", "")?.toDouble()!! - getUnitValue(getSystemAvailableMemorySize(this), 1024f)
            val used: Double = MathUtil.div(usedRam, strRam?.replace("GB", "")?.toDouble()!!, 2)

            // The RAM bar gets 100 minus the used share, so it shows the free part. For example,
            // "8GB" with 2.0 available gives 6.0 used; if div returns 0.75, the bar gets 25.
            views.setTextViewText(R.id.widget_ram_text, strRam)
            //更新窗体的运行内存
            views.setProgressBar(
                R.id.dycfxhf_fagovvy_ollu, 100,
                MathUtil.sub(100.0, used.times(100)).toInt(),
                false
            )

            val strSpace = getTotalInternalMemorySize()
            val usedSpace =
                strSpace?.replace("GB", "")?.toDouble()!! - getUnitValue(getAvailableInternalMemorySize(), 1024f)
            // The storage bar shows the used part. For example, "64GB" with 16.0 available gives
            // 48.0 used; a share of 0.75 sets the bar to 75.
            val usedSpaceShare: Double = MathUtil.div(usedSpace, strSpace?.replace("GB", "")?.toDouble()!!, 2)
            views.setTextViewText(R.id.eogcjlo_mhslmhf, strSpace)
            views.setProgressBar(
                R.id.grls_gscyx_rarda,
                100,
                usedSpaceShare.times(100).toInt(),
                false
            )


            val manager = AppWidgetManager.getInstance(MainApplication.CONTEXT)

            // Updating by ComponentName replaces the views of every instance of this provider at
            // once.
            manager.updateAppWidget(comName, views)
        }

    }
}
