/*
 * Binds each DiaryEntry to a row showing its content, its tags laid out as wrapping chips, and its
 * time behind a fixed label.
 */
package com.app.diary.ui.widget

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bx.bus.settingsun.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.obvanor.lsjdj.poakdk.wohiss.bensmd.DiaryEntry

class CommentAdapter(var mcontext:Context) :
    BaseQuickAdapter<DiaryEntry, BaseViewHolder>(R.layout.mervtu_vhkl, null) {
    private var tagAdapter: TagAdapter? = null
    override fun convert(holder: BaseViewHolder, item: DiaryEntry) {

        holder.setText(R.id.pmtkesjvbwlu,item.content)
        holder.getView<RecyclerView>(R.id.gb_zejxovaoiytuo_xbfsn).run {
            layoutManager= FlexboxLayoutManager(this@CommentAdapter.context)
            // A fresh TagAdapter in type 2 is built on every bind, so this field only holds the
            // adapter of the row bound last. Type 2 draws each tag with its icon hidden.
            tagAdapter = TagAdapter(this@CommentAdapter.context, 2)
            adapter = tagAdapter
            tagAdapter?.setNewInstance(item.tags)
        }
        holder.setText(R.id.ljshc_fhxf,"写于"+item.time)
    }
}
