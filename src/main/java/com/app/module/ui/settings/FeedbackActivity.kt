/*
 * Collects a feedback or complaint entry and sends it through FeedbackViewModel. initView sets the
 * title from an intent extra and wires a radio group that stores a numeric feedbackType and
 * recolors its buttons. It also wires a submit button that checks the contact and content fields
 * before it builds a FeedbackRequest. startObserve listens for the view model's feedback result,
 * shows it as a toast and closes the screen. A contact link opens a reusable dialog that can copy
 * fixed text to the clipboard, and onDestroy dismisses that dialog.
 */
package com.app.module.ui.settings

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.bx.bus.settingsun.R
import com.app.module.ui.base.BaseVmActivity
import com.feature.data.viewmodel.FeedbackViewModel
import com.common.lib.utils.AppInfo
import com.common.lib.utils.DeviceUtil
import com.common.lib.utils.LayoutUtils
import com.common.lib.utils.PrefsHelper
import com.common.lib.utils.StringUtils
import com.common.lib.utils.ToastUtils
import com.network.api.bean.FeedbackRequest
import com.ads.core.loader.loadNative
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {

    /**
     * Created on the first showContact call and reused after that; onDestroy dismisses it so its
     * window is not left attached to a destroyed activity.
     */
    private var mDialog: Dialog? = null

    /**
     * Sent as feedbackType in the request; it starts at 1, which matches the first radio option,
     * and the radio listener sets it to 1, 2, 3 or 99.
     */
    private var feedbackType = 1

    /**
     * Runs on every pause, including the pause before finish closes the screen, so both flags are
     * true once the user leaves.
     */
    override fun onPause() {
        PrefsHelper.set("isFirst", true)
        PrefsHelper.set("isFirstMine", true)
        super.onPause()
    }

    override fun initView(savedInstanceState: Bundle?) {
        LayoutUtils.setPaddingSmart(this, findViewById(R.id.bhlc_jlnta))
        val activity = this
        LayoutUtils.darkMode(activity)
        intent?.run {
            // An extra of 11 switches to the complaint variant, which also loads a native ad into
            // the frame container; any other value, or a missing extra that defaults to 0, keeps
            // the feedback title.
            if (getIntExtra("jubao_type", 0) == 11) {
                findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).text = "投诉举报"

                val container = findViewById<FrameLayout>(R.id.tlrw_lxoiq_ttfurf)
                //原生
                activity.loadNative(container)
            } else {
                findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).text = "意见反馈"
            }
        }
        // Runs after either title is chosen, so both variants get the same text color.
        findViewById<TextView>(R.id.lqlefoc_vltilz_jycet).setTextColor(Color.parseColor("#333436"))
        findViewById<ImageView>(R.id.fakduno_fogvt).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.egopni_hvltdod_epvgqzw).addTextChangedListener(object :
            TextWatcher {
            // Reads the field's full length rather than the change counts, so once it holds 200 or
            // more characters every further change shows the toast again; the watcher only warns
            // and leaves the text as typed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.egopni_hvltdod_epvgqzw).text.length >= 200)
                    ToastUtils.showShort("已达到最大输入限制")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        findViewById<EditText>(R.id.tpqxlmm_sbihe_wflu).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Each option maps to a type code: sokt_dmvn is 1, bhvaae_xhudjk_dnvbdqk is 2,
        // sklw_hgfqwz_cmbu is 3 and velur_jopkup_gaex is 99. The chosen button gets
        // eximr_cupruhu_uter and the other three get ldxbqb_darryzp_ybcasub.
        findViewById<RadioGroup>(R.id.tmkyipr_viunrp_imytzq).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.sokt_dmvn -> {
                    feedbackType = 1
                    findViewById<RadioButton>(R.id.sokt_dmvn).setTextColor(resources.getColor(R.color.eximr_cupruhu_uter))
                    findViewById<RadioButton>(R.id.bhvaae_xhudjk_dnvbdqk).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                    findViewById<RadioButton>(R.id.sklw_hgfqwz_cmbu).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                    findViewById<RadioButton>(R.id.velur_jopkup_gaex).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                }

                R.id.bhvaae_xhudjk_dnvbdqk -> {
                    feedbackType = 2
                    findViewById<RadioButton>(R.id.sokt_dmvn).setTextColor(resources.getColor(R.color.ldxbqb_darryzp_ybcasub))
                    findViewById<RadioButton>(R.id.bhvaae_xhudjk_dnvbdqk).setTextColor(
                        resources.getColor(R.color.eximr_cupruhu_uter)
                    )
                    findViewById<RadioButton>(R.id.sklw_hgfqwz_cmbu).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                    findViewById<RadioButton>(R.id.velur_jopkup_gaex).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                }

                R.id.sklw_hgfqwz_cmbu -> {
                    feedbackType = 3
                    findViewById<RadioButton>(R.id.sokt_dmvn).setTextColor(resources.getColor(R.color.ldxbqb_darryzp_ybcasub))
                    findViewById<RadioButton>(R.id.bhvaae_xhudjk_dnvbdqk).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                    findViewById<RadioButton>(R.id.sklw_hgfqwz_cmbu).setTextColor(
                        resources.getColor(R.color.eximr_cupruhu_uter)
                    )
                    findViewById<RadioButton>(R.id.velur_jopkup_gaex).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                }

                R.id.velur_jopkup_gaex -> {
                    feedbackType = 99
                    findViewById<RadioButton>(R.id.sokt_dmvn).setTextColor(resources.getColor(R.color.ldxbqb_darryzp_ybcasub))
                    findViewById<RadioButton>(R.id.bhvaae_xhudjk_dnvbdqk).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                    findViewById<RadioButton>(R.id.sklw_hgfqwz_cmbu).setTextColor(
                        resources.getColor(R.color.ldxbqb_darryzp_ybcasub)
                    )
                    findViewById<RadioButton>(R.id.velur_jopkup_gaex).setTextColor(
                        resources.getColor(R.color.eximr_cupruhu_uter)
                    )
                }
            }
        }

        // Swaps the back icon's image; the listener set here also calls finish.
        findViewById<ImageView>(R.id.fakduno_fogvt).setImageResource(R.mipmap.zhthxp_wqeocvl)
        findViewById<ImageView>(R.id.fakduno_fogvt).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.zleui_yfnrg).setOnClickListener {
            //请求添加意见
            if (findViewById<EditText>(R.id.tpqxlmm_sbihe_wflu).text.toString().length != 11) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Trims characters at or below a space, then rejects blank content or a blank contact;
            // for example, content made only of spaces becomes empty and shows the empty-field
            // toast.
            if (StringUtils.isEmpty(
                    findViewById<EditText>(R.id.egopni_hvltdod_epvgqzw).text.toString().trim { it <= ' ' }
                ) || StringUtils.isEmpty(findViewById<EditText>(R.id.tpqxlmm_sbihe_wflu).text.toString().trim { it <= ' ' }) || findViewById<EditText>(
                    R.id.tpqxlmm_sbihe_wflu
                ).text.toString().length != 11) {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
                return@setOnClickListener

            }
            // Sends the request through the view model; the result comes back through the feedback
            // observer in startObserve, which closes the screen.
            mViewModel.getFeedback(
                FeedbackRequest().apply {
                    appSource = "xrgj"//App版本来源
                    appVersion = AppInfo.getAppVersionName()//App版本号
                    deviceId = DeviceUtil.getUniqueDeviceId()
                    content = findViewById<EditText>(R.id.egopni_hvltdod_epvgqzw)
                        .text.toString().trim { it <= ' ' }//反馈内容
                    contactInformation =
                        findViewById<EditText>(R.id.tpqxlmm_sbihe_wflu).text.toString().trim { it <= ' ' }//联系人
                    // Qualified with this@FeedbackActivity because inside apply a bare
                    // feedbackType would refer to the request's own property.
                    feedbackType = this@FeedbackActivity.feedbackType
                }
            )


        }

        findViewById<TextView>(R.id.ujqdajm_ddtdhl).setOnClickListener {
            showContact()
        }


    }

    override fun initVM(): FeedbackViewModel = getViewModel()

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.qloe_husec_tndnrkb
    }

    /**
     * Every emitted value is shown as a toast and then the activity finishes, so any message from
     * the view model ends the screen.
     */
    override fun startObserve() {
        mViewModel.apply {
            feedback.observe(this@FeedbackActivity) {
                ToastUtils.showShort(it)
                finish()
            }
        }
    }

    /**
     * setContentView runs on every open, so the views are inflated again and the close and copy
     * listeners are bound again each time.
     */
    private fun showContact() {
        if (mDialog == null)
            mDialog = Dialog(this@FeedbackActivity, R.style.etwloo_ktcmk)
        mDialog!!.setContentView(R.layout.jeojd_fugozqr_eaxqvj)
        mDialog!!.findViewById<View>(R.id.kidkgzu_bzsgg_jcqnbg).setOnClickListener {
            mDialog!!.dismiss()
        }
        mDialog!!.findViewById<View>(R.id.remjqi_zlbyr_xinc).setOnClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Puts a fixed plain-text value on the clipboard under the label "Label" and confirms
            // with a toast; the dialog stays open.
            cm.setPrimaryClip(ClipData.newPlainText("Label", "123456789"))
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }

        // Besides the close view, tapping outside the dialog also dismisses it.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

    /**
     * Dismisses before super so the dialog's window is removed while the activity is still alive.
     */
    override fun onDestroy() {
        mDialog?.dismiss()
        super.onDestroy()
    }

}
