/*
 * Checks how WishStore orders, replaces and removes DiaryEntry values that carry only an id and
 * content, and what it writes once the list is empty.
 */
package com.app.diary.ui.widget

import com.common.lib.utils.PrefsHelper
import com.obvanor.lsjdj.poakdk.wohiss.bensmd.DiaryEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WishStoreTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    private fun wish(id: Int, content: String) = DiaryEntry().apply { this.id = id; this.content = content }
    private fun stored() = WishStore.getWishList().map { it.id to it.content }

    @Test
    fun insertMovesSameIdLastUpdateKeepsOrderAndEmptyListIsStoredBlank() {
        // Inserting an existing id removes the old entry and appends the new one at the end.
        // update replaces an entry in place, delete matches by id alone, and deleting the last
        // wish stores the wish key as an empty string.
        WishStore.insertWish(wish(1, "a"))
        WishStore.insertWish(wish(2, "b"))
        WishStore.insertWish(wish(1, "a2"))
        assertEquals(listOf(2 to "b", 1 to "a2"), stored())
        WishStore.updateWish(wish(2, "b2"))
        assertEquals(listOf(2 to "b2", 1 to "a2"), stored())
        WishStore.deleteWish(wish(2, ""))
        assertEquals(listOf(1 to "a2"), stored())
        WishStore.deleteWish(wish(1, ""))
        assertEquals("", PrefsHelper.getString("wish"))
        assertEquals(emptyList<Pair<Int, String?>>(), stored())
    }
}
