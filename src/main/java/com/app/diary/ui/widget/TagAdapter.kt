/*
 * Renders tag strings as chips. The literal item "add" becomes an add-tag chip with a fixed label.
 * For real tags, type 1 shows the icon on the first background, and any other value hides it on
 * the second background.
 */
package com.app.diary.ui.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bx.bus.settingsun.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TagAdapter(var mcontext:Context,var type:Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.jneyoc_rrsobvi_cmho,null) {
    init {
        // Registering both the chip container and the icon as child-click views lets the host's
        // child-click listener tell a tap on the chip from a tap on the icon.
        addChildClickViewIds(R.id.tkrcml_odgn_crmpuz)
        addChildClickViewIds(R.id.twao_pijpx)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        if(item=="add"){
            holder.setVisible(R.id.ppbzh_styesq,true)
            holder.setText(R.id.pnwu_yhlcynn,"添加标签")
            holder.setTextColor(R.id.pnwu_yhlcynn,context.getColor(R.color.isqioh_vfli))
            holder.setBackgroundResource(R.id.tkrcml_odgn_crmpuz,R.drawable.xtbd_ouycd)
            // INVISIBLE rather than GONE keeps the icon's space, so chips keep the same size
            // whether or not the icon shows.
            holder.getView<ImageView>(R.id.twao_pijpx).visibility=View.INVISIBLE
        }else{
            holder.setGone(R.id.ppbzh_styesq,true)
            holder.setText(R.id.pnwu_yhlcynn,item)
            holder.setTextColor(R.id.pnwu_yhlcynn,context.getColor(R.color.isqioh_vfli))
            if(type==1){
                holder.setBackgroundResource(R.id.tkrcml_odgn_crmpuz,R.drawable.xtbd_ouycd)
                holder.getView<ImageView>(R.id.twao_pijpx).visibility=View.VISIBLE
            }else{
                holder.setBackgroundResource(R.id.tkrcml_odgn_crmpuz,R.drawable.fvpb_nkvlgu)
                holder.getView<ImageView>(R.id.twao_pijpx).visibility=View.INVISIBLE
            }

        }
    }

}
