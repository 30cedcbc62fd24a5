/*
 * Edits one wish that is held in the companion's wishBean. actionStart stores the entry there and
 * starts the screen. initView wires the tag list, the status buttons, the date picker, delete and
 * save, and initData fills the fields and chooses between creating and editing. The fields below
 * hold the edit state until toAddWish copies them back into wishBean and hands it to WishStore for
 * an insert or an update. Tag, date, delete and save actions run only inside loadInter or loadFull
 * callbacks.
 */
package com.app.diary.ui.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.bx.bus.settingsun.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.app.main.ui.base.BaseActivity
import com.obvanor.lsjdj.poakdk.wohiss.bensmd.DiaryEntry
import com.common.lib.utils.ClickUtils
import com.common.lib.utils.LayoutUtils
import com.common.lib.utils.PrefsHelper
import com.common.lib.utils.TimeUtils
import com.common.lib.utils.DateUtils
import com.common.lib.utils.ToastUtils
import com.ads.core.loader.loadFull
import com.ads.core.loader.loadInter
import com.ads.core.loader.loadNative

import kotlinx.android.synthetic.main.sgumd_bdeuwpu.*

import java.text.SimpleDateFormat

class WishEditActivity : BaseActivity() {
    /**
     * Holds today's date. initData reads indexes 0, 1 and 2 as year, month and day when the stored
     * date fields are 0.
     */
    private var cDate = DateUtils.getCurrentDate()
    var mYear: Int = 0
    var mMonth: Int = 0
    var mDay: Int = 0
    var tagAdapter: TagAdapter? = null
    /**
     * Holds the tag texts shown by tagAdapter. The "add" entry stays last as the add-tag cell,
     * because new tags go in at index 0, and it is removed before saving.
     */
    var tags: MutableList<String> = ArrayList()
    /**
     * Becomes the stored id when editing, or the counter plus 1 for a new wish, and is written
     * into wishBean on save.
     */
    private var wishId = 0
    private var time = ""
    private var content: String? = ""
    /**
     * Records the status chosen with the two status buttons. It also decides whether toAddWish
     * keeps the picked date.
     */
    private var complete = false
    private var isEdit = false

    /**
     * Sets both flags every time the screen pauses, whether or not anything was saved.
     */
    override fun onPause() {
        super.onPause()
        PrefsHelper.set("isFirst", true)
        PrefsHelper.set("isFirstWish", true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("wish", wishBean)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The shared slot is empty after the process was killed; the saved wish takes its place.
        savedInstanceState?.getSerializable("wish")?.let { wishBean = it as DiaryEntry }
        LayoutUtils.setPaddingSmart(this, zadhhje_ekmbbz)
        jlrgbeo_cdue.layoutManager = FlexboxLayoutManager(this)
        tagAdapter = TagAdapter(this, 1)
        jlrgbeo_cdue.adapter = tagAdapter
        // At start "add" is the only item, and initData later inserts stored tags ahead of it.
        tags.add("add")
        tagAdapter?.setNewInstance(tags)
        // The index i is the clicked cell's position in tags. twao_pijpx removes that tag, and
        // tkrcml_odgn_crmpuz opens the input dialog only on the "add" cell.
        tagAdapter?.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.twao_pijpx -> {
                    loadInter(this@WishEditActivity) {
                        tagAdapter?.remove(i)
                    }
                }
                R.id.tkrcml_odgn_crmpuz -> {
                    loadInter(this@WishEditActivity) {
                        if (tags[i] == "add") {
                            val dialog = TagInputDialog(this@WishEditActivity)
                            dialog.setOnSureListener(object : TagInputDialog.OnClickListener {
                                override fun sure(content: String) {
                                    loadFull(this@WishEditActivity) {
                                        // Inserting at 0 keeps "add" last: with [a, add], entering
                                        // b gives [b, a, add].
                                        tags.add(0, content)
                                        tagAdapter?.notifyDataSetChanged()
                                    }
                                }
                            })
                            dialog.show()

                        }
                    }

                }
            }
        }
        fakduno_fogvt.setOnClickListener { finish() }
        duvq_elxmha_jlhnrp.setOnClickListener {
            // The callback is empty, so the status change below happens at once and does not wait
            // for it.
            loadInter(this){

            }
            duvq_elxmha_jlhnrp.setBackgroundResource(R.drawable.whlljhp_hntwsqd)
            duvq_elxmha_jlhnrp.setTextColor(
                resources.getColor(
                    R.color.abbzugm_kfvut
                )
            )
            qvrduh_gekm.setBackgroundResource(0)
            qvrduh_gekm.setTextColor(
                resources.getColor(
                    R.color.isqioh_vfli
                )
            )
            gpnwylg_mdpcb.visibility = View.VISIBLE
            // Marks the wish done and shows gpnwylg_mdpcb. The other button undoes both.
            complete = true
        }

        qvrduh_gekm.setOnClickListener {
            loadInter(this){

            }
            duvq_elxmha_jlhnrp.setBackgroundResource(0)
            duvq_elxmha_jlhnrp.setTextColor(
                resources.getColor(
                    R.color.isqioh_vfli
                )
            )
            qvrduh_gekm.setBackgroundResource(R.drawable.whlljhp_hntwsqd)
            qvrduh_gekm.setTextColor(
                resources.getColor(
                    R.color.abbzugm_kfvut
                )
            )
            gpnwylg_mdpcb.visibility = View.GONE
            complete = false
        }


        ClickUtils.doubleClick(nlrcd_huvh_rkmcstu, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@WishEditActivity) {
                    val dialog =
                        CalendarDialog(this@WishEditActivity, mYear, mMonth, mDay)
                    dialog.setOnSureListener(object : CalendarDialog.OnClickListener {
                        // The label has no zero padding, so month 3 and day 7 appear as 3 and 7.
                        override fun sure(year: Int, month: Int, day: Int) {
                            mYear = year
                            mMonth = month
                            mDay = day
                            nlrcd_huvh_rkmcstu.text = "$mYear-$mMonth-$mDay"
                        }
                    })
                    dialog.show()
                }
            }
        })
        ClickUtils.doubleClick(jinodqf_qjszmkn, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@WishEditActivity){
                    val quitDialog = QuitDialog(this@WishEditActivity)
                    quitDialog.setOnSelectButtonListener(object : QuitDialog.OnSelectQuitListener {
                        override fun sure() {
                            // The delete goes through WishStore only when wishBean is set, but the
                            // toast and finish run either way.
                            wishBean?.let {
                                WishStore.deleteWish(
                                    it
                                )
                            }
                            ToastUtils.showShort("删除成功")
                            finish()
                        }

                    }) //设置按钮监听
                    quitDialog.show()
                }

            }
        })

        ClickUtils.doubleClick(gktrsro_zwyrap,object:ClickUtils.OnEvent{
            override fun onEventClick() {
                loadFull(this@WishEditActivity){
                    tosave()
                }
            }

        })

    }

    override fun initData() {
        loadNative(this, tlrw_lxoiq_ttfurf)
        // An id of 0 marks an entry that has never been saved.
        if (wishBean?.id == 0) {
            isEdit = false
            lqlefoc_vltilz_jycet.text = "记录心愿"
            // For example, a counter of 5 gives id 6, and an empty list restarts at 1 whatever the
            // counter holds.
            wishId = if (WishStore.getWishList().size == 0) 1 else getWishId() + 1
            // A new wish gets the current time without seconds, shown with a prefix. An edited
            // wish shows its stored time as is.
            val formatNoSecond = SimpleDateFormat("yyyy-MM-dd HH:mm")
            time = formatNoSecond.format(TimeUtils.getCurrentTime())
            qjot_esugwtd.text = "写于$time"


        } else {
            isEdit = true
            lqlefoc_vltilz_jycet.text = "编辑心愿"
            wishId = wishBean?.id ?: 0
            time = wishBean?.time.toString()
            qjot_esugwtd.text = time
            content = wishBean?.content
            qbvf_ckmr_fdad.setText(content)
            if (!wishBean?.tags.isNullOrEmpty()) {
                // Stored tags go in at index 0, ahead of the "add" entry.
                wishBean?.tags?.let { tags.addAll(0, it) }
            }
             complete = wishBean?.complete!!
            // A stored 0 means no date was kept, because toAddWish zeroes it for unfinished
            // wishes, so the picker starts from today instead.
            mYear = if (wishBean?.mYear!! != 0) wishBean?.mYear!! else cDate!![0]
            mMonth = if (wishBean?.mMonth!! != 0) wishBean?.mMonth!! else cDate!![1]
            mDay = if (wishBean?.mMonth!! != 0) wishBean?.mDay!! else cDate!![2]
            nlrcd_huvh_rkmcstu.text = "$mYear-$mMonth-$mDay"
            // Only existing wishes show ozahin_zjmzqpx_daywuu and the delete control
            // jinodqf_qjszmkn.
            ozahin_zjmzqpx_daywuu.visibility = View.VISIBLE
            // Restores the status buttons' backgrounds to match the stored status, but not their
            // text colors.
            if ( complete) {
                duvq_elxmha_jlhnrp.setBackgroundResource(R.drawable.whlljhp_hntwsqd)
                qvrduh_gekm.setBackgroundResource(0)
                gpnwylg_mdpcb.visibility = View.VISIBLE
            } else {
                duvq_elxmha_jlhnrp.setBackgroundResource(0)
                qvrduh_gekm.setBackgroundResource(R.drawable.whlljhp_hntwsqd)
            }
            jinodqf_qjszmkn.visibility = View.VISIBLE
        }
    }

    fun tosave(){
        // Only zero-length text is rejected, so content made of spaces is still saved.
        if (TextUtils.isEmpty(qbvf_ckmr_fdad.text.toString())) {
            Toast.makeText(this, "愿望内容不能为空~", Toast.LENGTH_SHORT).show()
            return
        }
        toAddWish()
    }
    private fun toAddWish() {
        // The counter is written only when a new wish is saved, so the next new wish gets this id
        // plus 1 and an edit leaves it alone.
        if (!isEdit) setWishId(wishId)
        // Drops the first "add" so the add-tag cell is not stored as a tag.
        tags.remove("add")
        wishBean?.id = wishId
        wishBean?.time = time
        wishBean?.content = qbvf_ckmr_fdad.text.toString()
        // wishBean now refers to this same list object, not a copy.
        wishBean?.tags = tags
        wishBean?.complete = complete
        // The picked date is saved only for completed wishes. Otherwise 0s are saved, which
        // initData later replaces with today.
        if (complete){
            wishBean?.mYear = mYear
            wishBean?.mMonth = mMonth
            wishBean?.mDay = mDay
        }else{
            wishBean?.mYear = 0
            wishBean?.mMonth = 0
            wishBean?.mDay = 0
        }

        if (wishBean != null) {
            // isEdit, set in initData, picks update for stored entries and insert for new ones.
            if (isEdit) {
                WishStore.updateWish(wishBean!!)
            } else {
                WishStore.insertWish(
                    wishBean!!
                )
            }

        }

        finish()
    }

    override fun setLayoutId(): Int {
        return R.layout.sgumd_bdeuwpu
    }

    /**
     * Holds the last id handed to a new wish, in PrefsHelper under "wish_id".
     */
    fun setWishId(id: Int) {
        PrefsHelper.set("wish_id", id)
    }

    fun getWishId(): Int {
        return PrefsHelper.getInt("wish_id")
    }


    companion object {
        /**
         * Serves as the shared slot for the entry being edited. actionStart sets it before
         * launching, and toAddWish changes it in place, so the caller's object sees the edits.
         */
        var wishBean: DiaryEntry? = null

        fun actionStart(
            activity: Activity,
            wishBean: DiaryEntry
        ) {
            this@Companion.wishBean = wishBean
            activity.startActivity(Intent(activity, WishEditActivity::class.java))
        }
    }
}
