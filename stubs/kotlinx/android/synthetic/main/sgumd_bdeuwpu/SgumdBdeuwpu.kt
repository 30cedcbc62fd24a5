// Stand-in for the views the Kotlin Android Extensions plugin (gone since Kotlin 1.8) generated for
// layout sgumd_bdeuwpu: each Activity property is a findViewById of the id of the same name.
package kotlinx.android.synthetic.main.sgumd_bdeuwpu

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bx.bus.settingsun.R

/**
 * Each getter here calls findViewById again on every access, unlike the plugin's generated code,
 * which caches each view it finds per Activity and reuses it on later accesses.
 */
val Activity.zadhhje_ekmbbz: RelativeLayout get() = findViewById(R.id.zadhhje_ekmbbz)
val Activity.jlrgbeo_cdue: RecyclerView get() = findViewById(R.id.jlrgbeo_cdue)
val Activity.fakduno_fogvt: ImageView get() = findViewById(R.id.fakduno_fogvt)
val Activity.duvq_elxmha_jlhnrp: TextView get() = findViewById(R.id.duvq_elxmha_jlhnrp)
val Activity.qvrduh_gekm: TextView get() = findViewById(R.id.qvrduh_gekm)
val Activity.gpnwylg_mdpcb: View get() = findViewById(R.id.gpnwylg_mdpcb)
val Activity.nlrcd_huvh_rkmcstu: TextView get() = findViewById(R.id.nlrcd_huvh_rkmcstu)
val Activity.jinodqf_qjszmkn: TextView get() = findViewById(R.id.jinodqf_qjszmkn)
val Activity.gktrsro_zwyrap: TextView get() = findViewById(R.id.gktrsro_zwyrap)
val Activity.tlrw_lxoiq_ttfurf: FrameLayout get() = findViewById(R.id.tlrw_lxoiq_ttfurf)
val Activity.lqlefoc_vltilz_jycet: TextView get() = findViewById(R.id.lqlefoc_vltilz_jycet)
val Activity.qjot_esugwtd: TextView get() = findViewById(R.id.qjot_esugwtd)
val Activity.qbvf_ckmr_fdad: EditText get() = findViewById(R.id.qbvf_ckmr_fdad)
val Activity.ozahin_zjmzqpx_daywuu: View get() = findViewById(R.id.ozahin_zjmzqpx_daywuu)
