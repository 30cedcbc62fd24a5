/*
 * Keeps the wish list as a JSON array under the preference key "wish", read and written whole with
 * Gson. Every change loads a fresh list through getWishList, edits it, and saves it with
 * setWishList, so nothing is cached between calls. Entries are matched by id only.
 */
package com.app.diary.ui.widget

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvanor.lsjdj.poakdk.wohiss.bensmd.DiaryEntry
import com.common.lib.utils.PrefsHelper

 object WishStore {
    /**
     * Removes every entry whose id matches, then appends item, so inserting an existing id moves
     * it to the end; for example ids [1,2,3] with item 2 give [1,3,2].
     */
    fun  insertWish(item: DiaryEntry){
        val diaryList = getWishList()
        val iterator = diaryList.iterator()
        while (iterator.hasNext() ) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        diaryList.add(item)
        setWishList(diaryList)
    }
    /**
     * Replaces each entry with a matching id in place, keeping order; if no id matches, the list
     * is saved unchanged and item is not added.
     */
    fun  updateWish(item: DiaryEntry){
        val diaryList = getWishList()
        for ((index, value) in diaryList.withIndex()) {
            if (value.id == item.id) {
                diaryList[index]=item
            }
        }

        setWishList(diaryList)

    }


    @JvmStatic
    fun getWishList(): ArrayList<DiaryEntry>{
        val diaryListStr =PrefsHelper.getString("wish")
        // setWishList stores an empty list as an empty string, and this check turns that back into
        // a new empty ArrayList.
        if (TextUtils.isEmpty(diaryListStr)){
            return ArrayList()
        }
        val type = object : TypeToken<List<DiaryEntry?>?>() {}.type
        // Gson builds an ArrayList when asked for a List type, which this cast relies on.
        return Gson().fromJson<Any>(diaryListStr, type) as ArrayList<DiaryEntry>
    }
    /**
     * Removes every entry whose id matches; an unknown id leaves the list as it was before saving.
     */
    fun  deleteWish(item: DiaryEntry){
        val diaryList = getWishList()
        val iterator = diaryList.iterator()
        while (iterator.hasNext() ) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }

        }
        setWishList(diaryList)

    }
    private  fun  setWishList(diaryList: List<DiaryEntry>){
        if (diaryList.isEmpty()) {
            PrefsHelper.set("wish","" )
        } else {
            PrefsHelper.set("wish",Gson().toJson(diaryList))
        }
    }


    /**
     * Empties the list element by element and saves it, so the key afterwards holds an empty
     * string.
     */
    fun  clearWish(){
        val diaryList = getWishList()
        val iterator = diaryList.iterator()
        while (iterator.hasNext() ) {
            iterator.next()

            iterator.remove()


        }
        setWishList(diaryList)

    }
}
