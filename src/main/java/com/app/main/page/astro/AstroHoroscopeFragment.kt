/*
 * Shows a zodiac fortune page: a stored sign position chooses the header icon, name and time text
 * and the astroid sent with the request, and the fetched AstroFortuneBean then fills rating bars,
 * a health bar, text rows and lucky items. Control runs from initView to init, then loadStar, then
 * loadFortune, which first gets an appkey through KeyInfro when none is stored and then calls
 * getJiShu. A successful reply is kept in astroFortuneBean and drawn through
 * constellationRadioOne. The five constellationRadio methods share that bean and the drawable
 * marker, and each redraws the same views from a different part of the result. init must run
 * before them because it sets the marker's bounds, and a PrefsHelper flag set by init and cleared
 * by onResume lets a native ad load once after each init call.
 */
package com.app.main.page.astro

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bx.bus.settingsun.R
import com.app.main.page.base.AppBaseFragment
import com.common.lib.utils.ClickUtils
import com.common.lib.utils.LayoutUtils
import com.common.lib.utils.PrefsHelper
import com.common.lib.utils.StringUtils
import com.common.lib.utils.ToastUtils
import com.mndksk.owiskks.djioks.AstroFortuneBean
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.network.api.client.ApiServiceFactory
import com.ads.core.loader.loadInter
import com.ads.core.loader.loadNative
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class AstroHoroscopeFragment : AppBaseFragment() {
    /**
     * Stops init from repeating setup. onHiddenChanged calls init again, but that call returns at
     * this flag after re-arming isFirstStart.
     */
    private var isInit = false
    /**
     * The fortune request still running, if any; getJiShu cancels it before launching a new one,
     * so a newer request replaces an older one.
     */
    private  var fortuneJob: Job? =null
    /**
     * Sign id sent as astroid. loadStar sets it from the stored position, and the start value 1 is
     * what the default position 3 maps to.
     */
    private var astroid = 1
    /**
     * Key sent as appkey; loadFortune fills it from prefs, or the KeyInfro callback fills it.
     */
    private var appkey=""
    override fun initData() {
    }

    override fun initView() {
        // Because init is also reached from onHiddenChanged, it has to stay safe to call
        // repeatedly.
        init()
    }

    override fun onResume() {
        super.onResume()
        // The flag is true only when init has run since the last onResume, so the native ad loads
        // into the frame once per init call and not on every resume.
        if (PrefsHelper.getBoolean("isFirstStart")){
            PrefsHelper.set("isFirstStart",false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.bdvbcjn_tlxwj))
        }
    }

    override fun setLayoutResId(): Int =R.layout.vyddrqx_ejfr
    private fun init() {
        // 设置 isFirstStart 为 true ，当活动状态是 onResume 时，执行代码。
        PrefsHelper.set("isFirstStart",true)
        // Everything below runs once per fragment instance; later calls stop here after setting
        // isFirstStart above.
        if (isInit){
            return
        }
        isInit = true
        LayoutUtils.setPaddingSmart(requireActivity(),requireView().findViewById<RelativeLayout>(R.id.bhlc_jlnta))
        LayoutUtils.darkMode(requireActivity(), true)
        // This one marker drawable is shared by every constellationRadio method, which place it
        // under the chosen tab.
        drawable = resources.getDrawable(R.drawable.qebf_xatpx_qahd, null)
        // setCompoundDrawables draws a drawable at its own bounds, not its intrinsic size, so
        // without these bounds the marker would have no size.
        drawable?.setBounds(0, 0, drawable?.minimumWidth!!, drawable?.minimumHeight!!)

        // Must come after the drawable setup: loadStar ends in a request whose success calls
        // constellationRadioOne, and that method uses drawable.
        loadStar()

        // The back image finishes the whole host activity, not only this fragment.
        requireView().findViewById<ImageView>(R.id.fakduno_fogvt).setOnClickListener {
            requireActivity().finish()
        }

        // The click goes through ClickUtils.doubleClick, and its handler passes loadInter a
        // callback object that holds this fragment.
        ClickUtils.doubleClick(requireView().findViewById(R.id.nswrs_donq_lqilks),object :ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity(), AstroHoroscopeOnEventClick(this@AstroHoroscopeFragment))
            }
        })
        // Each tab first calls loadInter with its own callback and then redraws at once, without
        // waiting for that callback. Ids not listed are ignored. This listener also fires when
        // constellationRadioOne checks the first button from code while another tab was checked.
        requireView().findViewById<RadioGroup>(R.id.qnuyz_lcnrlgl).onCheckedChange { group, checkedId ->
            when (checkedId) {
                R.id.lxdptfm_egbght_mzhj -> {
                    loadInter(requireActivity(), AstroHoroscopeInit3Lambda1)
                    constellationRadioOne()
                }
                R.id.lggrmmg_nxneorm -> {
                    loadInter(requireActivity(), AstroHoroscopeInit3Lambda2)
                    constellationRadioTwo()
                }
                R.id.zbvh_olipian -> {
                    loadInter(requireActivity(), AstroHoroscopeInit3Lambda3)
                    constellationRadioThree()
                }
                R.id.nqxpx_elsxtr -> {
                    loadInter(requireActivity(), AstroHoroscopeInit3Lambda4)
                    constellationRadioFour()
                }
                R.id.kghv_wsynqf -> {
                    loadInter(requireActivity(), AstroHoroscopeInit3Lambda5)
                    constellationRadioFive()
                }
            }
        }

    }

    /**
     * 今日
     * */
    private fun constellationRadioOne() {
        // Selected and checked are separate view states. Both are set so that anything keyed to
        // either one follows the tab.
        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).isSelected = true
        // When this method runs after a fetch and another tab was checked, this check makes the
        // RadioGroup fire its listener. That listener calls loadInter and this method once more.
        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).isChecked = true
        // Only the chosen tab is bold and carries the marker. The other four are reset so the look
        // is right whichever tab was active before.
        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setCompoundDrawables(null, null, null, null)

        // Ratings read the today block. A missing bean or value gives 0 stars, which is what shows
        // before the first successful fetch.
        requireView().findViewById<RatingBar>(R.id.jrnv_ppmo_qokwyl).rating = (astroFortuneBean?.result?.today?.summary?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.odbgpz_adeat).rating = (astroFortuneBean?.result?.today?.love?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.ccqu_hfsiue).rating = (astroFortuneBean?.result?.today?.money?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.tstvx_rynbwe_jappdh).rating =(astroFortuneBean?.result?.today?.career?:0).toFloat()

        requireView().findViewById<ProgressBar>(R.id.ovnts_ejfphjy).progress = astroFortuneBean?.result?.today?.health?:0
        // Health is shown as a percentage of 5. A value of 5 gives 5.0/5*100 = 100.0%, and 0 gives
        // 0.0%. The Double keeps its decimal point in the text.
        requireView().findViewById<TextView>(R.id.inwkb_tqiioi).text = "${((astroFortuneBean?.result?.today?.health?:0).toDouble()/5)*100}%"

        // Text rows read the week block. A missing or empty value hides its whole row instead of
        // showing an empty one.
        var job=astroFortuneBean?.result?.week?.job

        // 工作
        if (job.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ypkr_xieizsk).text = job.toString()
        }

        // 爱情
        var love=astroFortuneBean?.result?.week?.love
        if (love.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pwog_usgqv).text = love.toString()
        }

        // 财运
        var money=astroFortuneBean?.result?.week?.money
        if (money.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.amcj_yvei_ngmi).text = money.toString()
        }

        // 事 业
        var career=astroFortuneBean?.result?.week?.career
        if (career.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.kfxjq_osnx_ktjj).text = career.toString()
        }

        // 健 康
        var health=astroFortuneBean?.result?.week?.health
        if (health.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tqyr_nelibv).text = health.toString()
        }
        // A missing value is written as the text null, because a string template prints null as it
        // is.
        requireView().findViewById<TextView>(R.id.wiffgd_oeaiun_mtmjxc).text = "贵人星座\t\t${astroFortuneBean?.result?.today?.star}"
        requireView().findViewById<TextView>(R.id.rzbu_mtcgp).text = "幸运颜色\t\t${ astroFortuneBean?.result?.today?.color}"
        requireView().findViewById<TextView>(R.id.xhoox_gffhkq_kjnuifw).text =  "幸运数字\t\t${ astroFortuneBean?.result?.today?.number}"
        // When presummary is null, toString also gives the text null here.
        requireView().findViewById<TextView>(R.id.squk_dqkr).text =  "${ astroFortuneBean?.result?.today?.presummary.toString()}"



    }

    /**
     * 明天
     * */

    private fun constellationRadioTwo() {
        // Same steps as constellationRadioOne with the second tab marked. Ratings, health, lucky
        // items and the summary come from the tomorrow block, and the text rows read week.
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).isSelected = true
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).isChecked = true
        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setCompoundDrawables(null, null, null, null)

        requireView().findViewById<RatingBar>(R.id.jrnv_ppmo_qokwyl).rating = (astroFortuneBean?.result?.tomorrow?.summary?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.odbgpz_adeat).rating = (astroFortuneBean?.result?.tomorrow?.love?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.ccqu_hfsiue).rating = (astroFortuneBean?.result?.tomorrow?.money?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.tstvx_rynbwe_jappdh).rating =(astroFortuneBean?.result?.tomorrow?.career?:0).toFloat()

        // Progress is the raw health value, so the bar's max has to match the 5 used in the
        // percentage text for both to agree.
        requireView().findViewById<ProgressBar>(R.id.ovnts_ejfphjy).progress = astroFortuneBean?.result?.tomorrow?.health?:0
        requireView().findViewById<TextView>(R.id.inwkb_tqiioi).text = "${((astroFortuneBean?.result?.tomorrow?.health?:0).toDouble()/5)*100}%"



        var job=astroFortuneBean?.result?.week?.job

        // 工作
        if (job.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ypkr_xieizsk).text = job.toString()
        }

        // 爱情
        var love=astroFortuneBean?.result?.week?.love
        if (love.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pwog_usgqv).text = love.toString()
        }

        // 财运
        var money=astroFortuneBean?.result?.week?.money
        if (money.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.amcj_yvei_ngmi).text = money.toString()
        }

        // 事 业
        var career=astroFortuneBean?.result?.week?.career
        if (career.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.kfxjq_osnx_ktjj).text = career.toString()
        }

        // 健 康
        var health=astroFortuneBean?.result?.week?.health
        if (health.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tqyr_nelibv).text = health.toString()
        }

        // The lucky items and summary are overwritten here, so they replace whatever the previous
        // tab showed.
        requireView().findViewById<TextView>(R.id.wiffgd_oeaiun_mtmjxc).text = "贵人星座\t\t${astroFortuneBean?.result?.tomorrow?.star}"
        requireView().findViewById<TextView>(R.id.rzbu_mtcgp).text = "幸运颜色\t\t${ astroFortuneBean?.result?.tomorrow?.color}"
        requireView().findViewById<TextView>(R.id.xhoox_gffhkq_kjnuifw).text =  "幸运数字\t\t${ astroFortuneBean?.result?.tomorrow?.number}"
        requireView().findViewById<TextView>(R.id.squk_dqkr).text =  "${ astroFortuneBean?.result?.tomorrow?.presummary.toString()}"


    }
    /**
     * 本周
     * */

    private fun constellationRadioThree() {
        // Third tab: it marks this tab, fills ratings and health from today and fills the text
        // rows from week. It doesn't touch the lucky-item and summary texts, so they keep what the
        // previous tab drew.
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).isSelected = true
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).isChecked = true
        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setCompoundDrawables(null, null, null, null)

        requireView().findViewById<RatingBar>(R.id.jrnv_ppmo_qokwyl).rating = (astroFortuneBean?.result?.today?.summary?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.odbgpz_adeat).rating = (astroFortuneBean?.result?.today?.love?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.ccqu_hfsiue).rating = (astroFortuneBean?.result?.today?.money?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.tstvx_rynbwe_jappdh).rating =(astroFortuneBean?.result?.today?.career?:0).toFloat()

        requireView().findViewById<ProgressBar>(R.id.ovnts_ejfphjy).progress = astroFortuneBean?.result?.today?.health?:0
        requireView().findViewById<TextView>(R.id.inwkb_tqiioi).text = "${((astroFortuneBean?.result?.today?.health?:0).toDouble()/5)*100}%"


        var job=astroFortuneBean?.result?.week?.job

        // 工作
        if (job.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ypkr_xieizsk).text = job.toString()
        }

        // 爱情
        var love=astroFortuneBean?.result?.week?.love
        if (love.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pwog_usgqv).text = love.toString()
        }

        // 财运
        var money=astroFortuneBean?.result?.week?.money
        if (money.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.amcj_yvei_ngmi).text = money.toString()
        }

        // 事 业
        var career=astroFortuneBean?.result?.week?.career
        if (career.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.kfxjq_osnx_ktjj).text = career.toString()
        }

        // 健 康
        var health=astroFortuneBean?.result?.week?.health
        if (health.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tqyr_nelibv).text = health.toString()
        }
    }

    private fun constellationRadioFour() {

        // Fourth tab: ratings and health come from today and the text rows from month. The lucky
        // items and summary keep their previous text.
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).isSelected = true
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).isChecked = true
        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setCompoundDrawables(null, null, null, null)

        requireView().findViewById<RatingBar>(R.id.jrnv_ppmo_qokwyl).rating = (astroFortuneBean?.result?.today?.summary?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.odbgpz_adeat).rating = (astroFortuneBean?.result?.today?.love?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.ccqu_hfsiue).rating = (astroFortuneBean?.result?.today?.money?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.tstvx_rynbwe_jappdh).rating =(astroFortuneBean?.result?.today?.career?:0).toFloat()

        requireView().findViewById<ProgressBar>(R.id.ovnts_ejfphjy).progress = astroFortuneBean?.result?.today?.health?:0
        requireView().findViewById<TextView>(R.id.inwkb_tqiioi).text = "${((astroFortuneBean?.result?.today?.health?:0).toDouble()/5)*100}%"


        // Only this block of text rows switches to the month data; the rating and health lines
        // above still read today.
        var job=astroFortuneBean?.result?.month?.job

        // 工作
        if (job.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ypkr_xieizsk).text = job.toString()
        }

        // 爱情
        var love=astroFortuneBean?.result?.month?.love
        if (love.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pwog_usgqv).text = love.toString()
        }

        // 财运
        var money=astroFortuneBean?.result?.month?.money
        if (money.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.amcj_yvei_ngmi).text = money.toString()
        }

        // 事 业
        var career=astroFortuneBean?.result?.month?.career
        if (career.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.kfxjq_osnx_ktjj).text = career.toString()
        }

        // 健 康
        var health=astroFortuneBean?.result?.month?.health
        if (health.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tqyr_nelibv).text = health.toString()
        }
    }

    private fun constellationRadioFive() {

        // Fifth tab: ratings and health come from today and the text rows from year. The lucky
        // items and summary keep their previous text.
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).isSelected = true
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).isChecked = true
        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setTypeface(null, Typeface.BOLD)

        requireView().findViewById<RadioButton>(R.id.lxdptfm_egbght_mzhj).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.lggrmmg_nxneorm).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.zbvh_olipian).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.nqxpx_elsxtr).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.kghv_wsynqf).setCompoundDrawables(null, null, null, drawable)

        requireView().findViewById<RatingBar>(R.id.jrnv_ppmo_qokwyl).rating = (astroFortuneBean?.result?.today?.summary?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.odbgpz_adeat).rating = (astroFortuneBean?.result?.today?.love?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.ccqu_hfsiue).rating = (astroFortuneBean?.result?.today?.money?:0).toFloat()
        requireView().findViewById<RatingBar>(R.id.tstvx_rynbwe_jappdh).rating =(astroFortuneBean?.result?.today?.career?:0).toFloat()

        requireView().findViewById<ProgressBar>(R.id.ovnts_ejfphjy).progress = astroFortuneBean?.result?.today?.health?:0
        requireView().findViewById<TextView>(R.id.inwkb_tqiioi).text = "${((astroFortuneBean?.result?.today?.health?:0).toDouble()/5)*100}%"


        // Only this block of text rows switches to the year data; the rating and health lines
        // above still read today.
        var job=astroFortuneBean?.result?.year?.job

        // 工作
        if (job.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.gvqst_bdfrq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ypkr_xieizsk).text = job.toString()
        }

        // 爱情
        var love=astroFortuneBean?.result?.year?.love
        if (love.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.qseq_ojmd_ivyqk).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.pwog_usgqv).text = love.toString()
        }

        // 财运
        var money=astroFortuneBean?.result?.year?.money
        if (money.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.rtrcvw_hmdediq).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.amcj_yvei_ngmi).text = money.toString()
        }

        // 事 业
        var career=astroFortuneBean?.result?.year?.career
        if (career.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.zfuhev_wfdedb_stow).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.kfxjq_osnx_ktjj).text = career.toString()
        }

        // 健 康
        var health=astroFortuneBean?.result?.year?.health
        if (health.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.kxasmrg_gkajsd_ixcmj).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tqyr_nelibv).text = health.toString()
        }

    }
    /**
     * Last successful reply, null until getJiShu gets msg ok. All tabs read from it, so switching
     * tabs never starts a request.
     */
    private var astroFortuneBean: AstroFortuneBean?=null



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 999 reloads. loadStar rereads star_position, so a saved change shows
        // in the header and starts a new fetch.
        if (requestCode==999){
            loadStar()
        }
    }
   /**
    * Marker for the chosen tab. It is null until init loads it and gets its bounds.
    */
   private var drawable:Drawable ?=null
    private fun loadStar() {
        val zodiacList = ZodiacData.list
        // With a null list or one not holding 12 entries, nothing is drawn and no fortune is
        // fetched.
        if (zodiacList?.size == 12) {
            // A stored position of 0 means nothing was saved; any other value must lie in 1..12,
            // because it is used below as zodiacList[starPosition - 1].
            var starPosition = PrefsHelper.getInt("star_position")
            //如果没有获取到本地保存的星座位置，默认使用第 3 个。
            if (starPosition == 0){
                starPosition=3
            }
            // Positions 3 to 12 map to astroid 1 to 10 (position minus 2), and 1 and 2 wrap to 11
            // and 12. For example, position 5 sends 3 and position 1 sends 11. A value outside
            // 1..12 leaves astroid as it was.
            when(starPosition){
                1->{
                    astroid=11
                }
                2->{
                    astroid=12
                }
                3->{
                    astroid=1
                }
                4->{
                    astroid=2
                }
                5->{
                    astroid=3
                }
                6->{
                    astroid=4
                }
                7->{
                    astroid=5
                }
                8->{
                    astroid=6
                }
                9->{
                    astroid=7
                }
                10->{
                    astroid=8
                }
                11->{
                    astroid=9
                }
                12->{
                    astroid=10
                }
            }


            Log.e("loadStar","$starPosition == ")
            // The position is 1-based, so position 3 reads zodiacList[2] for the icon, name and
            // time.
            requireView().findViewById<ImageView>(R.id.ddnd_jlwkbb_ijfixvf).setImageResource(zodiacList[starPosition-1].iconId!!)
            requireView().findViewById<TextView>(R.id.bsviqd_deti).text = zodiacList[starPosition-1].name!!
            requireView().findViewById<TextView>(R.id.wthi_pomtnri).text = zodiacList[starPosition-1].time!!

            // The fetch uses the astroid chosen above, so it must come after the when block.
            loadFortune()
        }

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On show, init only sets isFirstStart after its first run, which makes the next onResume
        // load the native ad. The sign and fortune are not reloaded here.
        if (!hidden){
            init()
        }
    }


    private fun loadFortune() {
        // The stored key decides the path. When it is empty, getAccountInfro fetches a key and
        // then calls getJiShu from its callback; otherwise getJiShu runs at once.
        appkey=PrefsHelper.getString("appkey")
        if (StringUtils.isEmpty(appkey)){
            getAccountInfro()
        }else{
            getJiShu()
        }
    }
    private fun getAccountInfro() {
        // getJiShu runs only when jishuInfro is called back. If that callback doesn't come, no
        // fortune request is made.
        KeyInfro.getAcccount("YOUR_ACCOUNT_ID",false,"YOUR_ACCOUNT_KEY",object : AccountCallBack {
            override fun jishuInfro(key: String?) {
                // A null key is stored in the field as an empty string. The prefs value is written
                // as received, so the next loadFortune may find it empty again and fetch once
                // more.
                appkey= key?:""
                PrefsHelper.set("appkey",key)
                getJiShu()
            }

        })
    }

    private fun getJiShu( ){
        // The response is applied only when msg equals "ok". After it is stored, the page always
        // switches back to the first tab, whatever tab was checked before. Otherwise the page keeps
        // its old data and shows a failure toast. A new request cancels the one still pending.
        fortuneJob?.cancel()
        // Each call builds a new scope on the main dispatcher. The job kept in fortuneJob is the
        // only handle this class has to stop it.
        fortuneJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // The map reads appkey and astroid when the coroutine starts. A later change to
                // either affects only the next request.
                var map= HashMap<String,Any>()
                map["appkey"]=appkey
                map["astroid"]=astroid
                val apiService = ApiServiceFactory(3).getService()
                val fortune = apiService.getAstroFortune(map)
                if (fortune.msg == "ok"){
                    astroFortuneBean=fortune
                    // Redrawing through the first tab moves the marker, bold text and check to
                    // that tab.
                    constellationRadioOne()
                } else ToastUtils.showShort("运势获取失败，请稍后重试")

            } catch (e: Exception) {
                // A cancellation from the next getJiShu call lands here with no toast. Other
                // errors show the same toast as a reply that is not ok.
                if (e !is CancellationException) ToastUtils.showShort("运势获取失败，请稍后重试")
            }
        }
    }
}
