/*
 * Drives a settings screen in which initView wires most rows to a handler that first calls
 * loadInter and then, in its callback, opens a web page, another activity, a dialog or a version
 * check. The update check runs a coroutine on the main dispatcher, and its Job is held in
 * updateJob. Both the delete flow and the second step of the account flow end by posting mExitTask
 * on mHandler after 3000 ms, and that task resets stored values and pops the tracked activities.
 * onDestroy undoes the setup: it clears pending handler posts, unregisters from EventBus, cancels
 * the update job and dismisses every dialog that was created.
 */
package com.app.module.ui.settings

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.bx.bus.settingsun.R
import com.widget.common.dialog.DeleteUserDialog
import com.widget.common.dialog.UnRegistAccountDialog
import com.widget.common.dialog.VersionDialog
import com.app.main.ui.base.BaseActivity
import com.braratra.browser.WebPageLauncher
import com.common.lib.utils.AppInfo
import com.common.lib.utils.ChannelUtil
import com.common.lib.utils.ClickUtils
import com.common.lib.utils.DeviceUtil
import com.common.lib.utils.LayoutUtils
import com.common.lib.utils.PrefsHelper
import com.common.lib.utils.ToastUtils
import com.common.lib.utils.VersionChecker
import com.push.setting.config.PushConfig
import com.data.model.bean.EventMessage
import com.data.model.bean.UpdateRequestBean
import com.data.model.bean.VersionInfo
import com.network.api.client.ApiServiceFactory
import com.app.common.ext.AgreementStore
import com.ads.core.loader.click
import com.ads.core.loader.loadInter
import com.ads.core.loader.loadNative

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {

    /**
     * Dialogs are created on first use and then kept, so later clicks reuse the same instance.
     */
    internal var deleteUserDialog: DeleteUserDialog? = null
    internal var unRegistAccountDialog: UnRegistAccountDialog? = null

    /**
     * Set only when the update check finds a newer version.
     */
    internal var versionDialog: VersionDialog? = null

    private var manufacturer: String? = null

    override fun setLayoutId(): Int {
        return R.layout.lpdv_xjjw_lnlneap
    }

    /**
     * Both flags are written as true each time the screen pauses, including when a row here opens
     * another activity.
     */
    override fun onPause() {
        super.onPause()
        PrefsHelper.set("isFirst", true)
        PrefsHelper.set("isFirst1", true)
    }

    /**
     * Main-looper handler that carries the delayed exit, so the removeCallbacksAndMessages(null)
     * in onDestroy drops an exit that is still waiting out its 3000 ms.
     */
    internal val mHandler = Handler(Looper.getMainLooper())
    override fun initView(savedInstanceState: Bundle?) {
        val bannerAd: FrameLayout = findViewById(R.id.vrfbox_ywds)
        loadNative(this, bannerAd)
        // Registration here is matched by the unregister in onDestroy; EventBus needs a subscriber
        // to declare at least one @Subscribe method, and onEvent at the end supplies it.
        EventBus.getDefault().register(this)
        manufacturer = DeviceUtil.getManufacturer()
        LayoutUtils.setPaddingSmart(this, findViewById(R.id.lckermd_nraa_nmueo))
        // The row is shown only when this call returns true; the result is read once, so the row
        // keeps that visibility for the life of the screen.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            findViewById<RelativeLayout>(R.id.hdshcfm_lxpc).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.hdshcfm_lxpc).visibility = View.GONE
        }
        // The button's selected state mirrors the stored push setting; a click flips the selection
        // and writes the new value back, keeping the two in step.
        findViewById<ImageButton>(R.id.mgoyxy_uzsuhcs).isSelected = PushConfig.getInstance().push
        findViewById<ImageButton>(R.id.mgoyxy_uzsuhcs).click {
            // The interstitial is requested with an empty callback, so the toggle below happens at
            // once rather than after the ad.
            loadInter(this@SettingActivity) {}
            findViewById<ImageButton>(R.id.mgoyxy_uzsuhcs).isSelected = !findViewById<ImageButton>(R.id.mgoyxy_uzsuhcs).isSelected
            PushConfig.getInstance().push = findViewById<ImageButton>(R.id.mgoyxy_uzsuhcs).isSelected
        }
        // For each row the action sits inside the loadInter callback, so the page or activity
        // opens only when loadInter calls back.
        ClickUtils.doubleClick(findViewById(R.id.eqznsnu_cvpx), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingActivity, "ysxy")
                loadInter(this@SettingActivity) {
                    WebPageLauncher.showWeb(this@SettingActivity, "privacy_agreement", "隐私协议")
                }
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.jtdp_vbbin), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@SettingActivity) {
                    startActivity<AboutActivity>()
                }
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.hdshcfm_lxpc), object : ClickUtils.OnEvent {
            override fun onEventClick() {

                loadInter(this@SettingActivity) {
                    startActivity<SdkListActivity>()
                }
            }
        })


        ClickUtils.doubleClick(findViewById(R.id.paqy_czfy_zdnylw), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@SettingActivity) {
                    // The request names the app source, the install channel and the config key
                    // whose value holds the version JSON.
                    val updateRequestBean = UpdateRequestBean()
                    updateRequestBean.appSource = "xrgj"
                    updateRequestBean.channelName = ChannelUtil.getChannel(this@SettingActivity)
                    updateRequestBean.configKey = "version_message_info"

                    // The job is kept in updateJob so onDestroy can cancel it; a new click
                    // overwrites the reference, so only the most recent request is cancelled
                    // there.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A thrown network or parse error skips straight to the catch below.
                            val data =
                                ApiServiceFactory(2).service.getUpdate(updateRequestBean)

                            // Every path that does not reach the dialog shows the same up-to-date
                            // toast: a non-200 code, null data, an empty configValue, or a status
                            // other than 1. For example, code 200 with status 0 shows the toast
                            // even when configValue names a newer version.
                            if (data.code == 200 && data.data != null) {
                                if (data.data!!.configValue != null && data.data!!.configValue!!.isNotEmpty()) {
                                    val gson = Gson()
                                    val versionInfo = gson.fromJson<VersionInfo>(
                                        data.data!!.configValue,
                                        VersionInfo::class.java
                                    )

                                    // A missing status falls back to 0, which takes the up-to-date
                                    // branch.
                                    val status = data.data?.status ?: 0

                                    if (status == 1) {
                                        // Without a parsed version id nothing is shown
                                        if (versionInfo != null && versionInfo.versionId != null) {
                                            // The installed version name is compared with the
                                            // configured versionId, and only a true result opens
                                            // the dialog; false shows the up-to-date toast.
                                            if (VersionChecker.isUpdate(
                                                    AppInfo.getAppVersionName(),
                                                    versionInfo.versionId!!
                                                )
                                            ) {
                                                // The dialog takes versionBody, downloadUrl and
                                                // mustUpdate with non-null assertions, so a config
                                                // missing any of them throws here and the catch
                                                // below reports the check as failed.
                                                versionDialog =
                                                    VersionDialog(this@SettingActivity,
                                                        versionInfo.versionId!!,
                                                        versionInfo.versionBody!!,
                                                        versionInfo.downloadUrl!!,
                                                        versionInfo.mustUpdate!!)
                                                versionDialog!!.show()
                                            } else {
                                                ToastUtils.showShort("您已是最新版本")
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")

                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")

                            }


                        } catch (e: Exception) {
                            // Any network, parse or assertion failure is shown as a failed check;
                            // a check cancelled in onDestroy shows nothing.
                            if (e !is CancellationException) ToastUtils.showShort("检查更新失败，请稍后重试")
                        }
                    }
                }
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.mipk_ucqp), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@SettingActivity) {
                    startActivity<FeedbackActivity>()
                }
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.ekxlk_dzxk_aykepz), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingActivity, "yhxy")
                loadInter(this@SettingActivity) {
                    WebPageLauncher.showWeb(this@SettingActivity, "user_agreement", "用户协议")
                }
            }
        }, 1)
        ClickUtils.doubleClick(findViewById(R.id.hcjyzsg_resnl), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@SettingActivity) {
                    WebPageLauncher.showWeb(
                        this@SettingActivity, "sdk_list_agreement",
                        "第三方SDK列表"
                    )

                }
            }
        })
        ClickUtils.doubleClick(findViewById(R.id.izydt_czpqkbv), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@SettingActivity) {
                    WebPageLauncher.showWeb(
                        this@SettingActivity, "detailed_list_agreement",
                        "收集个人信息明示清单"
                    )

                }
            }
        })
        // On channels whose name starts with vivo, the row that opens UnRegistAccountDialog is
        // hidden; its click handler is still attached below but cannot fire while the row is gone.
        val channel = ChannelUtil.getChannel(this)
        if (channel.startsWith("vivo")) {
            findViewById<RelativeLayout>(R.id.cbqdpf_vtubz_lwsfp).visibility = View.GONE
        }
        ClickUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.cbqdpf_vtubz_lwsfp),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(this@SettingActivity) {

                        // The first dialog is built with 0 and the follow-up with 1. The agree
                        // listener is set again on every click, and it leads to
                        // showUnRegistAccountTwo.
                        if (unRegistAccountDialog == null) {
                            unRegistAccountDialog =
                                UnRegistAccountDialog(this@SettingActivity, 0)
                        }
                        unRegistAccountDialog!!.setSureListen(object :
                            UnRegistAccountDialog.OnClickListen {
                            override fun onClickAgree() {
                                showUnRegistAccountTwo()
                            }
                        })
                        unRegistAccountDialog!!.show()
                    }
                }
            })


        ClickUtils.doubleClick(findViewById(R.id.fhkt_btaqax), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@SettingActivity) {
                    // Confirming this dialog toasts and schedules the same exit task as the
                    // account flow.
                    if (deleteUserDialog == null) {
                        deleteUserDialog = DeleteUserDialog(this@SettingActivity)
                    }
                    deleteUserDialog!!.setSureListen(object : DeleteUserDialog.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(
                                this@SettingActivity,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // A second confirm within the 3000 ms posts another exit, and the
                            // first exit to run clears the queue.
                            mHandler.postDelayed(mExitTask, 3000)
                        }
                    })
                    deleteUserDialog!!.show()
                }
            }
        })
    }

    private var unRegistAccountDialogTwo: UnRegistAccountDialog? = null

    /**
     * Reached only from the first dialog's agree callback; it mirrors the delete flow by showing a
     * toast and posting mExitTask after 3000 ms.
     */
    fun showUnRegistAccountTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo =
                UnRegistAccountDialog(this@SettingActivity, 1)
        }
        unRegistAccountDialogTwo!!.setSureListen(object : UnRegistAccountDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@SettingActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mExitTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    // Clears the stored state and closes every open activity
    private val mExitTask: Runnable = Runnable {
        // Clearing the handler first drops any duplicate exit that repeated confirms posted.
        mHandler.removeCallbacksAndMessages(null)

        // The stored values are reset to 0, an empty string and a false agreement before any
        // activity is closed.
        PrefsHelper.setLong("permission", 0)
        PrefsHelper.set("city_manager", "")
        AgreementStore.saveAgreement(false)

        // Closes the activities held by PlateInsideActivityUtil rather than only this screen.
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }

    override fun initData() {
        // The back arrow only finishes this screen, without going through loadInter.
        findViewById<ImageView>(R.id.jfospfq_psnp_neynkx).setOnClickListener { finish() }
        // The paint flags are set to the underline flag so this text draws underlined.
        findViewById<TextView>(R.id.kjjvhk_zzplz).getPaint()
            .setFlags(Paint.UNDERLINE_TEXT_FLAG)
        ClickUtils.doubleClick(findViewById(R.id.kjjvhk_zzplz), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // Unlike the agreement rows, this link opens directly, without an interstitial
                // first.
                WebPageLauncher.showWeb(
                    this@SettingActivity, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案",
                    1
                )
            }
        })
    }

    /**
     * Null until the first update check is clicked.
     */
    internal var updateJob: Job? = null

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)

        EventBus.getDefault().unregister(this)
        updateJob?.cancel()
        // Each dialog that was created is dismissed, and the safe call skips those never built.
        listOf(deleteUserDialog, unRegistAccountDialog, unRegistAccountDialogTwo, versionDialog).forEach { it?.dismiss() }
    }

    /**
     * An empty handler that runs on the main thread for each EventMessage posted while the screen
     * is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage) {
    }
}
