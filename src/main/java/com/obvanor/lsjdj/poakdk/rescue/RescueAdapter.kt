/*
 * Binds each RescueItem to a list row, putting its name and detail into two text views;
 * phoneNumber is not shown on the row.
 */
package com.obvanor.lsjdj.poakdk.rescue

import com.bx.bus.settingsun.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RescueAdapter : BaseQuickAdapter<RescueItem,BaseViewHolder>(R.layout.ajxteg_epya){
    override fun convert(helper: BaseViewHolder, item: RescueItem) {
        helper.setText(R.id.jyqs_xdqgm,item.name)
        helper.setText(R.id.xpbci_ulhsxbd,item.detail)
    }
}
