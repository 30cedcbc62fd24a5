/*
 * Shows two hard-coded lists of phone contacts and dials the tapped entry. initView gives each
 * RecyclerView its own RescueAdapter and list, and wires two header tabs that show one list and
 * hide the other. Item taps go through toCall, which opens the dialer only from the callback it
 * hands to loadInter.
 */
package com.obvanor.lsjdj.poakdk.rescue

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bx.bus.settingsun.R
import com.app.main.page.base.AppBaseFragment
import com.common.lib.utils.ClickUtils
import com.common.lib.utils.LayoutUtils
import com.ads.core.loader.loadInter
import com.ads.core.loader.loadNative

class RescueFragment : AppBaseFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.gbohpwn_pvluhc_seewtok
    }
    /**
     * Nullable so they can exist before initView creates them; later uses go through ?. calls.
     */
    private var roadRescueAdapter: RescueAdapter? = null
    private var insuranceCompanyAdapter: RescueAdapter? = null

    override fun initView() {
        LayoutUtils.setPaddingSmart(requireActivity(),requireView().findViewById<RelativeLayout>(R.id.bhlc_jlnta))
        roadRescueAdapter = RescueAdapter()
        // Both lists scroll vertically through a default LinearLayoutManager.
        requireView().findViewById<RecyclerView>(R.id.pkcdlx_yawek_ruqyk).layoutManager =  LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.pkcdlx_yawek_ruqyk).adapter = roadRescueAdapter
        insuranceCompanyAdapter = RescueAdapter()
        requireView().findViewById<RecyclerView>(R.id.vmlngd_jenk_cveuprt).layoutManager =  LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.vmlngd_jenk_cveuprt).adapter = insuranceCompanyAdapter

        // detail is display text and may hold more than phoneNumber: the row showing "9511转5转2"
        // dials only "9511".
        val roadData = ArrayList<RescueItem>()
        roadData.add(RescueItem("平安车险免费救援","9511转5转2","9511"))
        roadData.add(RescueItem("太平洋车险免费救援","9500转3转3","9500"))
        roadData.add(RescueItem("人保车险免费救援","9518转9","9518"))
        roadData.add(RescueItem("大陆汽车免费救援","400-818-1010","400-818-1010"))
        roadData.add(RescueItem("中石化免费救援","95105988转7","95105988"))
        roadData.add(RescueItem("中联车盟道路救援","400-810-820","400-810-820"))
        roadRescueAdapter?.setNewInstance(roadData)

        val insurCompanyData = ArrayList<RescueItem>()
        insurCompanyData.add(RescueItem("平安保险","9512","9512"))
        insurCompanyData.add(RescueItem("人寿保险","95519","95519"))
        insurCompanyData.add(RescueItem("太平洋保险","95500","95500"))
        insurCompanyData.add(RescueItem("人保保险","95518","95518"))
        insurCompanyData.add(RescueItem("天安财险","95505","95505"))
        insurCompanyData.add(RescueItem("中华财险","95585","95585"))
        insuranceCompanyAdapter?.setNewInstance(insurCompanyData)

        // Both listeners fetch the tapped row by position; the cast holds because each adapter is
        // only given RescueItem lists.
        roadRescueAdapter?.setOnItemClickListener { adapter, view, position ->
            toCall((adapter.getItem(position) as RescueItem).phoneNumber)
        }
        insuranceCompanyAdapter?.setOnItemClickListener { adapter, view, position ->
            toCall((adapter.getItem(position) as RescueItem).phoneNumber)
        }

        // The two tab handlers mirror each other: the tapped tab's title becomes 17sp bold with
        // its indicator shown, the other 14sp normal with its indicator hidden, and only the
        // matching list stays visible. Change both together to keep the tabs consistent.
        ClickUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.yanc_ysjdd_qnbpj),object :ClickUtils.OnEvent {
            override fun onEventClick() {
                // The callback is empty, so the tab switch below runs straight after this call
                // instead of inside the callback.
                loadInter(requireActivity()) {}
                requireView().findViewById<TextView>(R.id.vfprye_egignc).textSize = 17f
                requireView().findViewById<TextView>(R.id.vfprye_egignc).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<ImageView>(R.id.vpav_sduwr).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.fjyibo_ztzret).textSize = 14f
                requireView().findViewById<TextView>(R.id.fjyibo_ztzret).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<ImageView>(R.id.opdcgdl_kcco_lcanfn).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.pkcdlx_yawek_ruqyk).visibility = View.VISIBLE
                // GONE frees the space for the shown list, while the indicators use INVISIBLE so
                // the header keeps its layout.
                requireView().findViewById<RecyclerView>(R.id.vmlngd_jenk_cveuprt).visibility = View.GONE
            }
        })
        // Selects the second tab and shows the insurer list.
        ClickUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.oyskomm_vizzf_izxiozz),object :ClickUtils.OnEvent {
            override fun onEventClick() {
               loadInter(requireActivity()) {}
                requireView().findViewById<TextView>(R.id.vfprye_egignc).textSize = 14f
                requireView().findViewById<TextView>(R.id.vfprye_egignc).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                requireView().findViewById<ImageView>(R.id.vpav_sduwr).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.fjyibo_ztzret).textSize = 17f
                requireView().findViewById<TextView>(R.id.fjyibo_ztzret).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<ImageView>(R.id.opdcgdl_kcco_lcanfn).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.pkcdlx_yawek_ruqyk).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.vmlngd_jenk_cveuprt).visibility = View.VISIBLE
            }
        })
    }
    /**
     * loadNative is handed the FrameLayout as its container; requireView() throws if the view is
     * not created yet.
     */
    override fun initData() {
        loadNative(requireActivity(),requireView().findViewById<FrameLayout>(R.id.vrfbox_ywds))
    }

    /**
     * Builds a tel: URI, e.g. "9511" gives "tel:9511", for ACTION_DIAL, which fills in the dialer
     * without placing the call. The dialer opens only if and when loadInter calls this callback.
     */
    private fun toCall(phone: String) {
        loadInter(requireActivity()) {
            val data = Uri.parse("tel:$phone")
            val intent = Intent(Intent.ACTION_DIAL, data)
            startActivity(intent)
        }
    }
}
