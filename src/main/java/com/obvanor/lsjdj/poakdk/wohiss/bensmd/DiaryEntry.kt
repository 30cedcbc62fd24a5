package com.obvanor.lsjdj.poakdk.wohiss.bensmd

/**
 * One wish. id 0 marks a wish not yet saved; the date parts are 0 while no target date is kept.
 */
class DiaryEntry : java.io.Serializable {
    /**
     * Every field's type has to stay Serializable, or writing the entry fails.
     */
    var id: Int = 0
    var time: String? = null
    var content: String? = null
    var tags: MutableList<String>? = null
    var complete: Boolean? = false
    var mYear: Int? = 0
    var mMonth: Int? = 0
    var mDay: Int? = 0
}
