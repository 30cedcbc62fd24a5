package com.app.main.page.astro

import com.bx.bus.settingsun.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.utils.PrefsHelper
import com.data.model.bean.HistoryItem

/**
 * Binds one HistoryItem per row; the highlight marker shows only on the row matching the stored
 * star position.
 */
class HistoryAdapter : BaseQuickAdapter<HistoryItem,BaseViewHolder>(R.layout.vstenej_nmro) {
    override fun convert(holder: BaseViewHolder, item: HistoryItem) {
        // The double-bang casts throw if iconId, name or numericTime is null, so every item must
        // carry all three.
        holder.setImageResource(R.id.evrzxbm_lngvl,item.iconId!!)
        holder.setText(R.id.lwwl_cztknw_fnrfkat,item.name!!)
        holder.setText(R.id.qpqil_tukwydw_rfwtv,item.numericTime!!)
        // The stored star position is 1-based, adapter positions are 0-based
        holder.setVisible(R.id.qredg_jtqj,holder.adapterPosition ==  PrefsHelper.getInt("star_position") - 1)
    }

}
